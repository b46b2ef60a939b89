/*
 * Menu action that forwards each activation to the owning file tree's deleteSelected. The event's
 * own details are not used.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteFilesListener 
implements ActionListener
{
    private final FileTree owner;
  

    public void actionPerformed(ActionEvent event)
    {
        owner.deleteSelected();
    }
    

    DeleteFilesListener(FileTree owner)
    {
        this.owner = owner;
    }
}
