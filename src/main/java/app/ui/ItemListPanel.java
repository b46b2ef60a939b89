/*
 * A titled panel listing the known hosts of the session's connection pool. Four buttons sit below
 * it, and their listeners reach the private actions through the static call methods. The list
 * model is a copy: reloadEntries refills it from the pool, while clearing and removing change both
 * the pool and the list. Every action goes through owner.getSession(), so a session must be set.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import app.archive.format.ConnectionPool;
import app.archive.format.HostPort;

public class ItemListPanel extends TitledBoxPanel
{
    private MainFrame owner;
    private DefaultListModel model = new DefaultListModel();
    private JList list = new JList(model);

    public ItemListPanel(MainFrame owner)
    {
        super("");
        this.owner = owner;
        setContentLayout(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(200, 100));
        addToContent(scrollPane, BorderLayout.CENTER);
        String[] labels = {"", "", "", ""};
        ActionListener[] actions = {new SaveActionListener(this), new ReloadHostsListener(this),
                                    new RemoveHostsListener(this), new ReloadActionListener(this)};
        // Labels and listeners pair by position.
        addToContent(new ButtonPanel(labels, new String[4], actions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL), BorderLayout.SOUTH);
    }

    private ConnectionPool pool()
    {
        return owner.getSession().getPool();
    }

    private void applySelected()
    {
        // Each selected HostPort is connected in turn; an empty selection does nothing.
        Object[] hosts = list.getSelectedValues();
        for (int i = 0; i < hosts.length; i++)
        {
            HostPort host = (HostPort) hosts[i];
            owner.getSession().connect(host.getHost(), host.getPort());
        }
    }

    private void clearEntries()
    {
        // The pool is cleared first and the visible list after.
        pool().clearKnownHosts();
        model.clear();
    }

    private void reloadEntries()
    {
        model.clear();
        List hosts = pool().getKnownHosts();
        for (int i = 0; i < hosts.size(); i++)
        {
            model.addElement(hosts.get(i));
        }
    }

    private void removeSelected()
    {
        int[] rows = list.getSelectedIndices();
        // getSelectedIndices is ascending, so going from the last index down keeps the earlier
        // indices valid; e.g. with [1, 3], row 3 is removed first.
        for (int i = rows.length - 1; i >= 0; i--)
        {
            // The pool entry is read from the model before the model row is removed.
            pool().forgetKnownHost((HostPort) model.get(rows[i]));
            model.remove(rows[i]);
        }
    }

    static void callApplySelected(ItemListPanel panel)
    {
        panel.applySelected();
    }

    static void callClearEntries(ItemListPanel panel)
    {
        panel.clearEntries();
    }

    static void callReloadEntries(ItemListPanel panel)
    {
        panel.reloadEntries();
    }

    static void callRemoveSelected(ItemListPanel panel)
    {
        panel.removeSelected();
    }
}
