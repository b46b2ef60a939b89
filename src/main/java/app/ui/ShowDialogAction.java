/*
 * Action that shows the progress panel's active-connections dialog. It creates the dialog on first
 * use and reuses it afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowDialogAction extends AbstractAction {
   private final ProgressPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      // Lazy creation: the first click stores a new dialog on the panel, and later clicks show
      // that same instance again.
      if(ProgressPanel.getHandler(owner) == null) {
         ProgressPanel.setHandler(owner, new ActiveConnectionsDialog());
      }
      
      ActiveConnectionsDialog dialog = ProgressPanel.getHandler(owner);
      dialog.show();
   }

   ShowDialogAction(ProgressPanel owner) {
      this.owner = owner;
   }
}
