package app.ui;

import javax.swing.table.AbstractTableModel;

/**
 *  Read-only table model over the rows held by a StatusModel.
 */
final class RowTableModel extends AbstractTableModel
{


  private final String[] columnNames;
  private final StatusModel store;  // parent
  
  public int getColumnCount()
  {
    return columnNames.length;
  }


  public int getRowCount()
  {
    return StatusModel.rowsOf(store).size();
  }


  public Object getValueAt(int rowIndex, int columnIndex)
  {
    synchronized (StatusModel.rowsOf(store)) {
      if (rowIndex >= StatusModel.rowsOf(store).size())
        return "";                 // Zelle leer
      else
        return StatusModel.rowsOf(store).rowAt(rowIndex).cells[columnIndex];
    }
  }


  public String getColumnName(int column)
  {
    return columnNames[column];
  }


  public Class getColumnClass(int columnIndex)
  {
    return getValueAt(0, columnIndex).getClass();
  }


  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }


  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    synchronized (StatusModel.rowsOf(store)) {
      if (rowIndex < StatusModel.rowsOf(store).size()) {
        StatusModel.rowsOf(store).rowAt(rowIndex).cells[columnIndex] = aValue;
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    }
  }


  RowTableModel(String[] columnNames, StatusModel store)
  {
    this.columnNames = columnNames;
    this.store = store;
  }


}
