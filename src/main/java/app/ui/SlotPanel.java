/*
 * Panel for connection slots with three parts: a host and port row that starts connections, a
 * count row showing the current and wanted totals, and a table of live connections. addConnection,
 * removeConnection and setCounts queue their changes on the event-dispatch thread instead of
 * touching the table or fields directly. Editing the total writes the value to Settings and then
 * to the session. The updating flag, set through setUpdating, stops count changes made in code
 * from being written back. Helper classes in the package reach the private fields and flags
 * through the static accessors at the end.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.archive.format.Connection;
import app.archive.format.Settings;

public class SlotPanel extends TitledBoxPanel
{
    private MainFrame owner;
    private JTextField hostField = new JTextField(12);
    private JTextField portField = new JTextField("6346", 5);
    private JTextField currentField = new JTextField("0", 3);
    private JTextField totalField = new JTextField(3);
    private ConnectionTableModel connectionModel = new ConnectionTableModel();
    private JTable table = new JTable(connectionModel);
    /**
     * While true, removeConnection drops requests; it is toggled only through setSuppressEvents.
     */
    private boolean suppressEvents;
    /**
     * While true, applyField ignores every field edit, so values pushed into the count fields are
     * not saved back.
     */
    private boolean updating;

    public SlotPanel(MainFrame owner)
    {
        super("");
        this.owner = owner;
        setContentLayout(new BorderLayout());

        ConnectAction connectAction = new ConnectAction(this);
        hostField.addActionListener(new ConnectDialogAction(this));
        portField.addActionListener(new ConnectDialogAction(this));
        JPanel connectRow = new JPanel();
        connectRow.add(new JLabel(""));
        connectRow.add(hostField);
        connectRow.add(new JLabel(""));
        connectRow.add(portField);
        connectRow.add(new ButtonPanel(new String[]{""}, new String[]{null}, new ActionListener[]{connectAction}, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL));

        // currentField is display-only, and applyField returns early for it even though it shares
        // the listener.
        currentField.setEditable(false);
        totalField.setText(String.valueOf(Settings.getInstance().getConnections()));
        // The listener is attached after totalField receives its Settings value, so that first
        // fill never reaches applyField.
        TextFieldUpdateListener fieldListener = new TextFieldUpdateListener(this);
        currentField.getDocument().addDocumentListener(fieldListener);
        totalField.getDocument().addDocumentListener(fieldListener);
        JPanel countRow = new JPanel();
        countRow.add(new JLabel(""));
        countRow.add(currentField);
        countRow.add(new JLabel(""));
        countRow.add(totalField);

        JPanel north = new JPanel(new BorderLayout());
        north.add(connectRow, BorderLayout.NORTH);
        north.add(countRow, BorderLayout.SOUTH);

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(440, 120));
        ActionListener[] actions = {new DeleteSelectedRowsAction(owner, this)};
        addToContent(north, BorderLayout.NORTH);
        addToContent(scrollPane, BorderLayout.CENTER);
        addToContent(new ButtonPanel(new String[]{""}, new String[]{null}, actions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL), BorderLayout.SOUTH);
    }

    public void addConnection(final Connection connection)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // A connection already present in the model is skipped, so repeated adds of the
                // same connection leave one row.
                if (connectionModel.indexOf(connection) < 0)
                {
                    Object[] values = {connection.getHost(), Integer.valueOf(connection.getPort()),
                                       connection.isOutgoing() ? "" : ""};
                    connectionModel.addEntry(new RowEntry(values, connection));
                }
            }
        });
    }

    public void removeConnection(final Connection connection)
    {
        // The flag is read on the calling thread when the request arrives, not when the queued
        // task later runs.
        if (suppressEvents)
        {
            return;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Lookup and removal share the model's lock, so the index cannot go stale between
                // the two steps.
                synchronized (connectionModel)
                {
                    int index = connectionModel.indexOf(connection);
                    if (index >= 0)
                    {
                        connectionModel.removeEntry(index);
                    }
                }
            }
        });
    }

    public void setCounts(int current, int total)
    {
        // CountUpdateTask takes total before current, the reverse of this method's parameter
        // order.
        SwingUtilities.invokeLater(new CountUpdateTask(total, current, this));
    }

    void applyField(JTextField field)
    {
        // Returns for any field except totalField, for an empty total, and while updating is set.
        // Text that is not an integer, such as "1a", is also ignored, while "8" stores 8 in
        // Settings and then in the session.
        if (updating || field != totalField || totalField.getText().equals(""))
        {
            return;
        }
        int total;
        try
        {
            total = Integer.parseInt(totalField.getText());
        }
        catch (NumberFormatException e)
        {
            return;
        }
        Settings.getInstance().setConnections(total);
        try
        {
            // Settings already hold the new total if this fails; the exception message, or "null"
            // when there is none, is shown in the progress panel status.
            owner.getSession().setConnNum(total);
        }
        catch (IOException e)
        {
            owner.getProgressPanel().setStatusText(String.valueOf(e.getMessage()), false);
        }
    }

    public void validate()
    {
        super.validate();
        int size = connectionModel.size();
        // Guarded because an empty model would produce the invalid row range 0 to -1; otherwise
        // every row is repainted after layout.
        if (size > 0)
        {
            connectionModel.fireTableRowsUpdated(0, size - 1);
        }
    }

    /**
     * Static accessors let the action and listener classes in this package reach the private
     * fields.
     */
    static JTextField getHostField(SlotPanel panel)
    {
        return panel.hostField;
    }

    static JTextField getPortField(SlotPanel panel)
    {
        return panel.portField;
    }

    static JTextField getCurrentField(SlotPanel panel)
    {
        return panel.currentField;
    }

    static JTextField getTotalField(SlotPanel panel)
    {
        return panel.totalField;
    }

    static JTable getTable(SlotPanel panel)
    {
        return panel.table;
    }

    static ConnectionTableModel getConnectionModel(SlotPanel panel)
    {
        return panel.connectionModel;
    }

    static void connect(SlotPanel panel, String host, int port)
    {
        panel.owner.getSession().connect(host, port);
    }

    static void setSuppressEvents(SlotPanel panel, boolean suppress)
    {
        panel.suppressEvents = suppress;
    }

    static void setUpdating(SlotPanel panel, boolean updating)
    {
        panel.updating = updating;
    }
}
