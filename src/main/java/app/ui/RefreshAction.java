/*
 * On each action event, passes its owning node browser panel to a static helper that refreshes
 * that panel's status model.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener
{
    private final NodeBrowserPanel owner;

    RefreshAction(NodeBrowserPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        NodeBrowserPanel.refreshStatusModelOf(owner);
    }
}
