/*
 * Starts the whole program once through MainApp.main, with settings in a temporary folder and a
 * free loopback port, and exercises the main frame's menus, tabs, dialogs, status bar and session
 * counts. The frame is held in a static field, so each test and other test classes that call
 * startApp reuse one running instance. Standard error is captured during start so a test can
 * require it to be empty. The static helpers are shared with other UI tests.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.archive.format.Session;
import app.archive.format.Settings;

/** The program started as README says, driven through its menus and status bar. */
public class MainFrameTest {
    static MainFrame frame;
    static String startErrors;
    static File settings;

    /** Starts the program once (settings in a temporary folder, a free port). */
    @BeforeClass
    public static synchronized void startApp() throws Exception {
        if (frame != null)
            return;
        // Binding port 0 and closing at once yields a port number that was free a moment ago,
        // which the program is then told to listen on.
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        free.close();
        settings = app.TestSettings.set(Files.createTempDirectory("mainui").toFile(), "port", String.valueOf(free.getLocalPort()), "address", "127.0.0.1");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is restored in finally even if start or the wait fails, and the captured text
        // is kept for the first test.
        System.setErr(new PrintStream(captured, true));
        try {
            MainApp.main(new String[0]);
            waitFor(() -> MainFrame.getInstance() != null && MainFrame.getInstance().isShowing());
        } finally {
            System.setErr(err);
        }
        frame = MainFrame.getInstance();
        startErrors = captured.toString();
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void waitFor(BooleanSupplier ok) throws Exception {
        // Each of up to 200 rounds sleeps 50 ms and then flushes the event queue. The final assert
        // fails the test on timeout.
        for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            edt(() -> {});
        }
        assertTrue(ok.getAsBoolean());
    }

    /**
     * Collects every match, c itself included, depth-first in component order, unlike
     * BrowserFrameTest's find, which stops at the first.
     */
    public static List find(Component c, Class type) {
        List found = new ArrayList();
        collect(c, type, found);
        return found;
    }

    private static void collect(Component c, Class type, List found) {
        if (type.isInstance(c))
            found.add(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, type, found);
    }

    static Window shown(Class type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
                return w;
        return null;
    }

    /** Waits for a message or question box, closes it with the given answer and returns its message. */
    public static Object answer(int value) throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        // Only showing dialogs that hold an option pane count, and the assignment inside the
        // return records that pane for the code below.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !find(w, JOptionPane.class).isEmpty())
                    return (pane[0] = (JOptionPane) find(w, JOptionPane.class).get(0)) != null;
            return false;
        });
        Object message = pane[0].getMessage();
        // Setting the value on the event thread closes the pane as a button press would; the wait
        // then confirms that it has gone.
        SwingUtilities.invokeLater(() -> pane[0].setValue(Integer.valueOf(value)));
        waitFor(() -> !pane[0].isShowing());
        return message;
    }

    static JTabbedPane tabs() {
        return (JTabbedPane) find(frame, JTabbedPane.class).get(0);
    }

    /**
     * The click is queued rather than awaited, because the item may open a modal dialog that
     * answer has to close.
     */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    /** The button of the status bar's first (reset) or last (refresh) card. */
    static IconButton cardButton(int card) {
        for (Object c : find(frame.getProgressPanel(), Container.class))
            if (((Container) c).getLayout() instanceof CardLayout)
                return (IconButton) find(((Container) c).getComponent(card), IconButton.class).get(0);
        return null;
    }

    @Test
    public void startsWithMenusFiveTabsAndStatusBar() {
        assertEquals("", startErrors);
        // Four menus are expected: indexes 0 to 3 are used below as File, Edit, Tools and Help.
        assertEquals(4, frame.getJMenuBar().getMenuCount());
        assertEquals(5, tabs().getTabCount());
        assertTrue(frame.getProgressPanel().isShowing());
    }

    @Test
    public void editItemsSelectTabsAndFileMenuFollows() throws Exception {
        JMenu file = frame.getJMenuBar().getMenu(0), edit = frame.getJMenuBar().getMenu(1);
        // Expected File menu sizes for each tab that the matching Edit item selects; the File menu
        // changes with the selected tab.
        int[] fileItems = {4, 4, 4, 11, 1};
        for (int i = 0; i < 5; i++) {
            int tab = i;
            edt(() -> edit.getItem(tab).doClick());
            assertEquals(i, tabs().getSelectedIndex());
            assertEquals(fileItems[i], file.getItemCount());
        }
        edt(() -> edit.getItem(0).doClick());
        // On tab 0, File item 1 selects tab 2; File item 3 then asks a question with an empty
        // message, and answering no keeps the frame open.
        edt(() -> file.getItem(1).doClick());
        assertEquals(2, tabs().getSelectedIndex());
        click(file.getItem(3));
        assertEquals("", answer(JOptionPane.NO_OPTION));
        assertTrue(frame.isShowing());
    }

    @Test
    public void toolsOpenStatsAndOptions() throws Exception {
        JMenu tools = frame.getJMenuBar().getMenu(2);
        edt(() -> tools.getItem(0).doClick());
        StatsDialog stats = (StatsDialog) shown(StatsDialog.class);
        assertNotNull(stats);
        List buttons = find(stats, AbstractButton.class);
        // The settings file is deleted first, so the stats dialog's first button is shown to write
        // it again.
        settings.delete();
        edt(() -> ((AbstractButton) buttons.get(0)).doClick());
        assertTrue(settings.isFile());
        edt(() -> stats.dispose());
        click(tools.getItem(1));
        waitFor(() -> shown(app.archive.format.ui.FilterPanel.class) != null);
        edt(() -> shown(app.archive.format.ui.FilterPanel.class).setVisible(false));
    }

    @Test
    public void helpShowsInfoAndDocumentOrError() throws Exception {
        JMenu help = frame.getJMenuBar().getMenu(3);
        click(help.getItem(1));
        assertTrue(answer(JOptionPane.OK_OPTION) instanceof WrappingTextArea);
        click(help.getItem(0));
        assertTrue(answer(JOptionPane.OK_OPTION) instanceof WrappingTextArea);
    }

    @Test
    public void statusBarShowsProgressAndItsButtonsWork() throws Exception {
        ProgressPanel bar = frame.getProgressPanel();
        ProgressSlider counters = frame.getStatusModel();
        // setProgress gets three mebibytes, five kibibytes, 125 and 2; among the label texts must
        // be "352" and "2".
        edt(() -> bar.setProgress(3L << 20, 5L << 10, 125, 2));
        List texts = new ArrayList();
        for (Object l : find(bar, JLabel.class))
            texts.add(((JLabel) l).getText());
        assertTrue(texts.toString(), texts.contains("352") && texts.contains("2"));

        IconButton reset = cardButton(0), refresh = cardButton(1);
        // Both counter texts are set to 7, and after reset no label shows 7. Refresh then puts the
        // settings' max value in the third label.
        edt(() -> { counters.setMinText("7"); counters.setMaxText("7"); });
        edt(() -> reset.doClick());
        waitFor(() -> find(counters, JLabel.class).stream().filter(l -> "7".equals(((JLabel) l).getText())).count() == 0);
        edt(() -> refresh.doClick());
        assertEquals(String.valueOf(Settings.getInstance().getMaxValue()),
                ((JLabel) find(counters, JLabel.class).get(2)).getText());

        // Every plain JButton in the bar is clicked, and one of them must open the active
        // connections dialog.
        for (Object b : find(bar, JButton.class))
            if (!(b instanceof IconButton))
                edt(() -> ((JButton) b).doClick());
        assertNotNull(shown(ActiveConnectionsDialog.class));
        edt(() -> shown(ActiveConnectionsDialog.class).dispose());
    }

    @Test
    public void countsFromAPeerBringTheResetCardAndTheResetBringsBackRefresh() throws Exception {
        Session session = frame.getSession();
        // With a second peer started and the frame's session connected, counts above zero and
        // known hosts bring the reset card. Reset empties both and brings refresh, whose click
        // brings counts and the reset card back.
        SlotPanelTest.startPeer();
        session.connect("127.0.0.1", Settings.getInstance().getListenPort());
        // the pong to the connect's own ping already brings counts in
        waitFor(() -> cardButton(0).isShowing() && session.getCounts()[0] > 0 && !session.getPool().getKnownHosts().isEmpty());
        edt(() -> cardButton(0).doClick());
        waitFor(() -> cardButton(1).isShowing() && session.getCounts()[0] == 0 && session.getPool().getKnownHosts().isEmpty());
        edt(() -> cardButton(1).doClick());
        waitFor(() -> cardButton(0).isShowing() && session.getCounts()[0] > 0);
    }
}
