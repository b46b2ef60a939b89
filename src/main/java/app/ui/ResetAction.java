/*
 * Action that resets the results data model and then revalidates the panel so its layout reflects
 * the emptied model.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction extends AbstractAction {
   private final ResultsPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      ResultsPanel.getDataModel(owner).reset();
      owner.validate();
   }

   ResetAction(ResultsPanel owner) {
      this.owner = owner;
   }
}
