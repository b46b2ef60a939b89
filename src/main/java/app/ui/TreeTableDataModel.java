/*
 * Table model that shows a JTree's visible rows as table rows. Row i is the last node on the tree
 * path at row i, and columns, values, editability and edits are passed to the TreeTableModel
 * together with that node. Every tree model event fires a full table data change. Because the row
 * count follows which rows are expanded, the constructor also attaches a TreeExpansionRefresher to
 * the tree.
 */
package app.ui;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

public class TreeTableDataModel extends AbstractTableModel implements TreeModelListener {
  private JTree tree;
  private TreeTableModel treeTableModel;

  public TreeTableDataModel(TreeTableModel treeTableModel, JTree tree) {
    this.tree = tree;
    this.treeTableModel = treeTableModel;
    tree.addTreeExpansionListener(new TreeExpansionRefresher(this));
    treeTableModel.addTreeModelListener(this);
  }

  public int getColumnCount() {
    return treeTableModel.getColumnCount();
  }

  public String getColumnName(int column) {
    return treeTableModel.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return treeTableModel.getColumnClass(column);
  }

  public int getRowCount() {
    return tree.getRowCount();
  }

  /**
   * Returns null for a row that has no path, such as one at or beyond getRowCount. getValueAt then
   * returns null, while isCellEditable and setValueAt pass the null node on to the model.
   */
  protected Object nodeForRow(int row) {
    TreePath treePath = tree.getPathForRow(row);
    return treePath == null ? null : treePath.getLastPathComponent();
  }

  public Object getValueAt(int row, int column) {
    Object node = nodeForRow(row);
    return node == null ? null : treeTableModel.getValueAt(node, column);
  }

  public boolean isCellEditable(int row, int column) {
    return treeTableModel.isCellEditable(nodeForRow(row), column);
  }

  public void setValueAt(Object value, int row, int column) {
    treeTableModel.setValueAt(value, nodeForRow(row), column);
  }

  public void treeNodesChanged(TreeModelEvent e) {
    fireTableDataChanged();
  }

  public void treeNodesInserted(TreeModelEvent e) {
    fireTableDataChanged();
  }

  public void treeNodesRemoved(TreeModelEvent e) {
    fireTableDataChanged();
  }

  public void treeStructureChanged(TreeModelEvent e) {
    fireTableDataChanged();
  }
}
