/*
 * A three-column table model over a Vector of RowEntry objects, each holding a source Connection
 * and its cell values. Reads and writes of the row list are synchronized on the model. Row insert
 * and delete events are fired after that lock is released.
 */
package app.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import app.archive.format.Connection;

class ConnectionTableModel extends AbstractTableModel
{
    private static final String[] COLUMNS = {"", "", ""};
    private Vector rows = new Vector();

    synchronized int size()
    {
        return rows.size();
    }

    synchronized RowEntry getEntry(int index)
    {
        return (RowEntry) rows.get(index);
    }

    synchronized int indexOf(Connection connection)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            // Matched by identity, not equals; -1 when the connection has no row.
            if (getEntry(i).source == connection)
            {
                return i;
            }
        }
        return -1;
    }

    void addEntry(RowEntry entry)
    {
        int row;
        synchronized (this)
        {
            rows.add(entry);
            row = rows.size() - 1;
        }
        fireTableRowsInserted(row, row);
    }

    void removeEntry(int index)
    {
        synchronized (this)
        {
            rows.remove(index);
        }
        fireTableRowsDeleted(index, index);
    }

    public int getRowCount()
    {
        return size();
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        return COLUMNS[column];
    }

    public synchronized Object getValueAt(int row, int column)
    {
        // A row index past the end, such as a row removed since the table read the count, yields
        // an empty cell instead of an exception.
        return row < rows.size() ? getEntry(row).values[column] : "";
    }
}
