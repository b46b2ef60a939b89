/*
 * Popup-menu action that closes the selected tab; isEnabled is overridden to return true, whatever
 * setEnabled was given.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseTabAction extends AbstractAction{
    private final SearchPanel tabs;
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent event) {
        tabs.closeSelectedTab();
    }

    CloseTabAction(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
