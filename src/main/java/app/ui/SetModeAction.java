/*
 * Action that asks the main frame to show its options with the argument 5, and always reports
 * itself as enabled.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetModeAction extends AbstractAction {
   private final MainFrame owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      owner.showOptions(5);
   }

   SetModeAction(MainFrame owner) {
      this.owner = owner;
   }
}
