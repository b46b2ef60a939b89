/*
 * On a single click in the results table header, maps the x position of the click to a model
 * column and asks the panel's data model to sort by it. Clicks past the last column give -1 and
 * are ignored.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class HeaderMouseListener extends MouseAdapter {
    private ResultsPanel owner;

    HeaderMouseListener(ResultsPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        JTable table = ResultsPanel.getTable(owner);
        int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
        if (e.getClickCount() == 1 && column != -1) {
            ResultsPanel.getDataModel(owner).sortByColumn(column);
        }
    }
}
