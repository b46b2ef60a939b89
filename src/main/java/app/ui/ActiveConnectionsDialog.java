/*
 * A dialog owned by the main frame that lists the session pool's active connections as text, one
 * per line. The text area is read-only and sits above a row of two buttons. One button runs a copy
 * action on that text and the other closes this dialog. The list is rebuilt each time the dialog
 * is shown, so it reflects the pool at that moment.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.archive.format.Session;

class ActiveConnectionsDialog extends JDialog
{
    private JTextArea text = new JTextArea(12, 40);

    ActiveConnectionsDialog()
    {
        super(MainFrame.getInstance(), "");
        text.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        ActionListener[] actions = {new CopyAction(text), new CloseDialogAction(this)};
        getContentPane().add(new ButtonPanel(new String[]{"", ""}, new String[]{null, null}, actions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL),
                             BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Overrides Component.show so that every opening refills the text first; with no session the
     * area is left empty.
     */
    public void show()
    {
        StringBuffer lines = new StringBuffer();
        Session session = MainFrame.getInstance().getSession();
        if (session != null)
        {
            for (Iterator i = session.getPool().getActiveConnections().iterator(); i.hasNext();)
            {
                // Each connection is written through its toString.
                lines.append(i.next()).append('\n');
            }
        }
        text.setText(lines.toString());
        super.show();
    }
}
