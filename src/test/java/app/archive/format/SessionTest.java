/*
 * Runs real sessions on loopback inside one JVM. Each session gets fresh temporary settings with a
 * free port, a recording controller, a ForwardingRouter and a daemon thread running the incoming
 * listener. Tests connect sessions, then poll with waitFor until both sides report the link, and
 * check the handshake, refusal when full, filling from known hosts, keep-alive drops, ping and
 * pong, searches and filtering, and a window-driven search. setUp shares two files that every
 * session indexes through the process-wide Settings and AppContext.
 */
package app.archive.format;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.TestSettings;
import app.ui.Controller;
import app.ui.MainFrame;
import app.ui.browser.BrowserPanel;

/** The jobs of the peer network: two or three sessions in this JVM on 127.0.0.1. */
public class SessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The window's side, without the window: records what the session tells it. */
    static class Events extends Controller
    {
        /**
         * The lists are filled from session threads; the synchronized callbacks and count keep the
         * tests' polling consistent with them.
         */
        List replies = new ArrayList();
        List failures = new ArrayList();
        List pongs = new ArrayList();
        List up = new ArrayList();

        Events()
        {
            // No window is given; the callbacks below only record, or ignore, what the session
            // reports.
            super(null);
        }

        public synchronized void onReply(Job reply)
        {
            replies.add(reply);
        }

        public synchronized void onPong(TimedRecord pong)
        {
            pongs.add(pong);
        }

        public synchronized void fail(int code, Exception e)
        {
            failures.add(e);
        }

        public synchronized void onConnected(Connection c)
        {
            up.add(c);
        }

        public synchronized void onDisconnected(Connection c)
        {
            up.remove(c);
        }

        public void updateCounts()
        {
        }

        public void onQuery(String text)
        {
        }

        synchronized int count(List l)
        {
            return l.size();
        }
    }

    static int freePort() throws Exception
    {
        // Port 0 asks the system for any free port, whose number is kept after the socket closes.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    static void waitFor(Callable c) throws Exception
    {
        // Polls up to 200 times at 50 ms apart, about 10 seconds. Only Boolean.TRUE ends the wait,
        // a null or false result keeps waiting, and an exception from call propagates.
        for (int i = 0; i < 200; i++)
        {
            if (Boolean.TRUE.equals(c.call()))
                return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** A session as MainApp makes it (controller, router, session, listening socket) on its own port. */
    Session session(int connections) throws Exception
    {
        // Rewrites the shared settings with a fresh port and connection count right before
        // building, so each session in a test is made with its own port.
        TestSettings.set(tmp.getRoot(), "port", String.valueOf(freePort()), "connections", String.valueOf(connections));
        Events events = new Events();
        Session session = new Session(events, new ForwardingRouter(events));
        Thread t = new Thread(IncomingListener.createTask());
        // A daemon thread, so the listener does not keep the JVM running after the tests.
        t.setDaemon(true);
        t.start();
        return session;
    }

    static Events events(Session s)
    {
        return (Events) s.getController();
    }

    static int port(Session s)
    {
        return ConnectionPool.getServerConfig(s.getPool()).getPort();
    }

    static void link(final Session from, final Session to) throws Exception
    {
        // Counts are taken before connecting so the wait needs a new connection on both sides, not
        // one that already existed.
        final int before = to.getConnectionCount(), fromBefore = from.getConnectionCount();
        from.connect("127.0.0.1", port(to));
        waitFor(() -> to.getConnectionCount() > before && from.getConnectionCount() > fromBefore);
    }

    @Before
    public void setUp() throws Exception
    {
        File shared = tmp.newFolder("shared");
        write(new File(shared, "alpha song.mp3"), 3000);
        write(new File(shared, "beta.txt"), 10);
        // Loopback address and the shared folder are set, and reset indexes the two files before
        // each test.
        TestSettings.set(tmp.getRoot(), "address", "127.0.0.1", "shared", shared.getPath());
        AppContext.getInstance().reset();
    }

    static void write(File f, int size) throws Exception
    {
        OutputStream out = new FileOutputStream(f);
        // Only the size matters; the content is zeros.
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void acceptsAnIncomingPeerAndBothListIt() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        b.connect("127.0.0.1", port(a));
        // Both controllers must get onConnected, the accepting side as well as the dialing one.
        waitFor(() -> events(a).count(events(a).up) == 1 && events(b).count(events(b).up) == 1);
        assertEquals(1, a.getConnectionCount());
        assertEquals(1, b.getConnectionCount());
        Connection in = (Connection) events(a).up.get(0);
        assertFalse(in.isOutgoing());
        assertEquals(port(b), in.getPort()); // the port it listens on, told in the handshake
        assertTrue(((Connection) b.getPool().getActiveConnections().get(0)).isOutgoing());
    }

    @Test
    public void aTypedPeerThatIsNotThereFailsWithoutBlocking() throws Exception
    {
        final Session b = session(0);
        // freePort returns a port that is already closed, so the connect must report exactly one
        // failure and leave nothing pending.
        b.connect("127.0.0.1", freePort());
        waitFor(() -> events(b).count(events(b).failures) == 1);
        assertEquals(0, b.getConnectionCount());
        assertEquals(0, b.getPool().getPendingCount());
    }

    @Test
    public void refusesAPeerWhenTheIncomingPlacesAreTaken() throws Exception
    {
        // With no incoming places, a peer doing the handshake by hand gets the busy line and no
        // connection is kept.
        TestSettings.set(tmp.getRoot(), "incoming", "0");
        Session a = session(0);
        Socket s = new Socket("127.0.0.1", port(a));
        s.getOutputStream().write("PEER CONNECT 1\r\n\r\n".getBytes());
        InputStream in = s.getInputStream();
        assertEquals(Connection.BUSY_LINE, Connection.readLine(in));
        s.close();
        assertEquals(0, a.getConnectionCount());
    }

    @Test
    public void thePoolFillsFromKnownHostsAndARemovedConnectionCloses() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        // b only learns a's address; setConnNum(1) makes its pool dial that known host without an
        // explicit connect.
        b.getPool().addKnownHost(new HostPort("127.0.0.1", port(a)));
        b.setConnNum(1);
        waitFor(() -> a.getConnectionCount() == 1 && b.getConnectionCount() == 1);
        // Dropping on b must also clear a's side, so both up lists empty.
        b.dropConnection((Connection) b.getPool().getActiveConnections().get(0));
        waitFor(() -> events(a).count(events(a).up) == 0 && events(b).count(events(b).up) == 0);
    }

    @Test
    public void aSilentPeerIsDroppedByTheKeepAlive() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        link(b, a);
        // This raw socket completes the handshake and then never answers, giving a two
        // connections.
        Socket s = new Socket("127.0.0.1", port(a));
        s.getOutputStream().write("PEER CONNECT 1\r\n\r\n".getBytes());
        waitFor(() -> a.getConnectionCount() == 2);
        // the silent peer never answers a ping; the other session does
        for (int i = 0; i < 600 && a.getConnectionCount() == 2; i++)
            Thread.sleep(100);
        assertEquals(1, a.getConnectionCount());
        assertTrue(((Connection) a.getPool().getActiveConnections().get(0)).isConnected());
        s.close();
    }

    @Test
    public void aPingGetsAPongWithTheSharedFileCount() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        link(b, a);
        waitFor(() -> events(a).count(events(a).pongs) == 1); // the ping sent on accepting
        // A refresh pings again; the second pong reports the two shared files from setUp and b's
        // listening port.
        a.refresh();
        waitFor(() -> events(a).count(events(a).pongs) == 2);
        TimedRecord pong = (TimedRecord) events(a).pongs.get(1);
        assertEquals(2, pong.getFileCount());
        assertEquals(port(b), pong.getPort());
        a.refresh();
        assertEquals(2, Settings.getInstance().getMinValue());
    }

    @Test
    public void aSearchReachesTheOtherPeerAndItsAnswerComesBack() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        link(a, b);
        // search returns the query key, which the reply must carry along with b's port.
        final byte[] id = a.search("alpha", 0, null);
        waitFor(() -> events(a).count(events(a).replies) == 1);
        Job reply = (Job) events(a).replies.get(0);
        assertArrayEquals(id, reply.getQuery());
        assertEquals(port(b), reply.getPort());
        Iterator it = reply.getResults();
        QueryResult hit = (QueryResult) it.next();
        assertFalse(it.hasNext());
        assertEquals("alpha song.mp3", hit.getName());
        assertEquals(3000, hit.getSize());
        // Both sessions share one AppContext in this JVM, so the hit's index resolves to the same
        // file locally.
        assertEquals(AppContext.getInstance().getFile((int) hit.getIndex()).getName(), hit.getName());
        // accepts holds only for a known query key and a hit that matches its text; an unknown key
        // or beta.txt for "alpha" is refused.
        assertTrue(a.accepts(id, hit));
        assertTrue(a.score(id, hit) > 0);
        assertFalse(a.accepts(HexCodec.generateId(), hit));
        assertFalse(a.accepts(id, new QueryResult("beta.txt", 10, 1)));
    }

    /**
     * A depth-first search for the first component of the given type, descending into any
     * container that is not that type; it returns null when none is found.
     */
    static Component find(Container c, Class type)
    {
        for (int i = 0; i < c.getComponentCount(); i++)
        {
            Component x = c.getComponent(i);
            if (!type.isInstance(x) && x instanceof Container)
                x = find((Container) x, type);
            if (x != null && type.isInstance(x))
                return x;
        }
        return null;
    }

    @Test
    public void aSearchTypedInTheWindowShowsTheOtherPeersFiles() throws Exception
    {
        final Session b = session(0);
        final MainFrame[] f = new MainFrame[1];
        // The frame is built on the event thread, with its session driven by a real Controller
        // bound to that frame.
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new MainFrame();
            Controller c = new Controller(f[0]);
            f[0].setSession(new Session(c, new ForwardingRouter(c)));
        });
        link(f[0].getSession(), b);
        final Container tab = f[0].getTaskProcessor();
        SwingUtilities.invokeAndWait(() -> {
            JTextField query = (JTextField) find(tab, JTextField.class);
            query.setText("alpha");
            // postActionEvent fires the field's action as pressing Enter would.
            query.postActionEvent();
        });
        // the near peer answers before the new tab is added: the reply must still reach it
        waitFor(() -> {
            Component shown = ((JTabbedPane) find(tab, JTabbedPane.class)).getSelectedComponent();
            // The wait succeeds only once the selected tab is a BrowserPanel showing one row.
            return shown instanceof BrowserPanel && ((BrowserPanel) shown).getRowCount() == 1;
        });
        f[0].dispose();
    }

    /** A bare peer: does the handshake and then reads what comes. */
    static Socket rawPeer(int port) throws Exception
    {
        Socket s = new Socket("127.0.0.1", port);
        // The 10-second read timeout makes a missing answer fail instead of hanging.
        s.setSoTimeout(10000);
        s.getOutputStream().write("PEER CONNECT 1\r\n\r\n".getBytes());
        // The handshake answer is the OK line followed by a blank line.
        assertEquals(Connection.OK_LINE, Connection.readLine(s.getInputStream()));
        assertEquals("", Connection.readLine(s.getInputStream()));
        return s;
    }

    @Test
    public void aFilteredQueryIsNeitherAnsweredNorForwarded() throws Exception
    {
        final Session a = session(0);
        final Session b = session(0);
        link(a, b);
        Socket c = rawPeer(port(b));
        // b now holds two connections: a and this raw peer.
        waitFor(() -> b.getConnectionCount() == 2);
        a.search("a", 0, null); // one character: the filters drop it
        byte[] id = a.search("beta", 0, null);
        Message m;
        // Messages from b are read until the first query, which must be "beta", so the
        // one-character query never reached this peer.
        do
            m = Message.read(c.getInputStream());
        while (!(m instanceof TextRecord));
        assertEquals("beta", ((TextRecord) m).getName());
        // Exactly one reply, and it carries the "beta" key, so the filtered query got no answer.
        waitFor(() -> events(a).count(events(a).replies) == 1);
        assertArrayEquals(id, ((Job) events(a).replies.get(0)).getQuery());
        c.close();
    }
}
