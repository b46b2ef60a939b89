/*
 * Search button handler that runs the search for the query field's text; isEnabled is overridden
 * so it always reports true.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchButtonAction
   extends AbstractAction {

   private final SearchPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.runSearch();
   }

   SearchButtonAction(SearchPanel panel) {
      this.panel = panel;
   }
}
