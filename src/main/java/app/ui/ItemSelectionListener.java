/*
 * Copies the newly selected list string into the editor's text field so it can be changed and
 * committed. A cleared selection gives a null value, and then the field is left as it is.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ItemSelectionListener 
implements ListSelectionListener 
{
    private ListEditorPanel owner; 


    public void valueChanged(ListSelectionEvent event) 
    {
        Object value = owner.list.getSelectedValue();
        if (value == null)
            return;
        String strValue = (String)value;
        owner.textField.setText(strValue);
    }
    
    
    ItemSelectionListener(ListEditorPanel listEditorPanel)
    {
        owner = listEditorPanel;
    }
}
