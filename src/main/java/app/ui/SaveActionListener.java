/*
 * Action handler that, on any event, makes the owning ItemListPanel apply its selection through
 * callApplySelected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener {
    private final ItemListPanel owner;

    SaveActionListener(ItemListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ItemListPanel.callApplySelected(this.owner);
    }
}
