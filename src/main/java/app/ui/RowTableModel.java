/*
 * Table model over the data model of a ResultsPanel, reached through ResultsPanel.getDataModel on
 * every call. Reads and writes lock that data model object, so the bounds check and the row access
 * stay consistent with other code that synchronizes on it. The column names are supplied by the
 * creator, isCellEditable returns false so a JTable will not start editors, and setValueAt can
 * still be called directly.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;

/**
 *  Read-only table model over the rows held by a ResultsPanel.
 */
final class RowTableModel extends AbstractTableModel
{


  private final String[] columnNames;
  private final ResultsPanel store;  // parent
  
  public int getColumnCount()
  {
    return columnNames.length;
  }


  public int getRowCount()
  {
    return ResultsPanel.getDataModel(store).getEntryCount();
  }


  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // The lock keeps the entry count and the row read consistent with each other.
    synchronized (ResultsPanel.getDataModel(store)) {
      // A row at or past the count yields a placeholder String instead of failing.
      if (rowIndex >= ResultsPanel.getDataModel(store).getEntryCount())
        return "";                 // Zelle leer
      else
        return ResultsPanel.getDataModel(store).getRow(rowIndex)[columnIndex];
    }
  }


  public String getColumnName(int column)
  {
    return columnNames[column];
  }


  public Class getColumnClass(int columnIndex)
  {
    // With no entries, row 0 falls back to the placeholder, so every column reports String.class.
    return getValueAt(0, columnIndex).getClass();
  }


  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }


  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    synchronized (ResultsPanel.getDataModel(store)) {
      // Both the write and the cell-updated event happen only when the row exists.
      if (rowIndex < ResultsPanel.getDataModel(store).getEntryCount()) {
        ResultsPanel.getDataModel(store).getRow(rowIndex)[columnIndex] = aValue;
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    }
  }


  RowTableModel(String[] columnNames, ResultsPanel store)
  {
    this.columnNames = columnNames;
    this.store = store;
  }


}
