/*
 * Drives ListPanel on the event thread with three stub downloads (done, loading, failed). It
 * checks the order rows appear in, header-click sorting and reversing, that removing the selected
 * row cancels its transfer, and that clearing finished rows keeps only running ones. Each step is
 * wrapped in invokeAndWait, so the assertions read the table only after the event thread has
 * handled that step.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import app.archive.format.Transfer;

public class ListPanelTest {

    /** A download as the list sees it. */
    static class Download implements Transfer {
        String name;
        int code;
        boolean cancelled;

        Download(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() { return code; }
        public String getName() { return name; }
        public int getSize() { return 100; }
        public int getTransferred() { return code == DONE ? 100 : 40; }
        public String getHost() { return "127.0.0.1:1"; }
        public void cancel() { cancelled = true; }
    }

    private ListPanel panel;
    private JTable table;

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Reads the model rather than the view by row index, so the orders checked below are the
     * model's own row order after sorting.
     */
    private String names() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < table.getRowCount(); i++)
            sb.append(table.getModel().getValueAt(i, 0)).append(' ');
        return sb.toString().trim();
    }

    /**
     * Index 0 removes the selected row and index 1 clears finished rows, as used below.
     */
    private AbstractButton button(int i) {
        return ((ButtonPanel) MainFrameTest.find(panel, ButtonPanel.class).get(0)).buttons[i];
    }

    /**
     * Calls every header mouse listener directly with a click at x, so no real dispatch is
     * involved; x = 5 falls in the name column.
     */
    private void clickHeader(int x) {
        MouseListener[] ls = table.getTableHeader().getMouseListeners();
        MouseEvent e = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false);
        for (int i = 0; i < ls.length; i++)
            ls[i].mouseClicked(e);
    }

    @Test
    public void sortRemoveAndClearFinished() throws Exception {
        final Download done = new Download("b.txt", Transfer.DONE);
        final Download loading = new Download("a.txt", Transfer.LOADING);
        final Download failed = new Download("c.txt", Transfer.FAILED);
        onEdt(new Runnable() {
            public void run() {
                panel = new ListPanel();
                table = ListPanel.getTable(panel);
                // an empty list still answers its columns' class
                assertEquals(Object.class, table.getColumnClass(1));
                panel.addRow(done);
                panel.addRow(loading);
                panel.addRow(failed);
            }
        });
        // The empty task lets anything that addRow queued on the event thread run before the order
        // is read.
        onEdt(new Runnable() {
            public void run() {
            }
        });
        // The rows were added as b, a, c and show newest first.
        assertEquals("c.txt a.txt b.txt", names());

        // a click on the name header sorts, a second click turns the order round
        onEdt(new Runnable() {
            public void run() {
                clickHeader(5);
            }
        });
        assertEquals("a.txt b.txt c.txt", names());
        onEdt(new Runnable() {
            public void run() {
                clickHeader(5);
            }
        });
        assertEquals("c.txt b.txt a.txt", names());

        // remove the selected row: its download stops
        onEdt(new Runnable() {
            public void run() {
                // After the descending sort, row 2 is a.txt, the loading download, so removing it
                // must set cancelled.
                table.setRowSelectionInterval(2, 2);
                button(0).doClick();
            }
        });
        assertEquals("c.txt b.txt", names());
        assertTrue(loading.cancelled);

        // clear finished drops done and failed downloads, keeps the running ones
        final Download running = new Download("d.txt", Transfer.LOADING);
        onEdt(new Runnable() {
            public void run() {
                panel.addRow(running);
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Of b.txt (done), c.txt (failed) and d.txt (loading), only d.txt remains.
                button(1).doClick();
            }
        });
        assertEquals("d.txt", names());
    }
}
