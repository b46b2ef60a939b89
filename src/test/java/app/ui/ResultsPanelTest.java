/*
 * Checks that an upload served by a Batch over a loopback socket appears as a row in the results
 * panel, and that deleting the row cancels the upload. The test shares a 200000-byte file through
 * the test settings, opens a real socket pair, and runs the Batch on its own thread. It waits
 * until the client receives a byte and the row shows, then clicks the delete button on the event
 * thread. Finally it drains the client stream until the serving side stops, and polls the Batch
 * status until it leaves LOADING.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.archive.format.AppContext;
import app.archive.format.Batch;

public class ResultsPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainFrame frame;

    /**
     * Searches depth-first for the first button whose first action listener is a DeleteRowsAction.
     * It returns null when the container tree holds none.
     */
    private static AbstractButton deleteButton(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (x instanceof AbstractButton && ((AbstractButton) x).getActionListeners().length > 0
                    && ((AbstractButton) x).getActionListeners()[0] instanceof DeleteRowsAction)
                return (AbstractButton) x;
            if (x instanceof Container && deleteButton((Container) x) != null)
                return deleteButton((Container) x);
        }
        return null;
    }

    /** A running upload shows in the uploads list; removing its row cancels it and closes the socket. */
    @Test
    public void uploadShowsAndCancelCloses() throws Exception {
        File shared = tmp.newFolder("shared");
        OutputStream out = new FileOutputStream(new File(shared, "big.bin"));
        out.write(new byte[200000]);
        out.close();
        // The settings point "shared" at the temporary folder, and the reload makes AppContext
        // pick up big.bin, so searching "big" returns its index.
        app.TestSettings.set(tmp.getRoot(), "shared", shared.getPath(), "percent", "1");
        AppContext.getInstance().reload();
        int index = AppContext.getInstance().search("big")[0];

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new MainFrame();
            }
        });
        final ResultsPanel uploads = frame.getResultsPanel();
        // Port 0 with backlog 1 on loopback; the listening socket is closed as soon as the single
        // connection has been accepted.
        ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket client = new Socket("127.0.0.1", ss.getLocalPort());
        Socket served = ss.accept();
        ss.close();
        Batch batch = new Batch(served, "big.bin", index, new Controller(frame), 0, 0);
        new Thread(batch).start();

        client.setSoTimeout(10000);
        InputStream in = client.getInputStream();
        // Reading one byte shows that the Batch has started sending before the test looks for its
        // row.
        assertTrue(in.read() >= 0);
        // A single ten-second deadline covers both waits: the row appearing here and the status
        // change further down.
        long end = System.currentTimeMillis() + 10000;
        while (uploads.getEntryCount() == 0) {
            if (System.currentTimeMillis() > end)
                fail("no row in the uploads list");
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ResultsPanel.getTable(uploads).setRowSelectionInterval(0, 0);
                deleteButton(uploads).doClick();
            }
        });
        assertEquals(0, uploads.getEntryCount());
        // The loop reads until end of stream or a SocketException, so the test continues only
        // after the serving side has stopped sending.
        try {
            while (in.read() >= 0) {
            }
        } catch (java.net.SocketException e) {
            // closed by the source
        }
        client.close();
        // The Batch runs on its own thread, so its status is polled every 50 ms instead of being
        // read once.
        while (batch.getStatus() == Batch.LOADING) {
            if (System.currentTimeMillis() > end)
                fail("upload still running");
            Thread.sleep(50);
        }
        assertEquals(Batch.CANCELLED, batch.getStatus());
        frame.dispose();
    }
}
