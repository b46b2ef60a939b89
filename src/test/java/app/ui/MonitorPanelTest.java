/*
 * Uses the running main frame from MainFrameTest and a second peer from SlotPanelTest, which
 * connects to it and sends three searches. The monitor list must show them newest first, shrink to
 * two lines when the limit field is typed, and tell its listeners. A double click on the top line
 * must open a results tab for that text while the first main tab stays selected.
 */
package app.ui;

import static app.ui.MainFrameTest.edt;
import static app.ui.MainFrameTest.find;
import static app.ui.MainFrameTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

import app.archive.format.Session;
import app.archive.format.Settings;

/** The monitor tab: incoming lines, the line limit, a double-clicked line searched. */
public class MonitorPanelTest {

    @Test
    public void showsNewestFirstTrimsToLimitAndSearchesDoubleClickedLine() throws Exception {
        MainFrameTest.startApp();
        MonitorPanel monitor = MainFrameTest.frame.getMonitor();
        JList list = (JList) find(monitor, JList.class).get(0);
        IntegerField limit = (IntegerField) find(monitor, IntegerField.class).get(0);
        edt(() -> ((JCheckBox) find(monitor, JCheckBox.class).get(0)).setSelected(true));
        // the queries come from a second peer connected to this one
        int port = Settings.getInstance().getListenPort();
        Session peer = SlotPanelTest.startPeer();
        peer.connect("127.0.0.1", port);
        waitFor(() -> peer.getConnectionCount() == 1);
        String[] queries = {"oldest query", "older query", "newer query"};
        for (String q : queries) {
            // Each query waits for the list to grow by one, so the three lines keep the order they
            // were sent in.
            int before = list.getModel().getSize();
            peer.search(q, 0, null);
            waitFor(() -> list.getModel().getSize() == before + 1);
        }
        assertEquals("newer query", list.getModel().getElementAt(0));
        assertEquals("oldest query", list.getModel().getElementAt(2));

        // the list is told of the new limit
        List events = new ArrayList();
        list.getModel().addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { events.add(e); }
            public void intervalRemoved(ListDataEvent e) { events.add(e); }
            public void contentsChanged(ListDataEvent e) { events.add(e); }
        });
        // Typing "2x" leaves "2" in the field and trims the list to its two newest lines, dropping
        // "oldest query".
        edt(() -> limit.setText("2x"));
        assertEquals("2", limit.getText());
        assertEquals(2, list.getModel().getSize());
        assertFalse(events.isEmpty());
        assertEquals("newer query", list.getModel().getElementAt(0));
        assertEquals("older query", list.getModel().getElementAt(1));

        edt(() -> {
            // A two-click event goes straight to every list listener at the top row, so "newer
            // query" is the line searched.
            MouseEvent click = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
            for (MouseListener l : list.getMouseListeners())
                l.mouseClicked(click);
        });
        JTabbedPane results = (JTabbedPane) find(MainFrameTest.frame.getTaskProcessor(), JTabbedPane.class).get(0);
        waitFor(() -> results.indexOfTab("newer query") >= 0);
        // Opening the results tab does not switch the main window away from its first tab.
        assertEquals(0, MainFrameTest.tabs().getSelectedIndex());
    }
}
