package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisableAction2
   extends AbstractAction {

   private final SearchPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.applyToSelected(false);
   }

   DisableAction2(SearchPanel panel) {
      this.panel = panel;
   }
}
