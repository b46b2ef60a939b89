/*
 * Tree text cell editor that, each time Swing asks whether to select the cell, also requests
 * keyboard focus for its editing component. It passes super's answer through unchanged.
 */
package app.ui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.tree.DefaultTreeCellEditor;

final class FocusingTreeCellEditor extends TreeTextCellEditor {
   public boolean shouldSelectCell(EventObject event) {
      boolean flag = super.shouldSelectCell(event);
      Component component = this.getComponent();
      component.requestFocus();
      return flag;
   }

   FocusingTreeCellEditor(TreePanel tree, DefaultTreeCellEditor.DefaultTextField editorComponent) {
      super(tree, editorComponent);
   }
}
