/*
 * Sorts a table when a header is clicked: it finds the model column under the click and calls
 * sortBy, ascending unless Shift is held.
 */
package app.ui;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

final class ColumnSortListener extends MouseAdapter
{
   private final SortableTableModel sorter;
   private final JTable table;
   
   public void mouseClicked(MouseEvent event)
   {
      TableColumnModel columnModel = table.getColumnModel();
      // The x coordinate gives a view column, which is converted to a model column so sorting
      // still works after the user reorders columns.
      int viewColumn = columnModel.getColumnIndexAtX(event.getX());
      int column = table.convertColumnIndexToModel(viewColumn);
      // Double clicks and clicks outside every column, where the index is -1, are ignored.
      if(event.getClickCount() != 1 ||
         column == -1)
         return;
      // sort ascending unless shift is held
      boolean ascending = (event.getModifiers()&InputEvent.SHIFT_MASK) == 0;
      sorter.sortBy(column, ascending);
   }
   
   ColumnSortListener(SortableTableModel model, JTable table)
   {
      this.sorter = model;
      this.table = table;
   }
}
