/*
 * Popup-menu handler that starts a daemon BrowseHostThread on each click. The thread reaches the
 * panel through the static getTabs accessor and opens the selected tab's host.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for the browser popup menu
class BrowseHostListener implements ActionListener {
    private SearchPanel tabs;

    public BrowseHostListener(SearchPanel tabs) {
        this.tabs = tabs;
    }

    /**
     * Always reports enabled, whatever state any caller expects.
     */
    public boolean isEnabled() {
        return true;
    }

    public void actionPerformed(ActionEvent evt) {
        Thread thread = new BrowseHostThread(this);
        thread.setDaemon(true);
        thread.start();
    }

    static SearchPanel getTabs(BrowseHostListener listener) {
        return listener.tabs;
    }
}
