/*
 * Popup-menu refresh action: each activation calls the panel's reload, which re-reads the current
 * directory if one has been set.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener 
implements ActionListener
{
    private FileTablePanel owner;

    public void actionPerformed(ActionEvent event) 
    {
        owner.reload();
    }
    

    RefreshListener(FileTablePanel owner)
    {
        this.owner = owner;
    }
}
