package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleAction
   extends AbstractAction {

   private final MessageTask panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      MessageTask.applyToAllOf(this.panel, MessageTask.getKeepOpenBox(this.panel).isSelected());
   }

   ToggleAction(MessageTask panel) {
      this.panel = panel;
   }
}
