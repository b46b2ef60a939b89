/*
 * Action that starts a counter-reset thread for the progress panel each time it fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StartWorkerAction extends AbstractAction {
   private final ProgressPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      Thread thread = new ResetCountersThread(owner);
      // As a daemon thread it does not keep the JVM alive at exit.
      thread.setDaemon(true);
      thread.start();
   }

   StartWorkerAction(ProgressPanel owner) {
      this.owner = owner;
   }
}
