/*
 * Keeps a tree's path selection in step with the row selection of a TreeTable: it installs its
 * inherited listSelectionModel as the table's selection model, listens to it, and turns each
 * selected row back into the tree path at that row. The updatingListSelectionModel flag blocks
 * re-entry, because clearing and adding paths, or resetting the row selection, change that same
 * list model and would call valueChanged again.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel implements ListSelectionListener {
  private TreeTable treeTable;
  protected boolean updatingListSelectionModel;

  ListToTreeSelectionModelWrapper(TreeTable treeTable) {
    this.treeTable = treeTable;
    treeTable.setSelectionModel(listSelectionModel);
    listSelectionModel.addListSelectionListener(this);
  }

  public void resetRowSelection() {
    // The superclass rewrites the list selection from the current tree paths; holding the flag
    // makes the valueChanged calls this causes return at once.
    if (!updatingListSelectionModel) {
      updatingListSelectionModel = true;
      try {
        super.resetRowSelection();
      } finally {
        updatingListSelectionModel = false;
      }
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    updateSelectedPathsFromSelectedRows();
  }

  protected void updateSelectedPathsFromSelectedRows() {
    if (updatingListSelectionModel) {
      return;
    }
    updatingListSelectionModel = true;
    try {
      // Only rows from min to max are scanned, and -1 means nothing is selected, leaving the tree
      // selection simply cleared. With rows 2 and 5 selected, rows 2 to 5 are checked and the
      // paths for 2 and 5 are added; a row with no tree path is skipped.
      int min = listSelectionModel.getMinSelectionIndex();
      int max = listSelectionModel.getMaxSelectionIndex();
      clearSelection();
      if (min != -1 && max != -1) {
        for (int row = min; row <= max; row++) {
          if (listSelectionModel.isSelectedIndex(row)) {
            TreePath selPath = treeTable.tree.getPathForRow(row);
            if (selPath != null) {
              addSelectionPath(selPath);
            }
          }
        }
      }
    } finally {
      updatingListSelectionModel = false;
    }
  }
}
