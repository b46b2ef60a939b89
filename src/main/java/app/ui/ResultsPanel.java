/*
 * Titled panel listing batches in a four-column table, with delete, reset and sort buttons. Rows
 * live in a BatchRowStore, and RowTableModel presents them to the JTable. The public methods
 * change the store and then fire a table event so the view catches up. The helper actions and the
 * header listener receive this panel and reach its table, store, model and owner through the
 * static accessors.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.archive.format.Batch;
import app.archive.format.Settings;

public class ResultsPanel extends TitledBoxPanel {
  private JTable           table;
  private AbstractTableModel tableModel;
  private Settings settings = Settings.getInstance();
  private BatchRowStore        dataModel;
  private JScrollPane      scrollPane;
  private JPanel           panel;
  private MainFrame        owner;
  private int              insertCount;

  private JButton          firstButton;
  private JButton          secondButton;
  private JButton          thirdButton;

  public ResultsPanel(MainFrame owner0) {
    super("");
    String[] columnNames = { "", "", "", "" };
    owner = owner0;
    insertCount = 0;
    dataModel = new BatchRowStore(this);
    tableModel = new RowTableModel(columnNames, this);
    table = new JTable(tableModel);
    table.setShowGrid(false);
    scrollPane = new JScrollPane(table);
    scrollPane.setPreferredSize(new Dimension(440, 120));
    panel = new JPanel();
    panel.setBackground(Color.white);
    panel.setLayout(new BorderLayout());
    panel.add(scrollPane, BorderLayout.CENTER);

    Component header = table.getTableHeader();
    // Preferred widths total 500 against a 440-wide viewport, so the table's resize mode decides
    // how the columns shrink.
    table.getColumnModel().getColumn(0).setPreferredWidth(180);
    table.getColumnModel().getColumn(1).setPreferredWidth(70);
    table.getColumnModel().getColumn(2).setPreferredWidth(70);
    table.getColumnModel().getColumn(3).setPreferredWidth(180);

    header.addMouseListener(new HeaderMouseListener(this));

    add(panel);
    installRenderer();

    DeleteRowsAction deleteRowsAction = new DeleteRowsAction(this);
    ResetAction resetAction = new ResetAction(this);
    SortAction sortAction = new SortAction(this);

    String[] buttonLabels =
    { "", "", "" };
    String[] tipText =
    { "", "", "" };
    ActionListener[] actions =
    { deleteRowsAction, resetAction, sortAction };
    add(new ButtonPanel(buttonLabels, tipText, actions, BoxLayout.X_AXIS, ButtonPanel.GLUE_ALL));
  }

  public void validate() {
    // Marks the fixed range 0 to 10000 as updated, so existing rows in that range repaint with one
    // event.
    tableModel.fireTableRowsUpdated(0, 10000);
    panel.validate();
    scrollPane.validate();
  }

  /**
   * Adds the given batch to the list of results.
   * 
   * @param batch
   *          the batch to add to the list of results.
   */
  public void addEntry(Batch batch) {
    // insertCount only grows; removals and clears lower getEntryCount but not this count.
    insertCount++;
    dataModel.addEntry(batch);
    // Reports an insert at row 0 only; the broad update in validate then refreshes the other rows.
    tableModel.fireTableRowsInserted(0, 0);
    validate();
  }

  public int getEntryCount() {
    return dataModel.getEntryCount();
  }

  public int getInsertCount() {
    return insertCount;
  }

  private void installRenderer() {
    ProgressCellRenderer renderer = new ProgressCellRenderer(table);
    // Columns whose class is IntValueHolder are drawn as progress bars; the class is cached in the
    // static rendererClass the first time it is needed.
    table.setDefaultRenderer((rendererClass != null) ? rendererClass : (rendererClass = IntValueHolder.class),
        renderer);
  }

  public void updateEntry(Batch batch) {
    // Updates are dropped without touching the table when auto update is off or the batch is not
    // in LOADING status.
    if (settings.isAutoUpdateEnabled() && batch.getStatus() == Batch.LOADING) {
      dataModel.updateEntry(batch);
      validate();
    }
  }

  public void clearEntries() {
    dataModel.clearEntries();
    validate();
  }

  public void removeEntry(int row) {
    dataModel.removeEntry(row);
    // Signals a full data change because every row after the removed one shifts its index.
    tableModel.fireTableDataChanged();
  }

  static BatchRowStore getDataModel(ResultsPanel panel) {
    return panel.dataModel;
  }

  static JTable getTable(ResultsPanel panel) {
    return panel.table;
  }

  static MainFrame getOwner(ResultsPanel panel) {
    return panel.owner;
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Turns the checked lookup failure into an unchecked error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static AbstractTableModel getTableModel(ResultsPanel panel) {
    return panel.tableModel;
  }

static Class rendererClass;
}
