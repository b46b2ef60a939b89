/*
 * When run, resets the library tree of the frame from MainFrame.getInstance, so that frame must
 * already exist.
 */
package app.ui;

import app.archive.format.ui.FilterPanel;

public class RefreshTask implements Runnable {
    private FilterPanel owner;

    public RefreshTask(FilterPanel owner) {
        this.owner = owner;
    }

    public void run() {
        MainFrame.getInstance().getLibrary().resetTree();
    }
}
