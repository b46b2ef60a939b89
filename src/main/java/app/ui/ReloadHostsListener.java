package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button action that passes its ItemListPanel to ItemListPanel.callReloadEntries each time it is
 * triggered.
 */
final class ReloadHostsListener implements ActionListener {
    private final ItemListPanel owner;

    ReloadHostsListener(ItemListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemListPanel.callReloadEntries(this.owner);
    }
}
