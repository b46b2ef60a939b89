/*
 * Action that forwards each activation to the owning file tree's reload. The event's own details
 * are not used.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener
implements ActionListener
{
    private final FileTree owner;

    public void actionPerformed(ActionEvent ae)
    {
        owner.reload();
    }


    ReloadListener(FileTree fileTree)
    {
        owner = fileTree;
    }
}
