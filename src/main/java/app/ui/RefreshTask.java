package app.ui;

import app.archive.format.ui.FilterPanel;

// Run on the event thread after the shared folders changed: the views that show them are refreshed.
public class RefreshTask implements Runnable {
    private FilterPanel owner;

    public RefreshTask(FilterPanel owner) {
        this.owner = owner;
    }

    public void run() {
        MainFrame.getInstance().refreshViews();
    }
}
