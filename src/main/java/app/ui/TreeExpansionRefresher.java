/*
 * Fires a full table-data-changed event on the tree-table model whenever a tree node expands or
 * collapses.
 */
package app.ui;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

final class TreeExpansionRefresher implements TreeExpansionListener{
  
  private final TreeTableDataModel model;
  
  TreeExpansionRefresher(TreeTableDataModel model){
    this.model = model;
  }

  /**
   * A full refresh makes listening tables requery the row count and every cell, which covers rows
   * that appear or vanish.
   */
  public void treeExpanded(TreeExpansionEvent event){
    model.fireTableDataChanged();
  }
  
  public void treeCollapsed(TreeExpansionEvent event) {
    model.fireTableDataChanged();
  }
}
