/*
 * Handles the add button of a list editor. Non-blank text from the text field either replaces the
 * selected entry or becomes a new entry. The change is made in both the owner's items vector and
 * its displayed list model, so the two stay aligned. Each change is sent to the owner's registered
 * ListDataListeners as a single-index event. Afterwards the text field is emptied and the list
 * selection cleared.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class AddItemListener
implements ActionListener
{
    private ListEditorPanel owner;


    public void actionPerformed(ActionEvent event)
    {
        boolean busy = MainFrame.busy;
        String text = owner.textField.getText();
        // idx starts out as a flag: 1 when the text is empty or only whitespace, 0 otherwise.
        // Blank input ends the handler before anything changes.
        int idx = text.trim().equals("") ? 1 : 0;
        if (!busy)
        {
            if (idx != 0)
                return;
            // When a row is selected, the text overwrites that row in both collections at the same
            // index. For example, with row 2 selected, listeners get CONTENTS_CHANGED for 2..2.
            idx = owner.list.getSelectedIndex();
            if (idx != -1)
            {
                owner.items.setElementAt(text, idx);
                owner.listModel.setElementAt(text, idx);
                ListDataEvent listDataEvent = new ListDataEvent(owner.items, ListDataEvent.CONTENTS_CHANGED, idx, idx);
                for (int i0 = 0; i0 < owner.listeners.size(); i0++)
                    ((ListDataListener)owner.listeners.get(i0)).contentsChanged(listDataEvent);
                owner.textField.setText("");
                owner.list.clearSelection();
                return;
            }
            // With no selection, idx becomes the placement flag: 1 appends at the end and 0
            // inserts at the front.
            idx = ListEditorPanel.isAppendMode(owner) ? 1 : 0;
        }
        int addedIndex = 0;
        if (idx != 0)
        {
            owner.items.addElement(text);
            owner.listModel.addElement(text);
            // An appended element sits at the last index: with 3 items beforehand, the new one is
            // at index 3.
            addedIndex = owner.items.size() - 1;
        }
        if (idx == 0 || busy)
        {
            owner.items.add(0, text);
            owner.listModel.add(0, text);
            addedIndex = 0;
        }
        // The event covers only the one inserted index, so listeners update just that row.
        ListDataEvent listDataEvent = new ListDataEvent(owner.items, ListDataEvent.INTERVAL_ADDED, addedIndex, addedIndex);
        // while busy, the first listener is taken before the bounds check
        boolean skipCheck = busy;
        for (int i = 0; skipCheck || i < owner.listeners.size(); i++)
        {
            skipCheck = false;
            ((ListDataListener)owner.listeners.get(i)).intervalAdded(listDataEvent);
        }
        owner.textField.setText("");
        owner.list.clearSelection();
    }
    

    AddItemListener(ListEditorPanel listEditorPanel)
    {
        owner = listEditorPanel;
    }
}
