/*
 * Popup-menu open action: each activation calls the panel's openSelected, which opens every
 * selected file in turn.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenListener implements ActionListener
{

    public void actionPerformed(ActionEvent _ev)
    {
        owner.openSelected();
    }

    private FileTablePanel owner;

    OpenListener(FileTablePanel fileTablePanel)
    {
        owner = fileTablePanel;
    }
}
