/*
 * Runs BrowserFrame in a real JFrame over a temporary share holding a.txt (3 bytes), b.dat (10
 * bytes) and an empty sub folder. The tests check the tree, the file table, sorting, renames,
 * deletes, double-click opening, dragging onto a folder and adding a shared folder. Swing access
 * goes through edt, which blocks until the event thread has run it. Actions that may open a modal
 * dialog are queued with invokeLater instead, so the test thread can still find and answer the
 * dialog. Table contents and search results are read through waitFor, since they may arrive after
 * the action returns.
 */
package app.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.archive.format.AppContext;
import app.archive.format.Settings;

/** The jobs of the library tab, on a shared folder in a temporary folder. */
public class BrowserFrameTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File share;
    private BrowserFrame browser;
    private JFrame window;
    private JTree tree;
    private JTable table;

    /**
     * Files and settings come first and AppContext is reloaded, so BrowserFrame is built over the
     * freshly written share.
     */
    @Before
    public void setUp() throws Exception
    {
        share = tmp.newFolder("share");
        write(new File(share, "a.txt"), 3);
        write(new File(share, "b.dat"), 10);
        new File(share, "sub").mkdir();
        app.TestSettings.set(tmp.getRoot());
        Settings.getInstance().setDirectory(share.getPath() + File.separator);
        AppContext.getInstance().reload();
        edt(() -> {
            browser = new BrowserFrame();
            window = new JFrame();
            window.getContentPane().add(browser);
            window.setSize(700, 400);
            window.setVisible(true);
        });
        // These are read after invokeAndWait has returned, so browser is already assigned.
        tree = browser.getTree();
        table = browser.getTable();
    }

    @After
    public void tearDown() throws Exception
    {
        edt(() -> window.dispose());
    }

    /**
     * Writes size zero bytes, giving each file a known length for the size column and the later
     * length checks.
     */
    private static void write(File f, int size) throws Exception
    {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
    }

    private static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, then asserts once more so that a
     * timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> c) throws Exception
    {
        for (int i = 0; i < 200 && !c.call(); i++)
            Thread.sleep(50);
        assertTrue(c.call());
    }

    /**
     * Returns the first component of the type in depth-first order, searching a child's
     * descendants before later siblings, or null if there is none.
     */
    private static <T> T find(Container c, Class<T> type)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null)
                return find((Container) child, type);
        }
        return null;
    }

    /** Waits for a visible window holding a component of this type and returns that component. */
    private static <T> T waitForWindowWith(Class<T> type) throws Exception
    {
        // A one-element array carries the match out of the lambda; when several showing windows
        // match, the last one scanned is kept.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, type) != null)
                    found[0] = find(w, type);
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Presses the button of the shown option pane (0 = yes/ok, 1 = no). */
    private static void answer(int button) throws Exception
    {
        JOptionPane pane = waitForWindowWith(JOptionPane.class);
        edt(() -> {
            // The pane's last child is taken as its button row, and the index counts buttons from
            // the left.
            Container buttons = (Container) pane.getComponent(pane.getComponentCount() - 1);
            ((AbstractButton) buttons.getComponent(button)).doClick();
        });
    }

    /**
     * Joins one column's cells with '|' on the event thread and splits them again. An empty table
     * yields an empty array rather than one empty string.
     */
    private String[] column(int col) throws Exception
    {
        String[] values = new String[1];
        edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < table.getRowCount(); r++)
                sb.append(r > 0 ? "|" : "").append(table.getValueAt(r, col));
            values[0] = sb.toString();
        });
        return values[0].isEmpty() ? new String[0] : values[0].split("\\|");
    }

    /** The shared folders of the settings. */
    private static java.util.List<File> roots()
    {
        return Arrays.stream(Settings.getInstance().getPaths()).map(File::new).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Returns -1 when the name is not listed; rows show names without their extension, so a.txt
     * appears as "a".
     */
    private int rowOf(String name) throws Exception
    {
        return Arrays.asList(column(0)).indexOf(name);
    }

    /**
     * Selecting the first tree row lists the share, and the count excludes folders: the share with
     * sub gives 2, for a.txt and b.dat.
     */
    private void selectShare(int files) throws Exception
    {
        edt(() -> tree.setSelectionRow(0));
        waitFor(() -> column(0).length == files);
    }

    /**
     * Two rows are expected: the share and its one subfolder.
     */
    private void expandShare() throws Exception
    {
        edt(() -> tree.expandRow(0));
        waitFor(() -> tree.getRowCount() == 2);
    }

    @Test
    public void treeShowsSharedFoldersAndTableListsFiles() throws Exception
    {
        assertEquals(1, tree.getRowCount());
        assertEquals("share", tree.getPathForRow(0).getLastPathComponent().toString());
        expandShare();
        assertEquals("sub", tree.getPathForRow(1).getLastPathComponent().toString());
        selectShare(2);
        // Row "a" is a.txt. Its size text must equal Dialogs.formatSize(3), and its type column
        // holds "txt" without the dot.
        int a = rowOf("a");
        assertEquals(Dialogs.formatSize(3), column(1)[a]);
        assertEquals("txt", column(2)[a]);
        assertEquals("dat", column(2)[rowOf("b")]);
    }

    @Test
    public void headerClickSortsAndSecondClickFlips() throws Exception
    {
        selectShare(2);
        // The click lands just inside the header of column 1, the size. With a.txt at 3 bytes and
        // b.dat at 10, ascending order gives a then b, and the second click reverses it.
        Rectangle size = table.getTableHeader().getHeaderRect(1);
        Runnable click = () -> table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
                MouseEvent.MOUSE_CLICKED, 0, 0, size.x + 2, size.y + 2, 1, false, MouseEvent.BUTTON1));
        edt(click);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(column(0)));
        edt(click);
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(column(0)));
    }

    /**
     * The text is set on the event thread, but the commit is queued with invokeLater, because a
     * name clash shows a modal question that would block invokeAndWait.
     */
    private void editName(int row, String name) throws Exception
    {
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            assertTrue(table.editCellAt(row, 0));
            ((JTextField) table.getEditorComponent()).setText(name);
        });
        SwingUtilities.invokeLater(() -> table.getCellEditor().stopCellEditing());
    }

    @Test
    public void renameFileInPlaceAndToAnExistingName() throws Exception
    {
        // takendat is the name b.dat would get when renamed to "taken", so that rename below
        // clashes.
        write(new File(share, "takendat"), 1);
        selectShare(3);
        editName(rowOf("a"), "renamed");
        // the extension joins the name through the code's blank separator
        waitFor(() -> new File(share, "renamedtxt").isFile());
        assertFalse(new File(share, "a.txt").exists());
        waitFor(() -> rowOf("renamed") >= 0);
        // The search index follows the rename: one hit at the new absolute path and none for the
        // old name.
        int[] hits = AppContext.getInstance().search("renamed");
        assertEquals(1, hits.length);
        assertEquals(new File(share, "renamedtxt").getAbsoluteFile(), AppContext.getInstance().getFile(hits[0]));
        assertEquals(0, AppContext.getInstance().search("a.txt").length);

        // Answering 0 to the clash question still leaves b.dat in place, the one-byte takendat
        // untouched, and the editor closed.
        editName(rowOf("b"), "taken");
        answer(0);
        waitFor(() -> !table.isEditing());
        assertTrue(new File(share, "b.dat").isFile());
        assertEquals(1, new File(share, "takendat").length());
        assertTrue(rowOf("b") >= 0);
    }

    @Test
    public void renameFolderInTree() throws Exception
    {
        write(new File(share, "sub/c.txt"), 1);
        expandShare();
        // The whole tree edit runs in one edt call, so the folder already carries its new name
        // when the assertions run.
        edt(() -> {
            TreePath sub = tree.getPathForRow(1);
            tree.setSelectionPath(sub);
            tree.startEditingAtPath(sub);
            find(tree, JTextField.class).setText("moved");
            tree.stopEditing();
        });
        assertTrue(new File(share, "moved").isDirectory());
        assertFalse(new File(share, "sub").exists());
        // The tree is expanded again to show the renamed node. The c.txt lookup is polled until
        // the index points into moved.
        expandShare();
        assertEquals("moved", tree.getPathForRow(1).getLastPathComponent().toString());
        File c = new File(share, "moved/c.txt").getAbsoluteFile();
        waitFor(() -> AppContext.getInstance().search("c.txt").length == 1
                && c.equals(AppContext.getInstance().getFile(AppContext.getInstance().search("c.txt")[0])));
    }

    @Test
    public void deleteAsksFirstAndNoKeepsTheFile() throws Exception
    {
        selectShare(2);
        int b = rowOf("b");
        // An editor is opened on b, then a queued backspace key typed on the table asks whether to
        // delete. Answering 1 must keep the file and close the editor.
        edt(() -> { table.setRowSelectionInterval(b, b); table.editCellAt(b, 0); });
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0,
                KeyEvent.VK_UNDEFINED, '\b')));
        answer(1);
        // The check waits until no option pane is showing before it looks at the file.
        waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && find(w, JOptionPane.class) != null));
        assertTrue(new File(share, "b.dat").exists());
        waitFor(() -> !table.isEditing()); // "no" leaves no rename open on the row

        // A right click flagged as popup trigger opens the table's popup. Its first item,
        // confirmed with 0, removes b.dat from disk, from the table and from the search index.
        edt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, true,
                MouseEvent.BUTTON3)));
        JPopupMenu popup = waitForWindowWith(JPopupMenu.class);
        SwingUtilities.invokeLater(() -> ((AbstractButton) popup.getComponent(0)).doClick());
        answer(0);
        waitFor(() -> !new File(share, "b.dat").exists() && column(0).length == 1);
        assertEquals(0, AppContext.getInstance().search("b.dat").length);
    }

    @Test
    public void doubleClickOpensThroughFileOpener() throws Exception
    {
        selectShare(2);
        int a = rowOf("a");
        // a file that is gone can't be opened: FileOpener fails, the user is told and the table keeps going
        new File(share, "a.txt").delete();
        SwingUtilities.invokeLater(() -> {
            table.setRowSelectionInterval(a, a);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false,
                    MouseEvent.BUTTON1));
        });
        answer(0);
        // The empty edt call lets events queued behind the error message run before the click
        // count and the selection are checked.
        edt(() -> { });
        assertEquals(0, browser.getClickCount());
        assertEquals(a, table.getSelectedRow());
    }

    @Test
    public void dragFilesOntoTreeFolderMovesThem() throws Exception
    {
        expandShare();
        selectShare(2);
        int a = rowOf("a");
        // The FileDragHandler is taken from the table's mouse listeners and fed synthetic press,
        // drag, exit and release events directly.
        FileDragHandler drag = (FileDragHandler) Arrays.stream(table.getMouseListeners())
                .filter(l -> l instanceof FileDragHandler).findFirst().get();
        edt(() -> {
            table.setRowSelectionInterval(a, a);
            table.editCellAt(a, 0); // a slow second press starts a rename
            Rectangle cell = table.getCellRect(a, 0, true);
            Rectangle sub = tree.getRowBounds(1);
            // The release point is near the left edge of the sub row, mid-height. It is converted
            // from tree to table coordinates through the screen, because every event is addressed
            // to the table.
            Point onTree = new Point(sub.x + 5, sub.y + sub.height / 2);
            SwingUtilities.convertPointToScreen(onTree, tree);
            SwingUtilities.convertPointFromScreen(onTree, table);
            drag.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 5, cell.y + 5, 1, false));
            drag.mouseDragged(new MouseEvent(table, MouseEvent.MOUSE_DRAGGED, 0, 0, cell.x + 5, cell.y + 8, 0, false));
            drag.mouseExited(new MouseEvent(table, MouseEvent.MOUSE_EXITED, 0, 0, -1, cell.y, 0, false));
            drag.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, onTree.x, onTree.y, 1, false));
        });
        // The whole drag runs inside one edt call, so the move is finished when edt returns. The
        // rename that the press opened must be gone, and the shared roots stay only the share.
        assertTrue(new File(share, "sub/a.txt").isFile());
        assertFalse(new File(share, "a.txt").exists());
        waitFor(() -> column(0).length == 1);
        assertFalse(table.isEditing());
        File moved = new File(share, "sub/a.txt").getAbsoluteFile();
        waitFor(() -> moved.equals(AppContext.getInstance().getFile(AppContext.getInstance().search("a.txt")[0])));
        waitFor(() -> Arrays.asList(share).equals(roots()));
    }

    @Test
    public void addSharedFolderWithChooser() throws Exception
    {
        File more = tmp.newFolder("more");
        // chooseDirectory shows a modal chooser, hence invokeLater. Approving "more" adds it as
        // the second tree root and the second settings path, after the share.
        SwingUtilities.invokeLater(() -> browser.chooseDirectory());
        JFileChooser chooser = waitForWindowWith(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(more);
            chooser.approveSelection();
        });
        waitFor(() -> tree.getRowCount() == 2);
        assertEquals("more", tree.getPathForRow(1).getLastPathComponent().toString());
        assertEquals(Arrays.asList(share, more), roots());
    }
}
