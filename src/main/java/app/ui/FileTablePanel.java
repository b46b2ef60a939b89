/*
 * Builds a JTable listing the files of one directory, backed by a FileListModel. It wires in
 * sorting on column-header clicks, key handling, a custom selection model, a custom cell editor,
 * and a popup menu for delete, open and refresh. setDirectory stores the directory and loads it,
 * and reload reloads the stored one. openSelected and deleteSelected pass the table's selected row
 * indices straight to the model. Static accessors let the model and listeners read and write the
 * panel's private state: current directory, suppressed flag, selected row and whether Shift is
 * held.
 */
package app.ui;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultCellEditor;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import app.archive.format.AppContext;
import app.cache.FileOpener;

public class FileTablePanel
{
    private BrowserFrame browser;
    private JTable table;
    private FileListModel model;
    private AbstractTableModel tableModel;
    private String currentDir;
    /**
     * Set while Shift is down and cleared on release, by KeyHandler.
     */
    private boolean shiftHeld;
    private boolean suppressed;
    /**
     * Reset to -1 each time FileListModel loads a directory.
     */
    private int selectedRow;
    private DefaultCellEditor cellEditor;
    private FileDragHandler dragHandler;
    private AppContext context;
    private final JPopupMenu popupMenu = new JPopupMenu();

    public FileTablePanel(BrowserFrame mainFrame)
    {
        this.browser = mainFrame;
        this.model = new FileListModel(this);
        this.tableModel = new SelectionTableModel(this);
        this.table = new JTable(tableModel);
        this.table.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
        // Preferred widths are set for the first four table columns.
        TableColumn nameCol = table.getColumnModel().getColumn(0);
        nameCol.setPreferredWidth(150);
        TableColumn sizeCol = table.getColumnModel().getColumn(1);
        sizeCol.setPreferredWidth(40);
        TableColumn extCol = table.getColumnModel().getColumn(2);
        extCol.setPreferredWidth(30);
        TableColumn pathCol = table.getColumnModel().getColumn(3);
        pathCol.setPreferredWidth(120);
        this.table.setColumnSelectionAllowed(false);
        this.table.setShowGrid(false);
        
        this.table.addKeyListener(new KeyHandler(this));
        
        GuardedSelectionModel selectionModel = new GuardedSelectionModel(this);
        this.table.setSelectionModel(selectionModel);
        
        this.cellEditor = new TableFileCellEditor(this, new EditorTextField(this));
        // The editor is registered for String cells, so it applies to columns that the table model
        // reports as String.
        this.table.setDefaultEditor(String.class, cellEditor);
        this.initPopupMenu();
    }

    /**
     * Adds the popup items in order delete, open and refresh, each wired to a listener that calls
     * back into this panel.
     */
    private void initPopupMenu()
    {
        JMenuItem dms = new JMenuItem(decode(""));
        JMenuItem oms = new JMenuItem(decode(""));
        JMenuItem rms = new JMenuItem(decode(""));
        dms.addActionListener(new DeleteListener(this));
        oms.addActionListener(new OpenListener(this));
        rms.addActionListener(new RefreshListener(this));
        popupMenu.add(dms);
        popupMenu.add(oms);
        popupMenu.add(rms);
    }

    public void showPopup(MouseEvent event)
    {
        this.popupMenu.show(table, event.getX(), event.getY());
    }

    /**
     * Number of clicks needed to start editing a cell.
     */
    public void setClickCount(int clickCount)
    {
        cellEditor.setClickCountToStart(clickCount);
    }

    public int getClickCount()
    {
        return cellEditor.getClickCountToStart();
    }

    /**
     * After sorting, fireTableDataChanged redraws the whole view in the new order. Calling this
     * twice on the same column reverses the order, because the model toggles its direction.
     */
    public void sortByColumn(int columnIndex)
    {
        FileListModel.sortBy(model, columnIndex);
        tableModel.fireTableDataChanged();
    }

    /**
     * Does nothing until a directory has been set.
     */
    public void reload()
    {
        if (currentDir != null)
            model.setDirectory(currentDir);
    }

    public void setDirectory(String dirPath)
    {
        this.currentDir = dirPath;
        model.setDirectory(dirPath);
    }

    public String getPath(int rowIdx)
    {
        return FileListModel.pathAt(model, rowIdx);
    }

    public File getFile(int rowIndex)
    {
        return (File)FileListModel.cellAt(model, rowIndex, 5);
    }

    public Object getCell(int row, int col)
    {
        return FileListModel.cellAt(model, row, col);
    }

    /**
     * Opens each selected file in turn. An IOException on one file shows a message with that
     * file's path, and the loop then moves on to the rest.
     */
    public void openSelected()
    {
        int[] selectedRows = table.getSelectedRows();
        // while busy, the first row is taken before the bounds check
        boolean skipCheck = MainFrame.busy;
        for (int i = 0, n = selectedRows.length; skipCheck || i < n; i++)
        {
            skipCheck = false;
            String filePath = FileListModel.pathAt(model, selectedRows[i]);
            try
            {
                FileOpener.open(filePath);
            }
            catch (IOException ioe)
            {
                Dialogs.showMessage(decode("") + filePath);
            }
        }
    }

    /**
     * Returns quietly when nothing is selected, and otherwise asks for confirmation. Any pending
     * cell edit is cancelled whatever the answer.
     */
    public void deleteSelected()
    {
        boolean busy = MainFrame.busy;
        int[] selectedRows = table.getSelectedRows();
        int numRows = selectedRows.length;
        if (!busy)
        {
            if (numRows <= 0)
            {
                return;
            }
            int option = Dialogs.confirm(browser,
                    decode(""),
                    decode(""),
                    JOptionPane.YES_NO_OPTION);
            if (table.isEditing())
                table.getCellEditor().cancelCellEditing();
            if (option != JOptionPane.YES_OPTION)
            {
                return;
            }
        }
        int row;
        // Walks the selected rows from the highest index down, so removing a row does not shift
        // rows still to be handled. For example, with selection {1,3}, row 3 is removed first and
        // row 1 is still at index 1.
        for (int i = selectedRows.length - 1; !busy ? i >= 0 : true; i--)
        {
            File file = FileTablePanel.this.getFile(row = selectedRows[i]);
            boolean success = file.delete();
            // Only files that delete() actually removed leave the table and are recorded with
            // AppContext. Files that failed to delete stay listed.
            if (!busy && success)
            {
                FileListModel.removeRowAt(this.model, row);
                AppContext.getInstance().recordDelete(file);
            }
        }
        this.table.clearSelection();
    }

    void setSuppressed(boolean b)
    {
        suppressed = b;
    }

    boolean isSuppressed()
    {
        return suppressed;
    }

    int getSelectedRow()
    {
        return selectedRow;
    }

    JTable getTable()
    {
        return table;
    }

    void clearFiles()
    {
        FileListModel.clearRowsOf(model);
    }
    
    /**
     * Static accessors through which FileListModel and the listeners read and write this panel's
     * private fields.
     */
    static JTable tableOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.table;
    }

    static FileListModel modelOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.model;
    }

    static AbstractTableModel tableModelOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.tableModel;
    }

    static String currentDirOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.currentDir;
    }

    static void setCurrentDirOf(FileTablePanel fileTablePanel, String s)
    {
        fileTablePanel.currentDir = s;
    }

    static boolean isSuppressedOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.suppressed;
    }

    static void setSuppressedOf(FileTablePanel fileTablePanel, boolean flag)
    {
        fileTablePanel.suppressed = flag;
    }

    static int selectedRowOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.selectedRow;
    }

    static void setSelectedRowOf(FileTablePanel fileTablePanel, int i)
    {
        fileTablePanel.selectedRow = i;
    }

    static boolean isShiftHeldOf(FileTablePanel fileTablePanel)
    {
        return fileTablePanel.shiftHeld;
    }

    static void setShiftHeldOf(FileTablePanel fileTablePanel, boolean flag)
    {
        fileTablePanel.shiftHeld = flag;
    }
    
    /**
     * XORs each char with a key that repeats every five positions, so applying the function twice
     * gives back the input. Empty input is returned as is.
     */
    private static String decode(String str)
    {
        char xarr[] = str.toCharArray();
        if (xarr.length == 0) return str;
        int len = xarr.length;
        int i = 0;
        do
        {
            int n;
            switch (i % 5)
            {
                case 0:
                    n = 24;
                    break;
                case 1:
                    n = 75;
                    break;
                case 2:
                    n = 120;
                    break;
                case 3:
                    n = 33;
                    break;
                default:
                    n = 11;
                    break;
            }
            xarr[i] = (char)(xarr[i] ^ n);
            i++;
        }
        while (i < len);
        return new String(xarr);
    }
}
