/*
 * Search result tab: a panel that wraps a tree table over a TreeRowModel and has a popup menu for
 * download all, download, browse host and close tab. Listeners for header clicks, selection
 * changes and collapses reach the table and model through static accessors. Sorting alternates
 * direction on each call. The expanded flag is passed to every refresh and decides whether
 * setExpanded opens or closes every node. The static SearchPanel.disabled flag changes several of
 * these branches.
 */
package app.ui.browser;

import app.archive.format.ByteKey;
import app.ui.TitledBoxPanel;
import app.ui.TreeTable;

import java.util.Iterator;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

public class BrowserPanel extends JPanel {
    /**
     * Tab title, taken from the path passed to the constructor.
     */
    private String title;

    /**
     * Key that matches() compares against to find the tab for a resource; setResource can replace
     * it.
     */
    private ByteKey resource;

    private TreeRowModel treeModel;

    private TreeTable table;

    /**
     * Passed to the model on each refresh and checked by setExpanded to skip unchanged values.
     */
    private boolean expanded;

    /**
     * Direction for the next sort; it starts ascending and flips after each sortByColumn call.
     */
    private boolean ascending = true;

    private KeyedIndex selection = new KeyedIndex();

    /**
     * Owning search panel, which is also handed to the popup menu actions.
     */
    SearchPanel tabs;

    /**
     * Column class the node renderer is registered for; it is set to TreeRow on the first
     * setupTable call and is shared by all panels.
     */
    static Class rendererClass;

    /**
     * The name column.
     */
    static final int NAME_COLUMN = 0;

    /**
     * The extension column.
     */
    static final int EXTENSION_COLUMN = 1;

    /**
     * The size column.
     */
    static final int SIZE_COLUMN = 2;

    /**
     * The speed column.
     */
    static final int SPEED_COLUMN = 3;

    /**
     * The score column.
     */
    static final int SCORE_COLUMN = 4;

    /**
     * The host column.
     */
    static final int HOST_COLUMN = 5;

    /**
     * Creates a new search result browser panel.
     */
    BrowserPanel (SearchPanel tabs, ByteKey resource, String path, boolean expanded) {
        super();
        // Snapshot of the shared flag taken before any work; it is used at the end when
        // TitledBoxPanel.disabled is set.
        boolean disabled = SearchPanel.disabled;
        this.tabs = tabs;
        this.resource = resource;
        title = path;
        this.expanded = expanded;
        setLayout(new BorderLayout());
        // The model must exist before setupTable, which builds the table from it and links the
        // two.
        treeModel = new TreeRowModel(new FileEntry(), expanded);
        setupTable();

        // Attach this popup menu to the table.
        JMenuItem downloadAllItem = new JMenuItem(decode(""));
        downloadAllItem.addActionListener(new TableDownloadAllAction(tabs));
        JPopupMenu menu = new JPopupMenu();
        menu.add(downloadAllItem);
        JMenuItem downloadItem = new JMenuItem(decode(""));
        downloadItem.addActionListener(new TableDownloadAction(tabs));
        menu.add(downloadItem);
        JMenuItem browseHostItem = new JMenuItem(decode(""));
        browseHostItem.addActionListener(new BrowseHostListener(tabs));
        menu.add(browseHostItem);
        JMenuItem closeTabItem = new JMenuItem(decode(""));
        closeTabItem.addActionListener(new TableCloseTabAction(tabs));
        menu.add(closeTabItem);
        JScrollPane scroll;
        scroll = new JScrollPane(table);
        // Gets the menu to show on right clicks over the table, and the owning tabs for double
        // clicks.
        PopupClickListener listener = new PopupClickListener(menu, tabs, this);
        table.addMouseListener(listener);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBackground(Color.white);
        // Fills the scroll pane's upper right corner with a raised panel that uses the header's
        // background, so the area above the vertical scrollbar matches the header row.
        JComponent corner = new JPanel();
        corner.setBackground(table.getTableHeader().getBackground());
        corner.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        scroll.setCorner(JScrollPane.UPPER_RIGHT_CORNER, corner);
        panel.add(scroll, BorderLayout.CENTER);
        add(panel, BorderLayout.CENTER);
        // When TitledBoxPanel.disabled is set, the shared SearchPanel flag becomes the inverse of
        // its value when construction started.
        if (TitledBoxPanel.disabled) {
            SearchPanel.disabled = !disabled;
        }
    }

    /**
     * Creates the tree table and links it back to the model, clears the tree icons, and registers
     * header sorting, the row renderer, column widths, and the selection and collapse listeners.
     */
    private void setupTable() {
        table = new TreeTable(treeModel);
        treeModel.setTable(table);
        table.setLeafIcon((Icon) null);
        table.setOpenIcon(null);
        table.setClosedIcon(null);
        ColumnHeaderListener headerListener = new ColumnHeaderListener(this);
        table.getTableHeader().addMouseListener(headerListener);
        if (rendererClass == null)
            rendererClass = TreeRow.class;

        table.setDefaultRenderer(rendererClass, new NodeCellRenderer());
        TableColumnModel model = table.getColumnModel();
        // HOST_COLUMN gets no preferred width here and keeps the table default.
        model.getColumn(NAME_COLUMN).setPreferredWidth(230);
        model.getColumn(EXTENSION_COLUMN).setPreferredWidth(30);
        model.getColumn(SIZE_COLUMN).setPreferredWidth(60);
        model.getColumn(SPEED_COLUMN).setPreferredWidth(30);
        model.getColumn(SCORE_COLUMN).setPreferredWidth(30);
        SelectionSyncListener selectionListener = new SelectionSyncListener(this);
        table.getSelectionModel().addListSelectionListener(selectionListener);
        table.addTreeExpansionListener(new CollapseListener(this));
    }

    /**
     * Passes the tab's current expanded flag so the model opens or closes the updated nodes to
     * match, then revalidates the table for the new rows.
     */
    public void refreshNodes(FileEntry node, FileEntry expandedNode) {
        treeModel.update(node, expandedNode, expanded);
        table.revalidate();
    }

    /**
     * With the shared flag off, an unchanged value returns early and a new one is stored. With it
     * on, the stored flag is kept: a true flag expands all nodes and then collapses them, and a
     * false flag collapses them. This method is synchronized like sortByColumn.
     */
    public synchronized void setExpanded(boolean expanded) {
        boolean pollingEnabled = SearchPanel.disabled;
        if (!pollingEnabled) {
            if (expanded == this.expanded)
                return;
            this.expanded = expanded;
        }
        if (this.expanded) {
            treeModel.expandAll();
            if (pollingEnabled)
                treeModel.collapseAll();
        } else
            treeModel.collapseAll();
        table.revalidate();
    }

    /**
     * Gets the selection associated with this browser panel tab.
     * @return the selection of this tab.
     */
    public KeyedIndex getSelection() {
        return selection;
    }

    /**
     * Compares the browser resource with the argument resource.
     * @param resource the resource to be compared
     * @return true if both resources are equal, false otherwise.
     */
    public boolean matches(ByteKey resource) {
        return this.resource.equals(resource);
    }

    public void setResource(ByteKey resource) {
        this.resource = resource;
    }

    /**
     * Returns the title of this browser panel.
     * @return the title of this browser panel tab.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sorts in the current direction and then flips it. Two clicks on one header therefore give
     * ascending, then descending. The direction is shared by all columns, so clicking a different
     * column continues the alternation.
     */
    public synchronized void sortByColumn(int colIndex) {
        treeModel.sort(colIndex, ascending);
        table.revalidate();
        ascending = !ascending;
    }

    public int getRowCount() {
        return treeModel.getRowCount();
    }

    /**
     * Returns a new iterator bound to this panel on each call.
     */
    public Iterator getNodes() {
        return new SelectedRowIterator(this);
    }

    /**
     * Static accessor that the package's listeners use to reach the table.
     */
    static TreeTable getTable(BrowserPanel testPanel) {
        return testPanel.table;
    }

    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, keeping only the
     * message and not attaching the original exception as its cause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static TreeRowModel getTreeModel(BrowserPanel browserPanel) {
        return browserPanel.treeModel;
    }

    /**
     * XORs each character with a key picked by its index modulo 5 from five fixed keys; it
     * produces the popup menu item labels.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 0) return text;
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (decodeFirst || index < length) {
            decodeFirst = false;
            int key;
            switch (index % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
