/*
 * Drives the FilterPanel options dialog through its real Swing components, on a MainFrame with a
 * Session and a settings file in a temporary folder. All Swing work runs on the event dispatch
 * thread through edt. A daemon thread answers every JOptionPane with NO and records its message
 * type in shown, so tests can check which kind of message came up without blocking. Fields are
 * found by type inside a named panel class, in depth-first order, and saved() reads the file back
 * to check what a fresh start would load.
 */
package app.archive.format.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.archive.format.AppContext;
import app.archive.format.ForwardingRouter;
import app.archive.format.Session;
import app.archive.format.Settings;
import app.ui.ButtonPanel;
import app.ui.CacheSizePanel;
import app.ui.Controller;
import app.ui.IntegerField;
import app.ui.LabeledTextField;
import app.ui.MainFrame;
import app.ui.OptionsPanel;

/** The options dialog on a main window and a session, with the settings file in a temporary folder. */
public class FilterPanelTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Settings file returned by TestSettings.set, read back by saved().
     */
    private File file;
    private MainFrame frame;
    private Session session;
    private FilterPanel dialog;
    /**
     * Synchronized because the answering thread appends to it while the test thread reads it.
     */
    private final List<Integer> shown = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Volatile so that the answering thread sees tearDown set it to false and leaves its loop.
     */
    private volatile boolean running = true;

    /**
     * Unlike Runnable, this lets lambdas throw checked exceptions, which edt then rethrows on the
     * test thread.
     */
    interface Job { void run() throws Exception; }

    @Before
    public void setUp() throws Exception
    {
        // The settings must exist before the frame and session are built inside edt.
        file = app.TestSettings.set(tmp.getRoot());
        edt(() -> {
            frame = new MainFrame();
            Controller controller = new Controller(frame);
            session = new Session(controller, new ForwardingRouter(controller));
            frame.setSession(session);
        });
        // Started after the frame exists, and polls until tearDown stops it.
        Thread closer = new Thread(this::answerMessages);
        closer.setDaemon(true);
        closer.start();
    }

    @After
    public void tearDown() throws Exception
    {
        running = false;
        // Disposes only option dialogs and this test's frame, on the event dispatch thread.
        edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof FilterPanel || w == frame) w.dispose();
        });
    }

    /** Answers every message or question box with "No", noting its message type. */
    private void answerMessages()
    {
        // Panes already answered are remembered, because a pane stays showing for a while after
        // setValue and would otherwise be counted again on the next 30 ms pass.
        List<JOptionPane> done = new ArrayList<JOptionPane>();
        while (running) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
                if (pane != null && !done.contains(pane)) {
                    done.add(pane);
                    shown.add(pane.getMessageType());
                    // Setting the value closes the dialog that a JOptionPane show call is blocked
                    // in, and it is done on the event dispatch thread.
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
                }
            }
            try { Thread.sleep(30); } catch (InterruptedException e) { return; }
        }
    }

    @Test
    public void opensFromTheToolsMenuOnPage0AndFromSetModeActionOnPage5() throws Exception
    {
        // The settings are saved before the dialog opens, so the values the dialog shows prove
        // that it loads from the settings.
        Settings s = Settings.getInstance();
        s.setMaxRetry(7);
        s.setPrefix("pre");
        s.save();
        // The menu item is found by the simple class name of its listener rather than by its
        // label.
        AbstractButton tools = (AbstractButton) findListener(frame, "ShowOptionsListener");
        // invokeLater, not edt, because the click may open a modal dialog that would block
        // invokeAndWait.
        SwingUtilities.invokeLater(tools::doClick);
        FilterPanel d = waitForDialog();
        dialog = d;
        assertEquals(0, find(d, JTabbedPane.class).getSelectedIndex());
        assertEquals(7, num(RetryPanel.class, 0).getIntValue());
        assertEquals("pre", text(PrefixPanel.class, 0).getValue());
        // Button 1 is Cancel, which closes the dialog.
        edt(() -> buttons(d)[1].doClick());
        waitFor(() -> !d.isShowing());

        AbstractButton setMode = (AbstractButton) findListener(frame, "SetModeAction");
        SwingUtilities.invokeLater(setMode::doClick);
        // The second way in must show the same dialog instance, this time on tab 5.
        assertSame(d, waitForDialog());
        assertEquals(5, find(d, JTabbedPane.class).getSelectedIndex());
        edt(() -> buttons(d)[1].doClick());
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void okSavesEveryPageAndTheNextStartReadsItBack() throws Exception
    {
        File share = tmp.newFolder("share");
        // A file with a name that no other file has, so that the search after OK can prove the new
        // shared folder was indexed.
        new File(share, "optionsjob.txt").createNewFile();
        File dl = tmp.newFolder("dl");
        show();
        edt(() -> {
            text(PathFilterPanel.class, 0).setValue(dl.getPath());
            text(PathFilterPanel.class, 1).setValue(share.getPath());
            num(SizeFilterPanel.class, 0).setIntValue(5);
            num(SizeFilterPanel.class, 1).setIntValue(50);
            num(ServerSettingsPanel.class, 0).setIntValue(2);
            num(BufferPanel.class, 0).setIntValue(32);
            num(PagePanel.class, 0).setIntValue(11);
            num(PagePanel.class, 1).setIntValue(99);
            num(RetryPanel.class, 0).setIntValue(4);
            in(AdvancedOptionsPanel.class, JSlider.class, 0).setValue(40);
            in(MiscPanel.class, JCheckBox.class, 0).setSelected(false);
            in(MiscPanel.class, JCheckBox.class, 1).setSelected(true);
            in(MiscPanel.class, JTextField.class, 0).setText("abc");
            num(MiscPanel.class, 0).setIntValue(9);
            in(MiscPanel.class, JCheckBox.class, 2).setSelected(true);
            in(OptionCheckPanel.class, JCheckBox.class, 0).setSelected(true);
            in(OptionsPanel.class, JCheckBox.class, 0).setSelected(true);
            text(ExtensionPanel.class, 0).setValue("txt");
            text(PrefixPanel.class, 0).setValue("p_");
            text(PrefixPanel.class, 1).setValue("_s");
            num(CacheSizePanel.class, 0).setIntValue(55);
            in(CacheSizePanel.class, JSlider.class, 0).setValue(30);
            // Clicking OK inside the same edt block means every field change is in place before
            // validation and saving begin.
            buttons(dialog)[0].doClick();
        });
        assertFalse(dialog.isShowing());
        // The first box shown after OK was a question, and the helper thread answered it with NO.
        assertEquals(Integer.valueOf(JOptionPane.QUESTION_MESSAGE), shown.get(0));
        // The connections value of 2 reaches the running session's pool, not only the file.
        assertEquals(2, session.getPool().getMaxConnections());
        waitFor(() -> AppContext.getInstance().search("optionsjob").length == 1);
        javax.swing.tree.TreeModel tree = frame.getLibrary().getTree().getModel();
        // The library tree gains exactly one child under its root for the new share.
        waitFor(() -> tree.getChildCount(tree.getRoot()) == 1);
        // Pairs of settings key and expected text, checked two at a time against the saved file.
        String[] want = {"downloadDir", dl.getPath(), "shared", share.getPath(), "minSize", "5", "maxSize", "50",
            "connections", "2", "bufferSize", "32", "retryDelay", "11", "retryTimeout", "99", "retries", "4", "percent", "40",
            "recurse", "false", "followLinks", "true", "filter", "abc", "filterSize", "9", "forceUpdate", "true", "option", "true",
            "optionD", "true", "extensions", "txt", "prefix", "p_", "suffix", "_s", "cacheSize", "55", "cachePercent", "30"};
        // Polled rather than read once, so the check does not depend on the file being written
        // before OK returns.
        waitFor(() -> {
            Properties r = saved();
            for (int i = 0; i < want.length; i += 2)
                if (!want[i + 1].equals(r.getProperty(want[i]))) return false;
            return true;
        });
    }

    @Test
    public void anAddedFolderJoinsTheSharedFolders() throws Exception
    {
        File a = tmp.newFolder("a"), b = tmp.newFolder("b");
        show();
        // One folder goes through the text field and one through addPath, and Apply must save
        // both, in that order.
        edt(() -> { text(PathFilterPanel.class, 1).setValue(a.getPath()); dialog.addPath(b.getPath()); buttons(dialog)[2].doClick(); });
        waitFor(() -> java.util.Arrays.asList(FilterPanel.getConfig(dialog).getPaths()).equals(java.util.Arrays.asList(a.getPath(), b.getPath())));
    }

    @Test
    public void applyKeepsTheDialogOpenAndSavesCancelDropsTheChange() throws Exception
    {
        show();
        // Button 2 is Apply.
        edt(() -> { num(RetryPanel.class, 0).setIntValue(6); buttons(dialog)[2].doClick(); });
        assertTrue(dialog.isShowing());
        waitFor(() -> "6".equals(saved().getProperty("retries")));
        // Cancel after a change to 9 must leave the stored value at 6.
        edt(() -> { num(RetryPanel.class, 0).setIntValue(9); buttons(dialog)[1].doClick(); });
        assertFalse(dialog.isShowing());
        assertEquals(6, FilterPanel.getConfig(dialog).getMaxRetry());
        // Reloading puts the stored 6 back into the field, replacing the 9 that was cancelled.
        edt(() -> dialog.loadSettings());
        assertEquals(6, num(RetryPanel.class, 0).getIntValue());
    }

    @Test
    public void checkedValuesShowTheDialogsMessageAndSaveNothingWrong() throws Exception
    {
        show();
        Settings config = FilterPanel.getConfig(dialog);
        String downPath = config.getDownPath();
        // Case 0 sets a minimum size of 60 above a maximum of 50; case 1 names a download folder
        // that does not exist.
        Job[] wrong = {
            () -> { num(SizeFilterPanel.class, 0).setIntValue(60); num(SizeFilterPanel.class, 1).setIntValue(50); },
            () -> text(PathFilterPanel.class, 0).setValue(new File(tmp.getRoot(), "none").getPath()),
        };
        for (int i = 0; i < wrong.length; i++) {
            Job job = wrong[i];
            // Each case clicks OK right after its change, inside a single edt call.
            edt(() -> { job.run(); buttons(dialog)[0].doClick(); });
            // Exactly one new message per case, which must be an error box, and the dialog stays
            // open.
            assertEquals("case " + i, i + 1, shown.size());
            assertEquals(Integer.valueOf(JOptionPane.ERROR_MESSAGE), shown.get(i));
            assertTrue(dialog.isShowing());
        }
        // The defaults of 0 and 100 and the old download path remain in the settings object, and
        // the path field shows the old path again.
        assertEquals(0, config.getMinFileSize());
        assertEquals(100, config.getMaxFileSize());
        assertEquals(downPath, config.getDownPath());
        assertEquals(downPath, text(PathFilterPanel.class, 0).getValue());
    }

    private void show() throws Exception
    {
        edt(() -> {
            dialog = new FilterPanel(frame);
            dialog.loadSettings();
            // Non-modal, so setVisible returns and the test can go on while the dialog is showing.
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }

    /** The settings file as the next start reads it. */
    private Properties saved() throws Exception
    {
        Properties p = new Properties();
        // try-with-resources closes the file even when load throws.
        try (InputStream in = new FileInputStream(file)) { p.load(in); }
        return p;
    }

    /**
     * Both helpers count only fields of that type inside the panel, so index 0 is the first such
     * field in depth-first order.
     */
    private IntegerField num(Class<?> panel, int i) { return in(panel, IntegerField.class, i); }

    private LabeledTextField text(Class<?> panel, int i) { return in(panel, LabeledTextField.class, i); }

    /** The i-th component of the type in the dialog's panel of that class. */
    private <T> T in(Class<?> panel, Class<T> type, int i) { return all((Component) find(dialog, panel), type).get(i); }

    /** OK, Cancel and Apply, in that order. */
    private static AbstractButton[] buttons(FilterPanel d)
    {
        // Only the direct children of the first ButtonPanel are taken, in the order they were
        // added.
        List<AbstractButton> list = new ArrayList<AbstractButton>();
        for (Component c : find(d, ButtonPanel.class).getComponents())
            if (c instanceof AbstractButton) list.add((AbstractButton) c);
        return list.toArray(new AbstractButton[0]);
    }

    private static <T> List<T> all(Component c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        // The component itself is counted before its children, giving a depth-first pre-order
        // list; a null start gives an empty list.
        if (type.isInstance(c)) found.add(type.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) found.addAll(all(k, type));
        return found;
    }

    private static <T> T find(Component c, Class<T> type)
    {
        List<T> found = all(c, type);
        // Returns the first match in that order, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static Component findListener(Component c, String name)
    {
        if (c instanceof AbstractButton)
            for (ActionListener l : ((AbstractButton) c).getActionListeners())
                if (l.getClass().getSimpleName().equals(name)) return c;
        // A JMenu keeps its items in its popup menu, so getMenuComponents is needed to reach them;
        // plain containers use getComponents.
        Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component k : kids) {
            Component found = findListener(k, name);
            if (found != null) return found;
        }
        return null;
    }

    private static FilterPanel waitForDialog() throws Exception
    {
        FilterPanel[] found = new FilterPanel[1];
        // If more than one FilterPanel is showing, the last one in Window.getWindows() is taken.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof FilterPanel && w.isShowing()) found[0] = (FilterPanel) w;
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(Callable<Boolean> check) throws Exception
    {
        // At most 200 checks 50 ms apart, about 10 s; the final assertTrue checks once more, so a
        // condition that turns true at the very end still passes.
        for (int i = 0; i < 200 && !check.call(); i++) Thread.sleep(50);
        assertTrue(check.call());
    }

    private static void edt(Job job) throws Exception
    {
        Exception[] failure = new Exception[1];
        // Exceptions thrown by the job, checked or not, are caught here and rethrown as they are,
        // instead of being wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
    }
}
