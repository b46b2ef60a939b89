/*
 * Dialog that shows session statistics as four lines: the connection count followed by entries 0
 * to 2 of getCounts, so that array must hold at least three values. The text is filled on
 * construction and again whenever the refresh button calls triggerRefresh. The save button saves
 * the owner's session.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import app.archive.format.Session;

class StatsDialog extends JDialog
{
    private MainFrame owner;
    private JTextArea text = new JTextArea(10, 40);

    StatsDialog(MainFrame owner)
    {
        super(owner, "");
        this.owner = owner;
        text.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(text, BorderLayout.CENTER);
        ActionListener[] listeners = {new SaveSessionListener(this), new StatsRefreshListener(this)};
        getContentPane().add(new ButtonPanel(new String[]{"", ""}, new String[]{"", ""}, listeners, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL), BorderLayout.SOUTH);
        // The text is filled before pack so the dialog is sized to its content.
        refresh();
        pack();
        setLocationRelativeTo(owner);
    }

    private void refresh()
    {
        Session session = owner.getSession();
        // With no session, the text area keeps whatever it showed before.
        if (session == null)
        {
            return;
        }
        long[] counts = session.getCounts();
        text.setText(session.getConnectionCount() + "\n" + counts[0] + "\n" + counts[1] + "\n" + counts[2]);
    }

    static MainFrame fetchOwner(StatsDialog dialog)
    {
        return dialog.owner;
    }

    static void triggerRefresh(StatsDialog dialog)
    {
        dialog.refresh();
    }
}
