/*
 * Table model with four fixed column names whose reads and writes go through static FileListModel
 * helpers, applied to the model returned by FileTablePanel.modelOf(holder). That model is looked
 * up again on every call, so no cached reference is kept here. Only column 0 of the row currently
 * selected in the holder's table reports as editable.
 */
package app.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table model backed by the FileListModel of a FileTablePanel;
 * only the first column of the selected row is editable.
 */
class SelectionTableModel extends AbstractTableModel
{

    private final String[] columnNames;
    private FileTablePanel holder; // parent

    public int getColumnCount()
    {
        return columnNames.length;
    }


    public int getRowCount()
    {
        return FileListModel.rowCountOf(FileTablePanel.modelOf(holder));
    }


    public String getColumnName(int column)
    {
        return columnNames[column];
    }


    public Class getColumnClass(int columnIndex)
    {
        // The type comes from the cell in row 0, so an empty model or a null in that cell makes
        // this call fail.
        return FileListModel.cellAt(FileTablePanel.modelOf(holder),0, columnIndex).getClass();
    }


    public Object getValueAt(int rowIndex, int columnIndex)
    {
        return FileListModel.cellAt(FileTablePanel.modelOf(holder),rowIndex, columnIndex);
    }


    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        FileListModel.setCellAt(FileTablePanel.modelOf(holder),aValue, rowIndex, columnIndex);
    }


    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        boolean returnValue = false;
        // Example: with row 2 selected, (2,0) is editable while (2,1) and (3,0) are not; with no
        // selection getSelectedRow gives -1, so nothing is editable.
        if (columnIndex == 0) { // only the first column
            if (FileTablePanel.tableOf(holder).getSelectedRow() == (rowIndex)) {
                returnValue = true;
            }
        }
        return returnValue;
    }


    SelectionTableModel(FileTablePanel holder)
    {
        this.holder = holder;
        // Four names, in column order from index 0 to 3.
        columnNames = new String[]{unmasking(""), unmasking(""), unmasking(""), unmasking("")};
    }

/**
 * The XOR scheme is the same as in the other helpers, but with this class's own five constants.
 */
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
                    val = val ^ 41;
                    break;
                    case 1:
                    val = val ^ 88;
                    break;
                    case 2:
                    val = val ^ 106;
                    break;
                    case 3:
                    val = val ^ 110;
                    break;
                    default:
                    val = val ^ 21;
                }
                cArray[i] = (char) val;
                i++;
            } while (i < cArray.length);
            return new String(cArray);
        }

}
