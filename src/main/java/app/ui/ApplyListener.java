/*
 * Handles an apply action on a filter panel. It starts a UnitRefreshThread only when
 * FilterPanel.trySave accepts the panel, and that thread can read the panel back through getFrame.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.format.ui.FilterPanel;

public class ApplyListener implements ActionListener {
    private FilterPanel frame;

    public void actionPerformed(ActionEvent evt) {
        if (FilterPanel.trySave(frame)) {
            new UnitRefreshThread(this).start();
        }
    }

    public ApplyListener(FilterPanel frame) {
        this.frame = frame;
    }

    static FilterPanel getFrame(ApplyListener applyListener) {
        return applyListener.frame;
    }
}
