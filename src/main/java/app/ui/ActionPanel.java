package app.ui;

import javax.swing.JDialog;

/** The details window opened from the status bar. */
class ActionPanel extends JDialog
{
    ActionPanel()
    {
        super(MainFrame.getInstance(), "Details");
        setSize(300, 200);
        setLocationRelativeTo(MainFrame.getInstance());
    }
}
