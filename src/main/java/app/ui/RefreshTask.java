package app.ui;

import app.archive.format.ui.FilterPanel;

// Run on the event thread after the shared folders changed: the library shows the new folders.
public class RefreshTask implements Runnable {
    private FilterPanel owner;

    public RefreshTask(FilterPanel owner) {
        this.owner = owner;
    }

    public void run() {
        MainFrame.getInstance().getLibrary().resetTree();
    }
}
