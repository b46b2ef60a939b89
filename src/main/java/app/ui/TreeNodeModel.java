/*
 * Two-column tree-table model over TreeNode objects: column 0 is the tree column and shows the
 * title, and column 1 shows the description. Column 0 reports TreeTableModel.class, and
 * TreeTableCellEditor uses that class to find which column should receive forwarded mouse clicks.
 * valueForPathChanged and setValueAt accept calls but change nothing, so edits are never stored.
 */
package app.ui;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeNodeModel implements TreeTableModel
{
    private TreeNode root;
    private EventListenerList listeners = new EventListenerList();

    TreeNodeModel(TreeNode root)
    {
        this.root = root;
    }

    public Object getRoot()
    {
        return root;
    }

    public Object getChild(Object parent, int index)
    {
        // Assumes the parent has a children array and the index is in range; calling it on a leaf
        // fails when the null array is indexed.
        return ((TreeNode) parent).children[index];
    }

    public int getChildCount(Object parent)
    {
        Object[] children = ((TreeNode) parent).children;
        return children == null ? 0 : children.length;
    }

    public boolean isLeaf(Object node)
    {
        return ((TreeNode) node).children == null;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    /**
     * Compares children by identity, not equals, and returns -1 when the child is not directly
     * under the parent, including when the parent is a leaf.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        for (int i = 0; i < getChildCount(parent); i++)
        {
            if (getChild(parent, i) == child)
            {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener listener)
    {
        listeners.add(TreeModelListener.class, listener);
    }

    public void removeTreeModelListener(TreeModelListener listener)
    {
        listeners.remove(TreeModelListener.class, listener);
    }

    public int getColumnCount()
    {
        return 2;
    }

    public String getColumnName(int column)
    {
        return column == 0 ? "" : "";
    }

    public Class getColumnClass(int column)
    {
        return column == 0 ? TreeTableModel.class : String.class;
    }

    public Object getValueAt(Object node, int column)
    {
        return column == 0 ? ((TreeNode) node).getTitle() : ((TreeNode) node).getDescription();
    }

    public boolean isCellEditable(Object node, int column)
    {
        // the tree column takes the clicks that open and close its groups
        return column == 0;
    }

    public void setValueAt(Object value, Object node, int column)
    {
    }
}
