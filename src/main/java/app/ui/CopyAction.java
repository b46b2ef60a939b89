/*
 * Action that copies the text area's current selection to the system clipboard. With no selection,
 * the copy does nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;

final class CopyAction extends AbstractAction {
   private final JTextArea textArea;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      textArea.copy();
   }

   CopyAction(JTextArea textArea) {
      this.textArea = textArea;
   }
}
