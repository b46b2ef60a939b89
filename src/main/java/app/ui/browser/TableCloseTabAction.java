/*
 * An always-enabled Swing action that asks its search panel to close the selected tab when it
 * fires.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TableCloseTabAction
   extends AbstractAction {

   private final SearchPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.closeSelectedTab();
   }

   TableCloseTabAction(SearchPanel panel) {
      this.panel = panel;
   }
}
