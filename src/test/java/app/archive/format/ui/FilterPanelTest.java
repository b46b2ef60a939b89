package app.archive.format.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
import app.archive.format.Scorer;
import app.archive.format.Settings;
import app.ui.ButtonPanel;
import app.ui.Controller;
import app.ui.IntegerField;
import app.ui.LabeledTextField;
import app.ui.MainFrame;

/** The options dialog on a main window and a session, with the settings file in a temporary folder. */
public class FilterPanelTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file;
    private MainFrame frame;
    private Scorer session;
    private FilterPanel dialog;
    private final List<Integer> shown = Collections.synchronizedList(new ArrayList<Integer>());
    private volatile boolean running = true;

    interface Job { void run() throws Exception; }

    @Before
    public void setUp() throws Exception
    {
        file = new File(tmp.getRoot(), "settings.properties");
        Settings.setFile(file);
        edt(() -> {
            frame = new MainFrame();
            Controller controller = new Controller(frame);
            session = new Scorer(controller, new ForwardingRouter(controller));
            frame.setSession(session);
        });
        Thread closer = new Thread(this::answerMessages);
        closer.setDaemon(true);
        closer.start();
    }

    @After
    public void tearDown() throws Exception
    {
        running = false;
        edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof FilterPanel || w == frame) w.dispose();
        });
    }

    /** Answers every message or question box with "No", noting its message type. */
    private void answerMessages()
    {
        List<JOptionPane> done = new ArrayList<JOptionPane>();
        while (running) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
                if (pane != null && !done.contains(pane)) {
                    done.add(pane);
                    shown.add(pane.getMessageType());
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
                }
            }
            try { Thread.sleep(30); } catch (InterruptedException e) { return; }
        }
    }

    @Test
    public void opensFromTheToolsMenuOnPage0AndFromSetModeActionOnPage5() throws Exception
    {
        Settings s = Settings.getInstance();
        s.setMaxRetry(7);
        s.setPrefix("pre");
        s.save();
        AbstractButton tools = (AbstractButton) findListener(frame, "SelectIndexZeroListener");
        SwingUtilities.invokeLater(tools::doClick);
        FilterPanel d = waitForDialog();
        assertEquals(0, ((JTabbedPane) get(d, "tabs")).getSelectedIndex());
        assertEquals(7, ((IntegerField) get(d, "retry")).getIntValue());
        assertEquals("pre", ((LabeledTextField) get(d, "forcedPrefix")).getValue());
        edt(() -> buttons(d)[1].doClick());
        waitFor(() -> !d.isShowing());

        AbstractButton setMode = (AbstractButton) findListener(frame, "SetModeAction");
        SwingUtilities.invokeLater(setMode::doClick);
        assertSame(d, waitForDialog());
        assertEquals(5, ((JTabbedPane) get(d, "tabs")).getSelectedIndex());
        edt(() -> buttons(d)[1].doClick());
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void okSavesEveryPageAndTheNextStartReadsItBack() throws Exception
    {
        File share = tmp.newFolder("share");
        new File(share, "optionsjob.txt").createNewFile();
        File dl = tmp.newFolder("dl");
        show();
        edt(() -> {
            text("downPath").setValue(dl.getPath());
            text("targetDirs").setValue(share.getPath());
            num("minFileSize").setIntValue(5);
            num("maxFileSize").setIntValue(50);
            num("maxConn").setIntValue(2);
            num("bufSize").setIntValue(32);
            num("minIdleTime").setIntValue(11);
            num("maxTimeout").setIntValue(99);
            num("retry").setIntValue(4);
            ((JSlider) get(dialog, "percent")).setValue(40);
            ((JCheckBox) get(dialog, "recursive")).setSelected(false);
            ((JCheckBox) get(dialog, "followCheck")).setSelected(true);
            ((JTextField) get(dialog, "filterField")).setText("abc");
            num("filterSize").setIntValue(9);
            ((JCheckBox) get(dialog, "reloadCheck")).setSelected(true);
            find((Container) get(dialog, "extndOptsPanel"), JCheckBox.class).setSelected(true);
            find((Container) get(dialog, "plyrOptsPanel"), JCheckBox.class).setSelected(true);
            text("allowedExts").setValue("txt");
            text("forcedPrefix").setValue("p_");
            text("forceSuffix").setValue("_s");
            find((Container) get(dialog, "cachePath"), IntegerField.class).setIntValue(55);
            find((Container) get(dialog, "cachePath"), JSlider.class).setValue(30);
            buttons(dialog)[0].doClick();
        });
        assertFalse(dialog.isShowing());
        assertEquals(Integer.valueOf(JOptionPane.QUESTION_MESSAGE), shown.get(0));
        assertEquals(2, session.getPool().getMaxConnections());
        // the library first: restart() below replaces the settings the reload threads read
        waitFor(() -> AppContext.getInstance().search("optionsjob").length == 1);
        javax.swing.tree.TreeModel tree = frame.getLibrary().getTree().getModel();
        waitFor(() -> tree.getChildCount(tree.getRoot()) == 1);
        waitFor(() -> {
            Settings r = restart();
            return r.getDownPath().equals(dl.getPath()) && r.getTargetDirs().equals(share.getPath())
                && r.getMinFileSize() == 5 && r.getMaxFileSize() == 50 && r.getConnections() == 2
                && r.getBufSize() == 32 && r.getMinIdleTime() == 11 && r.getMaxTimeout() == 99
                && r.getMaxRetry() == 4 && r.getPercent() == 40 && !r.getRecurse() && r.getFollowLinks()
                && r.getFilter().equals("abc") && r.getFilterSize() == 9 && r.getForceUpdate()
                && r.getOption() && r.getOptionD() && r.getAllowedExts().equals("txt")
                && r.getPrefix().equals("p_") && r.getSuffix().equals("_s")
                && r.getCacheSize() == 55 && r.getCachePercent() == 30;
        });
    }

    @Test
    public void anAddedFolderJoinsTheSharedFolders() throws Exception
    {
        File a = tmp.newFolder("a"), b = tmp.newFolder("b");
        show();
        edt(() -> { text("targetDirs").setValue(a.getPath()); dialog.addPath(b.getPath()); buttons(dialog)[2].doClick(); });
        waitFor(() -> java.util.Arrays.asList(FilterPanel.getConfig(dialog).getPaths()).equals(java.util.Arrays.asList(a.getPath(), b.getPath())));
    }

    @Test
    public void applyKeepsTheDialogOpenAndSavesCancelDropsTheChange() throws Exception
    {
        show();
        edt(() -> { num("retry").setIntValue(6); buttons(dialog)[2].doClick(); });
        assertTrue(dialog.isShowing());
        waitFor(() -> restart().getMaxRetry() == 6);
        edt(() -> { num("retry").setIntValue(9); buttons(dialog)[1].doClick(); });
        assertFalse(dialog.isShowing());
        assertEquals(6, FilterPanel.getConfig(dialog).getMaxRetry());
        edt(() -> dialog.loadSettings());
        assertEquals(6, num("retry").getIntValue());
    }

    @Test
    public void checkedValuesShowTheDialogsMessageAndSaveNothingWrong() throws Exception
    {
        show();
        Settings config = FilterPanel.getConfig(dialog);
        String downPath = config.getDownPath();
        Job[] wrong = {
            () -> { num("minFileSize").setIntValue(60); num("maxFileSize").setIntValue(50); },
            () -> text("downPath").setValue(new File(tmp.getRoot(), "none").getPath()),
        };
        for (int i = 0; i < wrong.length; i++) {
            Job job = wrong[i];
            edt(() -> { job.run(); buttons(dialog)[0].doClick(); });
            assertEquals("case " + i, i + 1, shown.size());
            assertEquals(Integer.valueOf(JOptionPane.ERROR_MESSAGE), shown.get(i));
            assertTrue(dialog.isShowing());
        }
        assertEquals(0, config.getMinFileSize());
        assertEquals(100, config.getMaxFileSize());
        assertEquals(downPath, config.getDownPath());
        assertEquals(downPath, text("downPath").getValue());
    }

    private void show() throws Exception
    {
        edt(() -> {
            dialog = new FilterPanel(frame);
            dialog.loadSettings();
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }

    private Settings restart()
    {
        Settings.setFile(file);
        return Settings.getInstance();
    }

    private IntegerField num(String name) throws Exception { return (IntegerField) get(dialog, name); }

    private LabeledTextField text(String name) throws Exception { return (LabeledTextField) get(dialog, name); }

    private static Object get(Object o, String name) throws Exception
    {
        java.lang.reflect.Field f = FilterPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** OK, Cancel and Apply, in that order. */
    private static AbstractButton[] buttons(FilterPanel d)
    {
        List<AbstractButton> list = new ArrayList<AbstractButton>();
        for (Component c : find(d, ButtonPanel.class).getComponents())
            if (c instanceof AbstractButton) list.add((AbstractButton) c);
        return list.toArray(new AbstractButton[0]);
    }

    private static <T> T find(Component c, Class<T> type)
    {
        if (type.isInstance(c)) return type.cast(c);
        Component[] kids = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component k : kids) {
            T t = find(k, type);
            if (t != null) return t;
        }
        return null;
    }

    private static Component findListener(Component c, String name)
    {
        if (c instanceof AbstractButton)
            for (ActionListener l : ((AbstractButton) c).getActionListeners())
                if (l.getClass().getSimpleName().equals(name)) return c;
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
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof FilterPanel && w.isShowing()) found[0] = (FilterPanel) w;
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitFor(Callable<Boolean> check) throws Exception
    {
        for (int i = 0; i < 200 && !check.call(); i++) Thread.sleep(50);
        assertTrue(check.call());
    }

    private static void edt(Job job) throws Exception
    {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Exception e) { failure[0] = e; }
        });
        if (failure[0] != null) throw failure[0];
    }
}
