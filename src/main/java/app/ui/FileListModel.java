/*
 * Holds the rows behind the file table: one Object[] per regular file in a directory. The slots
 * are 0–5: name without extension, formatted size, extension, parent path, full path and the File.
 * setDirectory empties the rows, reloads them and fires the matching events on the owner's table
 * model. It then records the directory on the owner and resets the owner's selection state. The
 * static helpers give FileTablePanel access to the private row operations.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;

import java.io.File;

class FileListModel
{
    private FileTablePanel owner;
    
    /**
     * Each element is an Object[6] laid out as addFile builds it.
     */
    private ArrayList rows;

    /**
     * Direction the next sortRows call uses. It starts true, so the first sort is ascending.
     */
    private boolean ascending;


    public FileListModel(FileTablePanel owner)
    {

        this.owner = owner;
        rows = new ArrayList();
        ascending = true;
    }


    private void loadDirectory(String path)
    {
        boolean busy = MainFrame.busy;
        File dir = new File(path);
        if (!busy)
        {
            if (!dir.isDirectory())
            {
                return;
            }
        }
        try
        {
            // Entry paths are made by appending each name straight onto path, so path must already
            // end with a separator.
            String[] names = dir.list();
            int len = names.length;
            // while busy, the first entry is taken before the bounds check
            boolean skipCheck = busy;
            for (int i = 0; skipCheck || i < len; i++)
            {
                skipCheck = false;
                String fullPath = new StringBuffer(String.valueOf(path)).append(names[i]).toString();
                addFile(fullPath);
            }
            // If the listing is refused with a SecurityException, the catch below ends the load
            // silently and keeps any rows already added.
            FileTablePanel.tableModelOf(owner).fireTableRowsUpdated(0, getRowCount() - 1);
        }
        catch (SecurityException _ex)
        {
        }
    }
    

    private void addFile(String path)
    {
        File f = new File(path);
        String extension = "";
        // Directories and other entries that are not regular files are skipped and never become
        // rows.
        if (f.isFile())
        {
            String fileName = f.getName();
            int dot = fileName.lastIndexOf(".");
            String shortName = fileName;
            // Keeps everything up to and including the last separator, e.g. "/data/a.txt" gives
            // "/data/".
            String shortLoc = path.substring(0, path.lastIndexOf(File.separator) + 1);
            // A dot at index 0 marks a name like ".profile": the whole name is kept and the
            // extension left empty. By contrast, "a.tar.gz" gives name "a.tar" and extension "gz".
            if (dot != -1 && dot != 0)
            {
                extension = fileName.substring(dot + 1);
                shortName = fileName.substring(0, dot);
            }
            String size = Dialogs.formatSize((new Long(f.length())).intValue());
            Object rowData[] = {
                    shortName, size, extension, shortLoc, path, f
            };
            // Each row is inserted at index 0, so rows come out in the reverse of the order
            // dir.list returned.
            rows.add(0, rowData);
        }
    }


    private void removeRow(int row)
    {
        rows.remove(row);
        FileTablePanel.tableModelOf(owner).fireTableRowsDeleted(row, row);
    }


    private int getRowCount()
    {
        return rows.size();
    }


    private Object getCell(int row, int col)
    {
        return ((Object[])rows.get(row))[col];
    }
    
    private void setCell(Object value, int row, int col)
    {
        Object[] r = (Object[])rows.get(row);
        r[col] = value;
        FileTablePanel.tableModelOf(owner).fireTableCellUpdated(row, col);
    }

    private String getPath(int row)
    {
        return (String)((Object[])rows.get(row))[4];
    }
    
    /**
     * The direction flips on every call, whatever the column: the first call sorts ascending, the
     * next descending, and so on.
     */
    private void sortRows(int column)
    {
        FileComparator comparator;
        if (ascending)
        {
            comparator = new FileComparator(owner, column, false);
            ascending = false;
            if (!MainFrame.busy)
            {
              Collections.sort(rows, comparator);
              return;
            }
        }
        comparator = new FileComparator(owner, column, true);
        ascending = true;
        Collections.sort(rows, comparator);
    }

    
    public void setDirectory(String directory)
    {
        File file = new File(directory);
        if (file.isDirectory())
        {
            // A pending cell edit is cancelled before the rows are cleared, so the editor cannot
            // write into a row that no longer exists.
            if (FileTablePanel.tableOf(owner).isEditing())
                FileTablePanel.tableOf(owner).getCellEditor().cancelCellEditing();
            int count = getRowCount();
            rows.clear();
            // The delete event is fired only when rows existed, since a 0..-1 range names no rows.
            if (count > 0)
                FileTablePanel.tableModelOf(owner).fireTableRowsDeleted(0, count - 1);
            loadDirectory(directory);
            FileTablePanel.tableModelOf(owner).fireTableRowsInserted(0, getRowCount() - 1);
            // After loading, the owner records the directory, clears its suppressed flag and sets
            // its selected row to -1 to match the cleared table selection.
            FileTablePanel.setCurrentDirOf(owner, directory);
            FileTablePanel.setSuppressedOf(owner, false);
            FileTablePanel.setSelectedRowOf(owner, -1);
            FileTablePanel.tableOf(owner).clearSelection();
        }
    }


    /**
     * Drops every row and fires a full data change instead of a row range.
     */
    private void clearRows()
    {
        rows.clear();
        FileTablePanel.tableModelOf(owner).fireTableDataChanged();
    }

    
    /**
     * Package-level static entry points through which FileTablePanel reaches this model's private
     * row operations.
     */
    static void sortBy(FileListModel model, int column)
    {
        model.sortRows(column);
    }
    


    static String pathAt(FileListModel fm, int row)
    {
        return fm.getPath(row);
    }

    static Object cellAt(FileListModel fm, int j, int k)
    {
        return fm.getCell(j, k);
    }

    static void removeRowAt(FileListModel fm, int i)
    {
        fm.removeRow(i);
    }

    static void clearRowsOf(FileListModel fm)
    {
      fm.clearRows();
    }

    static void setCellAt(FileListModel fm, Object value, int row, int col)
    {
      fm.setCell(value, row, col);
    }

    static int rowCountOf(FileListModel fm)
    {
      return fm.getRowCount();
    }
}
