/*
 * On an action, tries to save the filter panel. Only when saving succeeds does it dispose the
 * panel and start a non-daemon thread that is given this listener, which exposes the panel through
 * a static getter.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.format.ui.FilterPanel;

public class ShutdownListener implements ActionListener{
    private FilterPanel frame;
    public void actionPerformed (ActionEvent evt) {
        if (FilterPanel.trySave(frame)) {
            frame.dispose();
            OwnerRefreshThread safeExit = new OwnerRefreshThread(this);
            safeExit.setDaemon(false);
            safeExit.start();
        }
    }

    public ShutdownListener(FilterPanel frame) {
        this.frame = frame;
    }

    static FilterPanel getFrame(ShutdownListener shutdownListener) {
        return shutdownListener.frame;
    }
}
