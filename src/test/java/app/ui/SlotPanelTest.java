/*
 * Starts the main app and sets its automatic connections to zero, then starts a second Session in
 * the same process, with a Headless controller, listening on a fresh port. The test types that
 * port into the slot panel to connect. It then waits for a new table row, for the peer's
 * connection count and for the current-connections field. It checks the known-hosts list after
 * Reload and after Remove, then removes the row and waits for both sides to drop back.
 */
package app.ui;

import static app.ui.MainFrameTest.edt;
import static app.ui.MainFrameTest.find;
import static app.ui.MainFrameTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;

import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

import app.archive.format.IncomingListener;
import app.archive.format.Connection;
import app.archive.format.ForwardingRouter;
import app.archive.format.HostPort;
import app.archive.format.Session;
import app.archive.format.Settings;

/** The connections tab against a second peer on 127.0.0.1. */
public class SlotPanelTest {

    /** The second peer's window side: it has no window. */
    static class Headless extends Controller {
        /**
         * Passing null gives this controller no frame, and the overridden callbacks do nothing, so
         * the peer's events never reach a window.
         */
        Headless() { super(null); }
        public void onConnected(Connection c) {}
        public void onDisconnected(Connection c) {}
        public void updateCounts() {}
        public void onQuery(String text) {}
    }

    /** A second peer, as MainApp starts one, on its own port. */
    static Session startPeer() throws Exception {
        // Binding port 0 and closing the socket yields a port that was free at that moment; it
        // becomes the peer's listen port.
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        free.close();
        Settings.getInstance().save();
        app.TestSettings.set(MainFrameTest.settings.getParentFile(), "port", String.valueOf(free.getLocalPort()));
        Headless far = new Headless();
        Session peer = new Session(far, new ForwardingRouter(far));
        // The listener thread is a daemon, so it does not keep the JVM running after the tests.
        Thread listener = new Thread(IncomingListener.createTask());
        listener.setDaemon(true);
        listener.start();
        return peer;
    }

    @Test
    public void connectsListsRemovesAndCounts() throws Exception {
        MainFrameTest.startApp();
        SlotPanel slots = MainFrameTest.frame.getSlotPanel();
        // no automatic connections: only the typed one
        edt(() -> SlotPanel.getTotalField(slots).setText("0"));
        assertEquals(0, Settings.getInstance().getConnections());
        assertEquals(0, MainFrameTest.frame.getSession().getPool().getMaxConnections());
        Session peer = startPeer();
        // This port, read back from Settings after startPeer rewrote it, is the one the test dials
        // to reach the peer.
        int port = Settings.getInstance().getListenPort();
        JTable table = (JTable) find(slots, JTable.class).get(0);

        edt(() -> {
            SlotPanel.getHostField(slots).setText("127.0.0.1");
            SlotPanel.getPortField(slots).setText(String.valueOf(port));
            // Enter in the port field starts the connection, using the host text set just before.
            SlotPanel.getPortField(slots).postActionEvent();
        });
        // Rows that already exist are kept, so the new connection is expected at index before,
        // with its port in column 1.
        int before = table.getRowCount();
        waitFor(() -> table.getRowCount() == before + 1 && peer.getConnectionCount() == 1);
        assertEquals(Integer.valueOf(port), table.getValueAt(before, 1));
        waitFor(() -> String.valueOf(before + 1).equals(SlotPanel.getCurrentField(slots).getText()));

        // the peer's pong names it: the known hosts list shows it after Reload, and Remove forgets it
        ItemListPanel hosts = (ItemListPanel) find(MainFrameTest.frame, ItemListPanel.class).get(0);
        JList known = (JList) find(hosts, JList.class).get(0);
        List buttons = find(hosts, IconButton.class);
        HostPort named = new HostPort("127.0.0.1", port);
        // Reload (button 1) is clicked on every poll, because the host appears only after the peer
        // answers, and a single early click could miss it.
        waitFor(() -> {
            ((IconButton) buttons.get(1)).doClick();
            return ((javax.swing.DefaultListModel) known.getModel()).contains(named);
        });
        // Remove is button 2, and its effect is checked on the session pool's known hosts, not
        // only on the list model.
        edt(() -> { known.setSelectedValue(named, false); ((IconButton) buttons.get(2)).doClick(); });
        assertFalse(MainFrameTest.frame.getSession().getPool().getKnownHosts().contains(named));

        // Removing the selected row with the slot panel's second icon button should bring the row
        // count, the peer's connection count and the current field back to their earlier values.
        edt(() -> {
            table.setRowSelectionInterval(before, before);
            ((IconButton) find(slots, IconButton.class).get(1)).doClick();
        });
        assertEquals(before, table.getRowCount());
        waitFor(() -> peer.getConnectionCount() == 0 && String.valueOf(before).equals(SlotPanel.getCurrentField(slots).getText()));
    }
}
