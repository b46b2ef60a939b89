/*
 * Extends a table's selection so that selecting an expanded non-leaf row also selects the rows
 * just below it, one for each of its children.
 */
package app.ui.browser;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionSyncListener implements ListSelectionListener{
    private BrowserPanel browser;
     public void valueChanged(ListSelectionEvent event) {
        boolean turnOffPolling = SearchPanel.disabled;
        Object source = event;
        // Normally events that are still adjusting are skipped, and the selection model is read
        // from the event source.
        if (!turnOffPolling) {
            if (event.getValueIsAdjusting())
                return;
            source = event.getSource();
        }
        ListSelectionModel sel;
        sel = (ListSelectionModel) source;
        // Only the index range that the event reports as changed is scanned.
        for (int i = event.getFirstIndex(); i <= event.getLastIndex(); i++) {
            if (sel.isSelectedIndex(i)) {
                Object obj = BrowserPanel.getTable(browser).getValueAtRow(i);
                FileEntry selectedItemFileEntry = (FileEntry) obj;
                if (!BrowserPanel.getTreeModel(browser).isLeaf(selectedItemFileEntry)) {
                    // selecting an expanded folder also selects its children
                    if (BrowserPanel.getTable(browser).isRowExpanded(i)) {
                        // Example: a node at row 3 with 4 children extends the selection to rows 4
                        // through 7. Adding them fires a new selection event that this listener
                        // handles in turn.
                        sel.addSelectionInterval(i + 1, i + BrowserPanel.getTreeModel(browser).getChildCount(selectedItemFileEntry));
                    }
                }
            }
        }
    }

    SelectionSyncListener(BrowserPanel browser) {
        this.browser = browser;
    }
}
