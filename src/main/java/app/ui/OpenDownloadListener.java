/*
 * Opens files from the transfer table on a double click: for each selected row it joins the
 * settings' current directory with the row's first-column value and passes the path to FileOpener,
 * showing a message containing the path when opening throws IOException. Any click count other
 * than exactly two is ignored.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JTable;

import app.cache.FileOpener;

final class OpenDownloadListener
extends MouseAdapter
{
    private final ListPanel owner;


    public void mouseClicked(MouseEvent event)
    {
        boolean busy = MainFrame.busy;
        boolean doubleClicked = event.getClickCount() == 2;
        if (doubleClicked)
        {
            JTable table = ListPanel.getTable(owner);
            int[] selectedRows = table.getSelectedRows();
            // while busy, the first row is taken before the bounds check
            boolean skipCheck = busy;
            for (int i = 0, n = selectedRows.length; skipCheck || i < n; i++)
            {
                skipCheck = false;
                String currentDir = ListPanel.getSettings(owner).getCurrentDir();
                String filePath = currentDir;
                if (!busy)
                {                    
                    if (!filePath.endsWith(File.separator))
                        currentDir = new StringBuffer(String.valueOf(currentDir)).append(File.separator).toString();
                    String fileName = (String)ListPanel.getEntryStore(owner).valueAt(selectedRows[i], 0);
                    filePath = currentDir + fileName;
                }
                try
                {
                    FileOpener.open(filePath);
                }
                catch (IOException ioe)
                {
                    Dialogs.showMessage("" + filePath);
                }
            }
        }
    }
    
    
    OpenDownloadListener(ListPanel lp)
    {
        owner = lp;
    }
}
