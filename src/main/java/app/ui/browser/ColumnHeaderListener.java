/*
 * Sorts a browser panel by a column when its header is clicked once.
 */
package app.ui.browser;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ColumnHeaderListener extends MouseAdapter{
    private final BrowserPanel browser;
    public void mouseClicked(MouseEvent evt) {
        // The x position maps to a view column and then to a model column, so sorting follows the
        // data even after headers are dragged. A click outside every column yields -1, which is
        // ignored.
        int col = BrowserPanel.getTable(browser).getColumnModel().getColumnIndexAtX(evt.getX());
        col = BrowserPanel.getTable(browser).convertColumnIndexToModel(col);
        if (evt.getClickCount() == 1 && col != -1) {
            // sort data when clicking on the column header
            int mkey = evt.getModifiers();
            // shift state is read but not used
            boolean merge = (mkey & InputEvent.SHIFT_MASK) != 0;
            browser.sortByColumn(col);
        }
    }

    ColumnHeaderListener(BrowserPanel browser) {
        this.browser = browser;
    }
}
