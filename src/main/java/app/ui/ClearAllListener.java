/*
 * Action handler that, on any event, asks the owning ListPanel's entry store to run removeDone and
 * drop finished rows.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAllListener implements ActionListener {
    private final ListPanel owner;

    public void actionPerformed(ActionEvent e) {
        ListPanel.getEntryStore(this.owner).removeDone();
    }

    ClearAllListener(ListPanel owner) {
        this.owner = owner;
    }
}
