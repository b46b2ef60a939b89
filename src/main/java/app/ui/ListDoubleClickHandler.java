/*
 * Turns a double click on the owner's list into a MonitorPanel.searchOf call with the clicked
 * item, reaching the list and its model through MonitorPanel's static accessors.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickHandler extends MouseAdapter
{
    private final MonitorPanel owner;

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        if(e.getClickCount() == 2)
        {
            final int index = MonitorPanel.getList( owner)
                    .locationToIndex(e.getPoint());
            // locationToIndex gives -1 when the list is empty, so no item is fetched then.
            if(index < 0)
                return;
            final String item = (String) MonitorPanel.getModel( owner)
                    .getElementAt(index);
            MonitorPanel.searchOf(owner, item);
        }

    }

    ListDoubleClickHandler(MonitorPanel owner)
    {
        this.owner = owner;
    }
}
