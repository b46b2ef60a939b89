/*
 * Handler that calls onActivate on its NodeBrowserPanel; the event itself is not examined.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewAction implements ActionListener
{
    private final NodeBrowserPanel owner;

    ViewAction(NodeBrowserPanel owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onActivate();
    }
}
