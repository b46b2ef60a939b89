/*
 * A Swing action that always reports itself enabled and, when fired, passes the selected state of
 * the panel's keep-open box to SearchPanel.applyToAllOf for that panel.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleAction
   extends AbstractAction {

   private final SearchPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      SearchPanel.applyToAllOf(this.panel, SearchPanel.getKeepOpenBox(this.panel).isSelected());
   }

   ToggleAction(SearchPanel panel) {
      this.panel = panel;
   }
}
