/*
 * Walks the rows selected in a BrowserPanel's table, taking the selected-row indices once at
 * construction and returning the table's value at each index in turn; row counts how many have
 * been returned.
 */
package app.ui.browser;

import app.cache.BaseIterator;
import java.util.NoSuchElementException;

class SelectedRowIterator
   extends BaseIterator {

   private BrowserPanel panel;
   private int row;
   private int[] selectedRows;


   public boolean hasNext() {
      return this.row < this.selectedRows.length;
   }

   public Object next() throws NoSuchElementException {
      try {
         int index = this.selectedRows[this.row];
         ++this.row;
         return BrowserPanel.getTable(this.panel).getValueAtRow(index);
      } catch (IndexOutOfBoundsException e) {
         throw new NoSuchElementException();
      }
   }

   SelectedRowIterator(BrowserPanel panel) {
      this.panel = panel;
      this.selectedRows = BrowserPanel.getTable(panel).getSelectedRows();
   }

}
