package app.ui;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * TreeTable implements a table with an embedded tree, built from a TreeTableModel.
 */
public class TreeTable extends JTable {
  /**
   * A subclass of JTree.
   */
  protected TreeTableRenderer tree;

  /**
   * A TreeTableModel.
   */
  protected TreeTableModel    treeModel;
  DefaultTreeCellRenderer     treeRenderer;

  public TreeTable(TreeTableModel treeTableModel) {
    super();
    this.treeModel = treeTableModel;
    this.tree = new TreeTableRenderer(this, treeTableModel);

    // Install a tableModel representing the visible rows
    // in the tree.
    super.setModel(new TreeTableDataModel(treeTableModel, tree));

    // Give the tree a selection model bound to this table.
    ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper(this);
    tree.setSelectionModel(selectionWrapper);

    // Match the tree's row height to the table's.
    tree.setRowHeight(getRowHeight());

    // Make sure that the rows painted by the JTree and by the JTable
    // line up exactly.
    setIntercellSpacing(new Dimension(0, 0));

    setDefaultRenderer((treeClass != null) ? treeClass : (treeClass = TreeTableModel.class), tree);
    treeRenderer = new DefaultTreeCellRenderer();
    tree.setCellRenderer(treeRenderer);

    // Install the editor for the tree column.
    setDefaultEditor((treeClass != null) ? treeClass : (treeClass = TreeTableModel.class),
        new TreeTableCellEditor(this));
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    // Let the tree have the root handles.

    // No need to show the grid.
    setShowGrid(false);

    // Select rows only, not columns.
    setColumnSelectionAllowed(false);
  }

  public void setLeafIcon(Icon icon) {
    treeRenderer.setLeafIcon(icon);
  }

  public void setOpenIcon(Icon icon) {
    treeRenderer.setOpenIcon(icon);
  }

  public void setClosedIcon(Icon icon) {
    treeRenderer.setClosedIcon(icon);
  }

  public void installTreeClientProperty() {
    tree.putClientProperty("", "");
  }

  public Object getValueAtRow(int row) {
    TreePath path = tree.getPathForRow(row);
    if (path == null) {
      return null;
    }
    return path.getLastPathComponent();
  }

  public boolean isRowExpanded(int row) {
    return tree.isExpanded(row);
  }

  public boolean isRowCollapsed(int row) {
    return tree.isCollapsed(row);
  }

  public void expandPath(Object[] path) {
    TreePath treePath = new TreePath(path);
    tree.expandPath(treePath);
  }

  public void addTreeExpansionListener(TreeExpansionListener listener) {
    tree.addTreeExpansionListener(listener);
  }

  public int getEditingRow() {
    return getColumnClass(editingColumn) == ((treeClass != null) ? treeClass : (treeClass = TreeTableModel.class))
        ? -1 : editingRow;
  }

  public TreeTableModel getTreeModel() {
    return treeModel;
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class treeClass;

}
