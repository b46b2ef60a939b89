/*
 * Editor for TreeTable's tree column that never enters edit mode: it hands back the embedded tree
 * as its component, reports a null value, and uses isCellEditable only to pass mouse events on to
 * the tree.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
  private TreeTable treeTable;

  TreeTableCellEditor(TreeTable treeTable) {
    this.treeTable = treeTable;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    return treeTable.tree;
  }

  public Object getCellEditorValue() {
    return null;
  }

  /**
   * Scans columns from the right for the first one whose class is TreeTableModel, shifts x by that
   * column's left edge into tree coordinates, and dispatches the event to the tree. For example,
   * with the column starting at 150, a click at 170 reaches the tree at 20. Returning false keeps
   * the table from starting an edit.
   */
  public boolean isCellEditable(EventObject e) {
    if (e instanceof MouseEvent) {
      for (int column = treeTable.getColumnCount() - 1; column >= 0; column--) {
        if (treeTable.getColumnClass(column) == TreeTableModel.class) {
          MouseEvent me = (MouseEvent) e;
          MouseEvent treeEvent = new MouseEvent(treeTable.tree, me.getID(), me.getWhen(), me.getModifiers(),
              me.getX() - treeTable.getCellRect(0, column, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger());
          treeTable.tree.dispatchEvent(treeEvent);
          break;
        }
      }
    }
    return false;
  }
}
