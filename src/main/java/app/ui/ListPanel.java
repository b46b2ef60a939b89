/*
 * Shows transfer rows in a JTable backed by a RowStore and a ResultTableModel, both built with a
 * back reference to this panel, with two buttons for removing selected rows and clearing all below
 * the table. addRow may be called from any thread because it defers the insert onto the Swing
 * event thread. A one-second Swing Timer calls actionPerformed, which refreshes every row from its
 * transfer and repaints all rows, so figures in the table can lag the transfers by up to a second.
 * Mouse listeners on the header and the table also receive this panel.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.archive.format.Transfer;
import app.archive.format.Settings;

public class ListPanel extends TitledBoxPanel implements ActionListener {
    private RowStore store;
    private ResultTableModel tableModel;
    private JTable table;
    private Timer timer;

    public ListPanel() {
        super("");
        store = new RowStore(this);
        tableModel = new ResultTableModel(this);
        table = new JTable(tableModel);
        table.setShowGrid(false);
        // Columns whose class is IntValueHolder, the type each Row uses for its percentage cell,
        // are drawn by ProgressCellRenderer instead of the default renderer.
        table.setDefaultRenderer(IntValueHolder.class, new ProgressCellRenderer(table));
        table.getTableHeader().addMouseListener(new ColumnHeaderMouseAdapter(this));
        table.addMouseListener(new OpenDownloadListener(this));
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(440, 120));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scrollPane, BorderLayout.CENTER);
        add(panel);
        String[] labels = { "", "" };
        String[] tips = { "", "" };
        ActionListener[] actions = { new RemoveSelectedRowsListener(this), new ClearAllListener(this) };
        add(new ButtonPanel(labels, tips, actions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL));
        // The timer fires on the event thread every 1000 ms with this panel as its listener; it is
        // started here and nothing in this class stops it.
        timer = new Timer(1000, this);
        timer.start();
    }

    public void addRow(final Transfer record) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                store.addRow(record);
            }
        });
    }

    public void sortByColumn(int column) {
        // The store is reordered first, then fireTableDataChanged makes the table re-read the row
        // count and every cell.
        store.sortByColumn(column);
        tableModel.fireTableDataChanged();
    }

    public void actionPerformed(ActionEvent e) {
        // Each row is refreshed from its transfer before the repaint. fireTableRowsUpdated(0,
        // count - 1) is skipped for an empty store because it would give the range 0 to -1; with 3
        // rows, rows 0 to 2 are repainted.
        store.refreshAll();
        int count = store.rowCount();
        if (count > 0) {
            tableModel.fireTableRowsUpdated(0, count - 1);
        }
    }

    static RowStore getEntryStore(ListPanel panel) {
        return panel.store;
    }

    /**
     * Ignores its argument and returns the Settings singleton.
     */
    static Settings getSettings(ListPanel panel) {
        return Settings.getInstance();
    }

    static JTable getTable(ListPanel panel) {
        return panel.table;
    }

    static ResultTableModel getTableModel(ListPanel panel) {
        return panel.tableModel;
    }
}
