/*
 * Editing logic for the file table's name cell, which renames the file on disk when editing stops.
 * The new path is the old parent directory plus the typed name plus column 2. On success, the
 * name, path and file columns of the row are updated and the change is recorded in AppContext. On
 * failure, a message naming the old file is shown and the old name is kept.
 */
package app.ui;

import app.archive.format.AppContext;

import java.io.File;

import javax.swing.JTable;

final class TableCellEditorDelegate extends TableFileCellEditor.Delegate {
   private final TableFileCellEditor editor;
   private final EditorTextField inputField;

   public void setValue(Object value) {
      // A null cell value shows as empty text.
      String text = value != null?(String)value:"";
      inputField.setText(text);
   }

   public Object getCellEditorValue() {
      boolean flag = MainFrame.busy;
      FileTablePanel table = TableFileCellEditor.getTable(editor);
      JTable fileTable = FileTablePanel.tableOf(table);
      // The row being edited selects both the file on disk and the table cells that are read and
      // written below.
      int row = fileTable.getEditingRow();
      table = TableFileCellEditor.getTable(editor);
      File oldFile = table.getFile(row);
      String name = inputField.getText();
      String directory = oldFile.getParent();
      String path = directory;
      if(!flag) {
         // A separator is added to the parent only when it lacks one. For example, "/data" becomes
         // "/data/", and with name "report" and column 2 holding ".txt" the path is
         // "/data/report.txt".
         if(!path.endsWith(File.separator)) {
            directory = new StringBuffer(String.valueOf(directory)).append(File.separator).toString();
         }

         // the new path keeps the extension shown in column 2
         path = new StringBuffer(String.valueOf(directory)).append(name).append("")
               .append(TableFileCellEditor.getTable(editor).getCell(row, 2)).toString();
      }

      File newFile = new File(path);
      // If the typed name equals the current column 0 value, the name is returned without touching
      // the disk.
      boolean result = TableFileCellEditor.getTable(editor).getCell(row, 0).equals(name);
      if(!flag) {
         if(result) {
            return name;
         }

         // The rename is attempted only when nothing already exists at the new path, so an
         // existing file is never overwritten.
         result = !newFile.exists() && oldFile.renameTo(newFile);
      }

      if(!flag) {
         if(result) {
            // On success, the old file and the new path are both registered with AppContext before
            // the row's columns 0, 4 and 5 are updated.
            AppContext context = AppContext.getInstance();
            context.addFile(oldFile);
            context = AppContext.getInstance();
            context.addPath(path);
            FileListModel.setCellAt(FileTablePanel.modelOf(TableFileCellEditor.getTable(editor)), name, row, 0);
            FileListModel.setCellAt(FileTablePanel.modelOf(TableFileCellEditor.getTable(editor)), path, row, 4);
            FileListModel.setCellAt(FileTablePanel.modelOf(TableFileCellEditor.getTable(editor)), newFile, row, 5);
            if(!flag) {
               return name;
            }
         }

         // Reached when the rename failed. The message text is built around the old file's name.
         Dialogs.showMessage(new StringBuffer(xorText("")).append(oldFile.getName()).append(xorText(""))
               .append(xorText("")).toString());
      }

      // When no rename happened, the editor keeps the value already in column 0.
      return TableFileCellEditor.getTable(editor).getCell(row, 0);
   }

   TableCellEditorDelegate(EditorTextField inputField, TableFileCellEditor editor, TableFileCellEditor outer) {
      // Delegate is an inner class of TableFileCellEditor, so it is built on the given outer
      // instance.
      outer.super();
      this.inputField = inputField;
      this.editor = editor;
   }

   /**
    * Flips each character with a key chosen by its position modulo 5. Empty input is returned as
    * is.
    */
   private static String xorText(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 0) return s;
      int length = chars.length;
      int pos = 0;

      do {
         int key;
         switch(pos % 5) {
         case 0:
            key = 74;
            break;
         case 1:
            key = 57;
            break;
         case 2:
            key = 88;
            break;
         case 3:
            key = 29;
            break;
         default:
            key = 9;
         }

         chars[pos] = (char)(chars[pos] ^ key);
         ++pos;
      } while(pos < length);

      return new String(chars);
   }
}
