/*
 * Action that tells the list panel owning the log view to sort by column 2, and always reports
 * itself as enabled.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetViewModeAction extends AbstractAction {
   private final LogViewPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      ListPanel container = LogViewPanel.getOwner(owner);
      container.sortByColumn(2);
   }

   SetViewModeAction(LogViewPanel owner) {
      this.owner = owner;
   }
}
