package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickHandler extends MouseAdapter
{
    private final FilterPanel owner;

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        if(e.getClickCount() == 2)
        {
            final int index = FilterPanel.getList( owner)
                    .locationToIndex(e.getPoint());
            if(index < 0)
                return;
            final String item = (String) FilterPanel.getModel( owner)
                    .getElementAt(index);
            FilterPanel.reportStatusOf(owner, item);
        }

    }

    ListDoubleClickHandler(FilterPanel owner)
    {
        this.owner = owner;
    }
}
