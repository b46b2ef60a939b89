/*
 * Popup-menu action that downloads all records of the selected tab in one batch by passing true;
 * it always reports enabled.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DownloadAllAction extends AbstractAction{
    private final SearchPanel tabs;
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent evt) {
        tabs.applyToSelected(true);
    }

    DownloadAllAction(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
