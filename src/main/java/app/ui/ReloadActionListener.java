/*
 * Action handler that, on any event, makes the owning ItemListPanel clear its entries through
 * callClearEntries.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
    private final ItemListPanel owner;

    ReloadActionListener(ItemListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemListPanel.callClearEntries(this.owner);
    }
}
