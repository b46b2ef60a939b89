/*
 * Action handler that removes every row selected in the ListPanel's table from its entry store.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveSelectedRowsListener implements ActionListener {
    private final ListPanel owner;

    public void actionPerformed(ActionEvent e) {
        int[] selected = ListPanel.getTable(this.owner).getSelectedRows();
        // Walks from the last selected index down, so each removal shifts only rows after it and
        // the remaining indices still point at the right rows.
        int index = selected.length - 1;
        while (index >= 0) {
            ListPanel.getEntryStore(this.owner).removeRowAt(selected[index]);
            index--;
        }
    }

    RemoveSelectedRowsListener(ListPanel owner) {
        this.owner = owner;
    }
}
