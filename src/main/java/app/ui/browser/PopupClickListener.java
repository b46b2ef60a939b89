/*
 * Handles mouse clicks on a browser panel's table. A right click shows the popup menu at the
 * pointer, and a double click with another button calls applyToSelected(false) on the search
 * panel. Nothing happens while SearchPanel.disabled is set.
 */
package app.ui.browser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class PopupClickListener extends MouseAdapter{
    private final SearchPanel tabs;
    private final BrowserPanel browser;
    private final JPopupMenu menu;
    public void mouseClicked(MouseEvent evt) {
        boolean disabled = SearchPanel.disabled;
        // Right click shows the menu, double click disables the selection
        boolean rightClick = SwingUtilities.isRightMouseButton(evt);
        if (disabled) {
            return;
        }
        // Right clicks are tested first and return, so a right double click opens the menu rather
        // than applying the action.
        if (rightClick) {
            menu.show(BrowserPanel.getTable(browser), evt.getX(), evt.getY());
            return;
        }
        if (evt.getClickCount() == 2) {
            tabs.applyToSelected(false);
        }
    }

    PopupClickListener(JPopupMenu menu, SearchPanel tabs, BrowserPanel browser) {
        this.menu = menu;
        this.tabs = tabs;
        this.browser = browser;
    }
}
