/*
 * A tree-table model over a root FileEntry whose children are the listed rows. When an entry is
 * judged similar to an existing row, that row becomes a group holding a copy of itself plus the
 * newcomer. update and sort change the tree, then notify registered TreeModelListeners through
 * fire. setTable supplies the TreeTable used to expand group paths. The expanded flag, set by
 * update, expandAll and collapseAll, decides whether updates and sorts open groups again.
 */
package app.ui.browser;

import app.ui.TreeTable;
import app.ui.TreeTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeRowModel implements TreeTableModel {
    private static final String[] COLUMN_NAMES = {"", "", "", "", "", ""};
    /**
     * The first class marks the tree column, and the last column serves the entry's TreeRow
     * detail; both arrays have six slots.
     */
    private static final Class[] COLUMN_CLASSES = {TreeTableModel.class, String.class, String.class, String.class,
            Integer.class, TreeRow.class};

    private FileEntry root;
    private boolean expanded;
    /**
     * Raised by one on each update call, so it counts added entries, not the copies made when a
     * row becomes a group.
     */
    private int count;
    private TreeTable table;
    private EventListenerList listeners = new EventListenerList();

    TreeRowModel(FileEntry root, boolean expanded) {
        this.root = root;
        this.expanded = expanded;
    }

    void setTable(TreeTable table) {
        this.table = table;
    }

    public int getRowCount() {
        return count;
    }

    /**
     * Example: root holds [A]. update(B, A, false) makes A.children [copy of A, B], gives A a
     * TreeRow detail, fires a structure change on root→A, then a change on A at its root index. A
     * later update(C, A, false) only appends C and fires an insert at index 2.
     */
    public void update(FileEntry entry, FileEntry similar, boolean expanded) {
        this.expanded = expanded;
        count++;
        if (similar == null) {
            root.children.add(entry);
            fire(new TreeModelEvent(this, new Object[] {root}, new int[] {root.children.size() - 1}, new Object[] {entry}), 1);
            return;
        }
        Object[] path = {root, similar};
        if (similar.children == null) {
            FileEntry first = new FileEntry(similar);
            similar.children = new ArrayList();
            similar.children.add(first);
            similar.children.add(entry);
            similar.detail = new TreeRow(this, similar);
            // Code 3 reaches the structure-changed branch of fire, as any code other than 0 or 1
            // would.
            fire(new TreeModelEvent(this, path), 3);
        } else {
            similar.children.add(entry);
            fire(new TreeModelEvent(this, path, new int[] {similar.children.size() - 1}, new Object[] {entry}), 1);
        }
        // A similar entry that is not a direct child of root gives -1 and gets no change event.
        int index = root.children.indexOf(similar);
        if (index >= 0) {
            fire(new TreeModelEvent(this, new Object[] {root}, new int[] {index}, new Object[] {similar}), 0);
        }
        if (expanded && table != null) {
            table.expandPath(path);
        }
    }

    public void sort(int column, boolean ascending) {
        sort(root, FileEntry.newComparator(column, ascending));
        fire(new TreeModelEvent(this, new Object[] {root}), 3);
        if (expanded) {
            expandAll();
        }
    }

    /**
     * Collections.sort needs node.children to be non-null, so the recursion descends only into
     * children that have a list.
     */
    private static void sort(FileEntry node, java.util.Comparator comparator) {
        Collections.sort(node.children, comparator);
        for (int i = 0; i < node.children.size(); i++) {
            FileEntry child = (FileEntry) node.children.get(i);
            if (child.children != null) {
                sort(child, comparator);
            }
        }
    }

    /**
     * Only root's direct groups are expanded, through two-element paths. The flag is set even with
     * no table, so a later sort still calls expandAll.
     */
    public void expandAll() {
        expanded = true;
        if (table == null) {
            return;
        }
        for (int i = 0; i < root.children.size(); i++) {
            FileEntry child = (FileEntry) root.children.get(i);
            if (child.children != null) {
                table.expandPath(new Object[] {root, child});
            }
        }
    }

    public void collapseAll() {
        expanded = false;
        // Clears the flag and announces a structure change on root; no path is collapsed one by
        // one.
        fire(new TreeModelEvent(this, new Object[] {root}), 3);
    }

    private void fire(TreeModelEvent event, int type) {
        // EventListenerList stores class and listener pairs, so listeners sit at odd indices; the
        // loop visits them from the last added to the first.
        Object[] list = listeners.getListenerList();
        for (int i = list.length - 2; i >= 0; i -= 2) {
            TreeModelListener listener = (TreeModelListener) list[i + 1];
            if (type == 0) {
                listener.treeNodesChanged(event);
            } else if (type == 1) {
                listener.treeNodesInserted(event);
            } else {
                listener.treeStructureChanged(event);
            }
        }
    }

    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    public Class getColumnClass(int column) {
        return COLUMN_CLASSES[column];
    }

    public Object getValueAt(Object node, int column) {
        FileEntry entry = (FileEntry) node;
        switch (column) {
        case BrowserPanel.NAME_COLUMN:
            return entry;
        case BrowserPanel.EXTENSION_COLUMN:
            return entry.extension;
        case BrowserPanel.SIZE_COLUMN:
            return entry.sizeText;
        case BrowserPanel.SPEED_COLUMN:
            return entry.speedText;
        case BrowserPanel.SCORE_COLUMN:
            return entry.score;
        default:
            // Any column not matched above, including the detail column, returns the entry's
            // TreeRow detail.
            return entry.detail;
        }
    }

    public boolean isCellEditable(Object node, int column) {
        return column == BrowserPanel.NAME_COLUMN;
    }

    public void setValueAt(Object value, Object node, int column) {
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return ((FileEntry) parent).children.get(index);
    }

    public int getChildCount(Object parent) {
        List children = ((FileEntry) parent).children;
        // A null children list marks a leaf and counts as zero children; getChild has no such
        // guard.
        return children == null ? 0 : children.size();
    }

    public boolean isLeaf(Object node) {
        return ((FileEntry) node).children == null;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        List children = ((FileEntry) parent).children;
        return children == null ? -1 : children.indexOf(child);
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(TreeModelListener.class, listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(TreeModelListener.class, listener);
    }
}
