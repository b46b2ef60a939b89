/*
 * Adds table columns to a TreeModel, addressing each cell by tree node and column instead of by
 * row index.
 */
package app.ui;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel{

  int getColumnCount();
  String getColumnName(int column);
  Class getColumnClass(int column);
  Object getValueAt(Object node, int column);
  boolean isCellEditable(Object node, int column);
  void setValueAt(Object aValue, Object node, int column);
}
