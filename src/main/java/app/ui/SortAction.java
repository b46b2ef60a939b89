/*
 * Action that sorts the results panel's row store by column 3, and always reports itself as
 * enabled.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SortAction extends AbstractAction {
   private final ResultsPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      BatchRowStore results = ResultsPanel.getDataModel(owner);
      results.sortByColumn(3);
   }

   SortAction(ResultsPanel owner) {
      this.owner = owner;
   }
}
