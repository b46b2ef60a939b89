/*
 * Holds one ButtonPanel with a single button whose action is a SetViewModeAction given this panel;
 * getOwner lets that action reach the ListPanel this view was created for.
 */
package app.ui;

import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

class LogViewPanel extends JPanel
{
    private ListPanel owner;

    LogViewPanel(ListPanel owner)
    {
        this.owner = owner;
        add(new ButtonPanel(new String[]{""}, new String[]{null},
                            new ActionListener[]{new SetViewModeAction(this)}, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL));
    }

    static ListPanel getOwner(LogViewPanel panel)
    {
        return panel.owner;
    }
}
