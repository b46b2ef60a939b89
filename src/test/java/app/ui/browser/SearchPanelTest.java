/*
 * Tests the main window's search tabs against a second peer running in the same JVM. start writes
 * settings for that peer, which shares one file, and starts its session and incoming listener. It
 * then switches to a fresh port and builds the frame under test, whose session records each query
 * id in lastId. Results are injected directly through controller.onReply, from the peer's port and
 * from an unused port, so grouping, sorting, downloading and browsing can be checked on a known
 * tab. All tests share one frame and panel, so tab counts are always taken relative to the current
 * size.
 */
package app.ui.browser;

import static app.ui.MainFrameTest.answer;
import static app.ui.MainFrameTest.edt;
import static app.ui.MainFrameTest.find;
import static app.ui.MainFrameTest.waitFor;
import static org.junit.Assert.*;

import app.TestSettings;
import app.archive.format.IncomingListener;
import app.archive.format.QueryResult;
import app.archive.format.AppContext;
import app.archive.format.ExtensionFilter;
import app.archive.format.ForwardingRouter;
import app.archive.format.Job;
import app.archive.format.Session;
import app.archive.format.Settings;
import app.ui.ButtonPanel;
import app.ui.Controller;
import app.ui.MainFrame;
import app.ui.TaskProcessor;
import app.ui.TreeTable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchPanelTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static MainFrame frame;
    static Controller controller;
    /**
     * The overridden search sets this, so a test can build replies that carry the id of the query
     * it just sent.
     */
    static byte[] lastId;
    static TaskProcessor panel;
    /**
     * deadPort was free when chosen and nothing in this class listens on it; peerPort is the
     * second copy's listen port.
     */
    static int deadPort, peerPort;

    /**
     * Binding port 0 and closing the socket returns a port the system had free at that moment.
     */
    static int freePort() throws Exception {
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        free.close();
        return free.getLocalPort();
    }

    /** A second copy sharing "peer file.txt" listens on 127.0.0.1; then this one starts, on another port. */
    @BeforeClass
    public static void start() throws Exception {
        File shared = dir.newFolder("shared");
        new File(shared, "peer file.txt").createNewFile();
        deadPort = freePort();
        peerPort = freePort();
        TestSettings.set(dir.getRoot(), "port", String.valueOf(peerPort), "address", "127.0.0.1", "connections", "0",
                "shared", shared.getPath(), "downloadDir", dir.newFolder("down").getPath());
        // The reload comes after the settings are written, so AppContext picks up the shared
        // folder holding "peer file.txt".
        AppContext.getInstance().reload();
        edt(() -> {
            // The peer gets its own MainFrame and Controller, built on the event thread.
            Controller far = new Controller(new MainFrame());
            new Session(far, new ForwardingRouter(far));
        });
        Thread listener = new Thread(IncomingListener.createTask());
        listener.setDaemon(true);
        listener.start();
        // A fresh port is written before this copy's frame and session are built, so the two do
        // not share the peer's port.
        TestSettings.set(dir.getRoot(), "port", String.valueOf(freePort()));
        edt(() -> {
            frame = new MainFrame();
            controller = new Controller(frame);
            // The anonymous Session subclass only records the id returned by search and passes it
            // on unchanged.
            frame.setSession(new Session(controller, new ForwardingRouter(controller)) {
                public byte[] search(String text, int type, ExtensionFilter filter) {
                    return lastId = super.search(text, type, filter);
                }
            });
            panel = frame.getTaskProcessor();
        });
    }

    /** The names in the downloads list, sorted. */
    static List downloads() {
        List names = new ArrayList();
        TableModel rows = ((JTable) find(frame.getListPanel(), JTable.class).get(0)).getModel();
        for (int i = 0; i < rows.getRowCount(); i++)
            names.add(rows.getValueAt(i, 0));
        // Sorting with a null comparator uses natural order, so the checks do not depend on the
        // order in which downloads were added.
        names.sort(null);
        return names;
    }

    /** The buttons under the results: download all, download, close, browse. */
    static AbstractButton button(int i) {
        return (AbstractButton) find((Component) find(panel, ButtonPanel.class).get(0), AbstractButton.class).get(i);
    }

    static JTabbedPane tabs() {
        return SearchPanel.getTabs(panel);
    }

    /** Types a query, presses Enter and returns the new tab. */
    static BrowserPanel search(String query) throws Exception {
        // Counting from the current tab count lets the tests run in any order on the shared panel;
        // the new tab sits at index before.
        int before = panel.tabSessions.size();
        edt(() -> {
            SearchPanel.getQueryField(panel).setText(query);
            SearchPanel.getQueryField(panel).postActionEvent();
        });
        waitFor(() -> panel.tabSessions.size() == before + 1);
        return (BrowserPanel) panel.tabSessions.get(before);
    }

    static Job reply(byte[] id, int port, String[] names, long[] sizes) {
        QueryResult[] hits = new QueryResult[names.length];
        for (int i = 0; i < names.length; i++)
            hits[i] = new QueryResult(names[i], sizes[i], i + 1);
        return new Job(id, (byte) 3, port, new byte[] {127, 0, 0, 1}, 300, hits, new byte[16]);
    }

    /** A tab holding song one.mp3 from two hosts (one group), song two.ogg and song three.wav. */
    static BrowserPanel tabWithResults() throws Exception {
        BrowserPanel tab = search("song");
        byte[] id = lastId;
        TreeRowModel model = BrowserPanel.getTreeModel(tab);
        // The waits expect 2 and then 4 model rows, while the root ends with three children
        // because both "song one.mp3" hits share a group.
        controller.onReply(reply(id, peerPort, new String[] {"song one.mp3", "song two.ogg"}, new long[] {1000, 5000}));
        waitFor(() -> model.getRowCount() == 2);
        controller.onReply(reply(id, deadPort, new String[] {"song one.mp3", "song three.wav"}, new long[] {1000, 3000}));
        waitFor(() -> model.getRowCount() == 4);
        return tab;
    }

    static FileEntry top(BrowserPanel tab, int i) {
        TreeRowModel model = BrowserPanel.getTreeModel(tab);
        return (FileEntry) model.getChild(model.getRoot(), i);
    }

    @Test
    public void searchRefusesShortQueryAndOpensTab() throws Exception {
        int before = panel.tabSessions.size();
        // Component 2 of the query field's parent is taken as the search button.
        JButton searchButton = (JButton) SearchPanel.getQueryField(panel).getParent().getComponent(2);
        // "ab" is refused: the message is answered with OK, and the tab count stays unchanged.
        edt(() -> SearchPanel.getQueryField(panel).setText("ab"));
        SwingUtilities.invokeLater(searchButton::doClick);
        answer(JOptionPane.OK_OPTION);
        edt(() -> {});
        assertEquals(before, panel.tabSessions.size());

        edt(() -> SearchPanel.getQueryField(panel).setText("some music"));
        edt(searchButton::doClick);
        waitFor(() -> panel.tabSessions.size() == before + 1);
        edt(() -> {});
        assertEquals("some music", tabs().getTitleAt(tabs().getSelectedIndex()));
        // Once a search opens its tab, the query field is cleared and the delay timer runs and
        // then stops.
        assertEquals("", SearchPanel.getQueryField(panel).getText());
        assertTrue(SearchPanel.getDelayTimer(panel).isRunning());
        waitFor(() -> !SearchPanel.getDelayTimer(panel).isRunning());
    }

    @Test
    public void resultsArriveGrouped() throws Exception {
        BrowserPanel tab = tabWithResults();
        edt(() -> {});
        TreeRowModel model = BrowserPanel.getTreeModel(tab);
        // Three top rows remain because the two "song one.mp3" hits form one group holding two
        // children.
        assertEquals(3, model.getChildCount(model.getRoot()));
        FileEntry group = top(tab, 0);
        assertEquals("song one", group.toString());
        assertEquals(2, model.getChildCount(group));
        assertEquals(2, group.detail.getChildCount());
        String title = tabs().getTitleAt(panel.tabSessions.indexOf(tab));
        // The title starts with the query and ends with 4, matching the four hits injected.
        assertTrue(title, title.startsWith("song") && title.endsWith("4"));
        // the keep-open box is on: the group shows its two rows
        assertEquals(5, BrowserPanel.getTable(tab).getRowCount());
    }

    @Test
    public void sortFlipsAndKeepOpenBoxFolds() throws Exception {
        BrowserPanel tab = tabWithResults();
        JTableHeader header = BrowserPanel.getTable(tab).getTableHeader();
        // The same header click is sent twice: with sizes 1000, 5000 and 3000, the first pass
        // gives 5000, 3000, 1000 and the second gives the reverse.
        for (int pass = 0; pass < 2; pass++) {
            edt(() -> {
                Rectangle r = header.getHeaderRect(2);
                // A synthetic MOUSE_CLICKED at x + 5 lands inside column 2's header rectangle.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, 5, 1, false));
            });
            int[] sizes = {top(tab, 0).size.intValue(), top(tab, 1).size.intValue(), top(tab, 2).size.intValue()};
            int[] want = pass == 0 ? new int[] {5000, 3000, 1000} : new int[] {1000, 3000, 5000};
            assertArrayEquals(want, sizes);
        }
        TreeTable table = BrowserPanel.getTable(tab);
        // Unticking the keep-open box folds the group to 3 rows, and ticking it again restores 5.
        edt(() -> SearchPanel.getKeepOpenBox(panel).doClick());
        assertEquals(3, table.getRowCount());
        edt(() -> SearchPanel.getKeepOpenBox(panel).doClick());
        assertEquals(5, table.getRowCount());
    }

    @Test
    public void downloadSelectedAsksBeforeOverwrite() throws Exception {
        BrowserPanel tab = tabWithResults();
        TreeTable table = BrowserPanel.getTable(tab);
        // the group row (with its two sources) and the single ogg row
        edt(() -> {
            table.setRowSelectionInterval(0, 0);
            table.addRowSelectionInterval(3, 3);
            // Button 1 is Download, so one list entry is added per selected row, giving one mp3
            // and one ogg.
            button(1).doClick();
        });
        edt(() -> {});
        assertEquals(Arrays.asList("song one.mp3", "song two.ogg"), downloads());

        // An empty file of the same name in the download folder makes the next download of "song
        // two.ogg" ask before overwriting.
        new File(Settings.getInstance().getDownPath(), "song two.ogg").createNewFile();
        edt(() -> table.setRowSelectionInterval(3, 3));
        // A click count of 2 inside row 3 is a double click that starts the download. invokeLater
        // leaves the test thread free to answer the confirm dialog.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(
                new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getCellRect(3, 0, true).y + 2, 2, false)));
        // Closing the dialog leaves the list at two entries, so it counts as declining.
        answer(JOptionPane.CLOSED_OPTION);
        edt(() -> {});
        assertEquals(2, downloads().size());
        SwingUtilities.invokeLater(() -> button(1).doClick());
        // Answering Yes adds a second "song two.ogg" entry.
        answer(JOptionPane.YES_OPTION);
        edt(() -> {});
        assertEquals(Arrays.asList("song one.mp3", "song two.ogg", "song two.ogg"), downloads());
    }

    @Test
    public void browseHostOpensTabWithItsFiles() throws Exception {
        BrowserPanel tab = tabWithResults();
        int before = panel.tabSessions.size();
        edt(() -> {
            // Row 1 is a source under the first group; browse (button 3) should open a tab holding
            // that host's single file, "peer file".
            BrowserPanel.getTable(tab).setRowSelectionInterval(1, 1);
            button(3).doClick();
        });
        waitFor(() -> panel.tabSessions.size() == before + 1 && ((BrowserPanel) panel.tabSessions.get(before)).getRowCount() == 1);
        assertEquals("peer file", BrowserPanel.getTable((BrowserPanel) panel.tabSessions.get(before)).getValueAt(0, 0).toString());
    }

    @Test
    public void closingLastTabShowsIntro() throws Exception {
        search("close me");
        // Card 0 of cardPanel is the intro, which is hidden while a tab is open.
        Component intro = ((SearchPanel) panel).cardPanel.getComponent(0);
        assertFalse(intro.isVisible());
        // Close (button 2) is pressed until no tab remains, at most 20 times, since earlier tests
        // may have left tabs open.
        for (int i = 0; i < 20 && !panel.tabSessions.isEmpty(); i++)
            edt(() -> button(2).doClick());
        edt(() -> {});
        assertEquals(0, tabs().getTabCount());
        assertTrue(intro.isVisible());
    }
}
