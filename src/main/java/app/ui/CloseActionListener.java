package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
    private final ItemListPanel owner;

    CloseActionListener(ItemListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemListPanel.callRemoveSelected(this.owner);
    }
}
