/*
 * Swing action that closes the dialog it was built with and releases that dialog's resources, and
 * always reports itself as enabled.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

final class CloseDialogAction extends AbstractAction {
   private final JDialog dialog;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      dialog.dispose();
   }

   CloseDialogAction(JDialog dialog) {
      this.dialog = dialog;
   }
}
