/*
 * Sorts the file table when its header is clicked once. The x position of the click gives a view
 * column, which is converted to the model index so that sorting still follows the data after
 * columns are moved.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class ColumnHeaderClickListener extends MouseAdapter
{
    private FileTablePanel owner;

    ColumnHeaderClickListener(FileTablePanel owner)
    {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e)
    {
        JTable table = FileTablePanel.tableOf(owner);
        int vColIndex = table.getColumnModel().getColumnIndexAtX(e.getX());
        int mColIndex = table.convertColumnIndexToModel(vColIndex);
        // -1 means the click fell past the last column.
        if (e.getClickCount() == 1 && mColIndex != -1)
            owner.sortByColumn(mColIndex);
    }
}
