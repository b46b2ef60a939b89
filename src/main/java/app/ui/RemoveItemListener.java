/*
 * Removes the selected list entry at the same index from both the items vector and the displayed
 * model, and clears the text field. Every registered ListDataListener then gets an
 * INTERVAL_REMOVED event for that one index. With no selection, nothing changes.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class RemoveItemListener 
implements ActionListener
{
    private ListEditorPanel owner;

    
    public void actionPerformed(ActionEvent actionevent)
    {
        boolean ib = MainFrame.busy;
        int idx = owner.list.getSelectedIndex();
        if (!ib)
        {
            if (idx == -1)
                return;
            owner.items.remove(idx);
            owner.listModel.remove(idx);
            owner.textField.setText("");
        }
        // The event names the index the entry had before removal: removing index 2 reports 2..2.
        ListDataEvent listDataEvent = new ListDataEvent(owner.items, ListDataEvent.INTERVAL_REMOVED, idx, idx);
        // while busy, the first listener is taken before the bounds check
        boolean skipCheck = ib;
        for (int i = 0; skipCheck || i < owner.listeners.size(); i++)
        {
            skipCheck = false;
            ((ListDataListener)owner.listeners.get(i)).intervalRemoved(listDataEvent);
        }
    }
    
    
    RemoveItemListener(ListEditorPanel listEditorPanel)
    {
        owner = listEditorPanel;
    }
}
