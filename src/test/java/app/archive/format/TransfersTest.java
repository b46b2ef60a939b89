/*
 * Runs a real Session end to end on the loopback address, with the settings written into a
 * temporary folder, a MainFrame and an IncomingListener thread. setUp writes the settings and
 * builds the window, and each test then starts the session itself through startSession. Tests that
 * need to see download jobs pass a Controller subclass that records the Download handed to
 * onRequest. Transfers move on other threads, so the tests poll with waitFor instead of asserting
 * at once.
 */
package app.archive.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.TestSettings;
import app.session.FileExistsException;
import app.ui.Controller;
import app.ui.MainFrame;

public class TransfersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Download folder named in the settings, checked afterwards for files that should or should
     * not be there.
     */
    private File down;
    /**
     * Port written into the settings and used both in the RemoteFile results and for raw sockets
     * opened by the tests.
     */
    private int port;
    private MainFrame frame;
    private Session session;

    @Before
    public void setUp() throws Exception {
        down = tmp.newFolder("down");
        port = freePort();
        // Key and value pairs follow the temporary root, and each test gets its own download and
        // part folders.
        TestSettings.set(tmp.getRoot(), "port", String.valueOf(port), "address", "127.0.0.1", "connections", "0", "timeout", "1000",
                "retries", "0", "downloadDir", down.getPath(), "tempDir", tmp.newFolder("part").getPath());
        // invokeAndWait builds the frame on the event dispatch thread and returns only once it
        // exists, so no test sees a null frame.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new MainFrame();
            }
        });
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    // the session and its listening socket, joined as MainApp joins them
    private void startSession() {
        session = startSession(new Controller(frame), frame);
    }

    /**
     * The Controller is a parameter so that tests can hand in a subclass that captures callbacks;
     * the same frame is given both to the Controller and to setSession.
     */
    private static Session startSession(Controller controller, MainFrame frame) {
        Session s = new Session(controller, new ForwardingRouter(controller));
        frame.setSession(s);
        Thread t = new Thread(IncomingListener.createTask());
        // As a daemon, the listener thread cannot keep the JVM running after the tests end.
        t.setDaemon(true);
        t.start();
        return s;
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system choose an unused port on loopback; the socket is closed again so
        // that the port is free for the session to bind.
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int p = free.getLocalPort();
        free.close();
        return p;
    }

    /**
     * Polls every 50 ms for up to 10 s; an exception from the condition passes straight through to
     * the test.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call().booleanValue()) {
            if (System.currentTimeMillis() > end)
                fail("no result within 10 s");
            Thread.sleep(50);
        }
    }

    private boolean listShows(String name) {
        // Searches the list panel depth first for its first JTable and compares column 0 of the
        // table model with the file name.
        JTable table = (JTable) find(frame.getListPanel());
        for (int i = 0; i < table.getRowCount(); i++)
            if (name.equals(table.getModel().getValueAt(i, 0)))
                return true;
        return false;
    }

    private static java.awt.Component find(java.awt.Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component x = c.getComponent(i);
            if (x instanceof JTable)
                return x;
            // Descends into nested containers and returns the first JTable found in that subtree,
            // or null when the panel holds none.
            if (x instanceof java.awt.Container && find((java.awt.Container) x) != null)
                return find((java.awt.Container) x);
        }
        return null;
    }

    private Item[] result(String name) {
        return new Item[] { new RemoteFile("127.0.0.1", port, Integer.valueOf(0), name, Integer.valueOf(10),
                HexCodec.generateId(), Integer.valueOf(350)) };
    }

    /** The request leaves without its blank words and line ends, the source closes it, the row fails. */
    @Test
    public void downloadShowsInTheListAndFailsAtTheBlankExchange() throws Exception {
        // A one-slot array, because the anonymous Controller cannot assign to a local variable and
        // the polling lambda reads the captured job.
        final Download[] job = new Download[1];
        session = startSession(new Controller(frame) {
            public void onRequest(Download j) {
                job[0] = j;
                super.onRequest(j);
            }
        }, frame);
        session.download(result("a.txt"), false);
        // Both conditions are needed: the row must appear in the list and the job must end in
        // FAILED.
        waitFor(() -> listShows("a.txt") && job[0].getCode() == Transfer.FAILED);
        // A failed transfer leaves no file behind in the download folder.
        assertFalse(new File(down, "a.txt").exists());
    }

    /** A file that is there already is only replaced when asked again with overwrite. */
    @Test
    public void existingFileNeedsOverwrite() throws Exception {
        startSession();
        // Asserted so that the test really starts with the file present.
        assertTrue(new File(down, "b.txt").createNewFile());
        try {
            session.download(result("b.txt"), false);
            fail("no FileExistsException");
        } catch (FileExistsException e) {
            // The exception carries the name of the file that already exists.
            assertEquals("b.txt", e.getFileName());
        }
        // With overwrite set to true the same call must not throw.
        session.download(result("b.txt"), true);
    }

    /** An upload request that can't be read is refused and closed at once. */
    @Test
    public void unreadableRequestIsClosed() throws Exception {
        startSession();
        Socket s = new Socket("127.0.0.1", port);
        // A 10 s read timeout turns a listener that never answers into an exception instead of a
        // test that hangs.
        s.setSoTimeout(10000);
        s.getOutputStream().write("x/0/a.txt x/1\r\n\r\n".getBytes("ISO-8859-1"));
        // -1 means the listener closed the connection without sending a single byte.
        assertEquals(-1, s.getInputStream().read());
        s.close();
    }

    /** Two copies; the direct connect is refused, the push goes along the reply's route, the source dials back. */
    @Test
    public void refusedConnectSendsPushAlongTheReplyRoute() throws Exception {
        // Five zero bytes in a shared folder, indexed through AppContext.reload before the first
        // session starts so that it can answer the search.
        File shared = tmp.newFolder("shared");
        OutputStream out = new FileOutputStream(new File(shared, "report.txt"));
        out.write(new byte[5]);
        out.close();
        TestSettings.set(tmp.getRoot(), "shared", shared.getPath());
        AppContext.getInstance().reload();
        startSession();

        // the second copy, on its own port with its own window
        TestSettings.set(tmp.getRoot(), "port", String.valueOf(freePort()));
        // A Vector is used because the replies are added on the session's thread while waitFor
        // reads them on the test thread.
        final List replies = new Vector();
        final Download[] job = new Download[1];
        final MainFrame[] frame2 = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame2[0] = new MainFrame();
            }
        });
        Session local = startSession(new Controller(frame2[0]) {
            public void onReply(Job reply) {
                replies.add(reply);
                super.onReply(reply);
            }

            public void onRequest(Download j) {
                job[0] = j;
                super.onRequest(j);
            }
        }, frame2[0]);
        // The second copy connects to the first one's listening port, so its search reaches the
        // shared file.
        local.getPool().openConnection("127.0.0.1", port);
        local.search("report.txt", 0, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(!replies.isEmpty());
            }
        });
        // The file's index comes from the first element of the local AppContext search, and it
        // goes into the result and into the dial-back line.
        int index = AppContext.getInstance().search("report")[0];
        // The address is a port that was free a moment ago, so a direct connect finds no listener
        // there; the first session's servent id lets the push be routed back to it.
        local.download(new Item[] { new RemoteFile("127.0.0.1", freePort(), Integer.valueOf(index), "report.txt",
                Integer.valueOf(5), session.getRouter().getServentId(), Integer.valueOf(350)) }, false);
        // the socket the source opened back carries the request, then the blank exchange ends it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(job[0] != null && job[0].getCode() == Transfer.LOADING);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.valueOf(job[0].getCode() == Transfer.FAILED);
            }
        });

        // a dial-back that no download waits for is closed
        Socket s = new Socket("127.0.0.1", Settings.getInstance().getListenPort());
        s.setSoTimeout(10000);
        // The request line is built from DIAL_BACK, the index and a freshly generated id that no
        // waiting download knows.
        s.getOutputStream().write((IncomingListener.DIAL_BACK + " " + index + ":" + HexCodec.encode(HexCodec.generateId())
                + "/report.txt\r\n\r\n").getBytes("ISO-8859-1"));
        // Closing without any answer is what the test expects for an unmatched dial-back.
        assertEquals(-1, s.getInputStream().read());
        s.close();
        frame2[0].dispose();
    }
}
