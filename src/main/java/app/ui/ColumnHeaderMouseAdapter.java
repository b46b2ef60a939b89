/*
 * Turns a single click on a table header into a sort by the clicked column's model index.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnHeaderMouseAdapter extends MouseAdapter{  
  private ListPanel owner;

  ColumnHeaderMouseAdapter(ListPanel owner){
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent e){
    int vColIndex = ListPanel.getTable(owner).getColumnModel().getColumnIndexAtX(e.getX());
    int mColIndex = ListPanel.getTable(owner).convertColumnIndexToModel(vColIndex);
    // getColumnIndexAtX gives -1 past the last column and the conversion keeps -1, so such clicks
    // are ignored; a double click sorts once, on its first click.
    if(e.getClickCount() == 1 && mColIndex != -1){
      owner.sortByColumn(mColIndex);
    }
  }
}
