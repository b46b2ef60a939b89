/*
 * Button handler that runs the selected tab's host browse on a new daemon thread, so the event
 * thread is not held up and the thread does not block the JVM from exiting.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseHostButtonListener implements ActionListener {
    private final SearchPanel tabs;
    public void actionPerformed(ActionEvent event) {
        Thread updateThread = new BrowseHostButtonThread(tabs);
        updateThread.setDaemon(true);
        updateThread.start();
    }

    BrowseHostButtonListener(SearchPanel tabs) {
        this.tabs = tabs;
    }
}
