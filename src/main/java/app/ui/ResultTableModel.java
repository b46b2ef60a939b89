/*
 * Table model with five fixed column names that reads its row count and cell values from the entry
 * store of a ListPanel. The store is looked up again through ListPanel.getEntryStore on every
 * call, so the table always shows the store's current contents. A row outside the store yields
 * null instead of an exception, and each column's type is taken from the value in row 0. There is
 * no isCellEditable override, so AbstractTableModel reports every cell as read-only.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the entries of a ListPanel.
 */
class ResultTableModel extends AbstractTableModel
{

    private final String[] columnNames;
    private ListPanel results;


    public int getColumnCount()
    {
        return columnNames.length;
    }


    public int getRowCount()
    {
        return ListPanel.getEntryStore(results).rowCount();
    }


    public String getColumnName(int column)
    {
        return columnNames[column];
    }


    public Class getColumnClass(int columnIndex)
    {
        // With an empty store getValueAt returns null, so the column reports Object.class; with a
        // String in row 0 it reports String.class.
        Object value = getValueAt(0, columnIndex);
        return value == null ? Object.class : value.getClass();
    }


    public Object getValueAt(int row, int column)
    {
        Object returnValue = null;
        // A negative row or a row at or past the count returns null; the column index is not
        // checked here.
        if ((row >= 0) && row < ListPanel.getEntryStore(results).rowCount()) {
            returnValue = ListPanel.getEntryStore(results).valueAt(row, column);
        }
        return returnValue;
    }


    ResultTableModel(ListPanel results)
    {
        this.results = results;
        // Names are listed in column order, giving indices 0 to 4.
        columnNames = new String[]{unmasking(""), unmasking(""), unmasking(""), unmasking(""), unmasking("")};
    }

private static String unmasking(String masked) {
            char[] cArray = masked.toCharArray();
            if (cArray.length == 0) return masked;
            int i = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int val = cArray[i];
                int j = i % 5;
                switch(j) {
                    case 0:
                    val = val ^ 81;
                    break;
                    case 1:
                    val = val ^ 120;
                    break;
                    case 2:
                    val = val ^ 78;
                    break;
                    case 3:
                    val = val ^ 70;
                    break;
                    default:
                    val = val ^ 69;
                }
                cArray[i] = (char) val;
                i++;
            } while (i < cArray.length);
            return new String(cArray);
        }


}
