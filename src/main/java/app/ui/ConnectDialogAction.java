/*
 * Action that connects the slot panel to the typed host, with the same parsing rules as the
 * panel's other connect action.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConnectDialogAction extends AbstractAction {
   private final SlotPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      String host = SlotPanel.getHostField(panel).getText();
      String portStr = SlotPanel.getPortField(panel).getText();

      int port;
      try {
         // Any parse failure falls back to 6346, for example empty text, "abc" or a number outside
         // int range.
         port = Integer.parseInt(portStr);
      } catch (Exception ex) {
         port = 6346;
      }

      if(!host.equals("")) {
         SlotPanel.connect(panel, host, port);
      }
   }

   ConnectDialogAction(SlotPanel panel) {
      this.panel = panel;
   }
}
