/*
 * Action that forwards each activation to the owning file tree's openSelectedFolder. The event's
 * own details are not used.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenFolderListener 
implements ActionListener
{
    private final FileTree owner;
  
  
    public void actionPerformed(ActionEvent event)
    {
        owner.openSelectedFolder();
    }
    

    OpenFolderListener(FileTree owner)
    {
        this.owner = owner;
    }
}
