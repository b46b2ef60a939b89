/*
 * Clears the whole row selection of a browser panel's table whenever a tree node collapses;
 * expansion is ignored.
 */
package app.ui.browser;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class CollapseListener implements TreeExpansionListener{
    private BrowserPanel browser;
    public void treeCollapsed(TreeExpansionEvent event) {
        try {
            // Deselects rows 0 to count minus 1; on an empty table that range is 0 to -1, and the
            // IllegalArgumentException JTable throws is swallowed.
            BrowserPanel.getTable(browser).removeRowSelectionInterval(0, BrowserPanel.getTable(browser).getRowCount() - 1);
        } catch (IllegalArgumentException e) {
        }
    }

    public void treeExpanded(TreeExpansionEvent event) {}

    CollapseListener(BrowserPanel browser) {
        this.browser = browser;
    }
}
