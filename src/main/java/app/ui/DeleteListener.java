/*
 * Forwards each activation, such as the table popup's delete item, to the file table panel's
 * deleteSelected, which asks for confirmation first.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener 
implements ActionListener
{
    private FileTablePanel owner;


    public void actionPerformed(ActionEvent ae) 
    {
        owner.deleteSelected();
    }

    
    DeleteListener(FileTablePanel owner)
    {
        this.owner = owner;
    }
}
