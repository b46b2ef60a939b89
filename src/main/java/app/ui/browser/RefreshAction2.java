package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction2
   extends AbstractAction {

   private final SearchPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.closeSelectedTab();
   }

   RefreshAction2(SearchPanel panel) {
      this.panel = panel;
   }
}
