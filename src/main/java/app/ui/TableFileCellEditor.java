/*
 * Table cell editor that edits file names through a text field. It replaces the default editing
 * delegate with one that renames the file on disk when editing stops.
 */
package app.ui;

import javax.swing.DefaultCellEditor;

class TableFileCellEditor extends DefaultCellEditor {
   private FileTablePanel table;

   public TableFileCellEditor(FileTablePanel table, EditorTextField editorComponent) {
      super(editorComponent.getTextField());
      this.table = table;
      this.editorComponent = editorComponent;
      // The editor starts only after four clicks on the cell.
      clickCountToStart = 4;
      // The new delegate is stored as the editor's delegate and listens on the text field, so
      // pressing Enter stops editing and triggers the rename.
      EditorDelegate delegate = new TableCellEditorDelegate(editorComponent, this, this);
      this.delegate = delegate;
      editorComponent.getTextField().addActionListener(delegate);
   }

   /**
    * Lets delegate classes outside this editor extend the protected EditorDelegate.
    */
   class Delegate extends EditorDelegate {
   }

   static FileTablePanel getTable(TableFileCellEditor editor) {
      return editor.table;
   }
}
