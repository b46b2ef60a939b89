/*
 * Editing logic for file-tree node labels, which renames the selected file when editing stops. On
 * success, the node, the current file, the tree model and the browser view are updated. The method
 * always answers with the tree's selected file.
 */
package app.ui;

import java.io.File;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeCellEditorDelegate extends TreeTextCellEditor.Delegate {
   private final TreeTextCellEditor editor;
   private final JTextField textField;

   public void setValue(Object value) {
      // A null value leaves the previous text in the field.
      if(value != null) {
         String string = value.toString();
         textField.setText(string);
      }
   }

   public Object getCellEditorValue() {
      TreePanel tree = TreeTextCellEditor.getTree(editor);
      FileTree fileTree = TreePanel.getFileTree(tree);
      File file = FileTree.getSelectedFile(fileTree);
      if(file != null) {
         String name = textField.getText();
         String string = file.toString();
         // The typed name is compared with the file's full path string, and only a difference
         // leads to a rename.
         if(!name.equals(string)) {
            String parentPath = file.getParent();
            String separator = File.separator;
            StringBuffer buf = new StringBuffer(String.valueOf(parentPath));
            String path = buf.append(separator).append(name).toString();
            RenamedFile renamed = new RenamedFile(fileTree, path);
            // The rename runs only if the target does not already exist. The node then holds the
            // renamed file, the model refreshes, the browser reloads and the selected node is set
            // again.
            if(!renamed.exists() && file.renameTo(renamed)) {
               DefaultMutableTreeNode node = FileTree.getSelectedNode(fileTree);
               node.setUserObject(renamed);
               FileTree.setCurrentFile(fileTree, renamed);
               FileTree.getModel(fileTree).refresh();
               TreePanel.browserOf(tree).startLoad();
               DefaultMutableTreeNode node2 = FileTree.getSelectedNode(fileTree);
               FileTree.setSelectedNode(fileTree, node2);
            }
         }
      }

      // The selection is read after any rename, so a successful rename returns the renamed file.
      File selected = FileTree.getSelectedFile(fileTree);
      return selected;
   }

   TreeCellEditorDelegate(JTextField textField, TreeTextCellEditor editor, TreeTextCellEditor outer) {
      outer.super();
      this.textField = textField;
      this.editor = editor;
   }
}
