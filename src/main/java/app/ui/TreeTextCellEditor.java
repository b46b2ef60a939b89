/*
 * Tree cell editor built on a text field whose default delegate is replaced by one that renames
 * the selected file when editing ends.
 */
package app.ui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class TreeTextCellEditor extends DefaultCellEditor {
   private TreePanel tree;

   public TreeTextCellEditor(TreePanel tree, JTextField editorComponent) {
      super(editorComponent);
      this.tree = tree;
      // Registering the delegate as an action listener makes Enter in the field stop editing and
      // apply the rename.
      EditorDelegate delegate = new TreeCellEditorDelegate(editorComponent, this, this);
      this.delegate = delegate;
      editorComponent.addActionListener(delegate);
   }

   class Delegate extends EditorDelegate {
   }

   static TreePanel getTree(TreeTextCellEditor editor) {
      return editor.tree;
   }
}
