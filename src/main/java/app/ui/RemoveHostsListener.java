package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button action that passes its ItemListPanel to ItemListPanel.callRemoveSelected each time it is
 * triggered.
 */
final class RemoveHostsListener implements ActionListener {
    private final ItemListPanel owner;

    RemoveHostsListener(ItemListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemListPanel.callRemoveSelected(this.owner);
    }
}
