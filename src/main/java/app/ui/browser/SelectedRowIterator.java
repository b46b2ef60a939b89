package app.ui.browser;

import app.cache.BaseIterator;
import java.util.NoSuchElementException;

class SelectedRowIterator
   extends BaseIterator {

   private ConflictResolver table;
   private int row;
   private int[] selectedRows;


   public boolean hasNext() {
      return this.row < this.selectedRows.length;
   }

   public Object next() throws NoSuchElementException {
      try {
         int index = this.selectedRows[this.row];
         ++this.row;
         return (FileEntry)ConflictResolver.getTable(this.table).getEntry(index);
      } catch (IndexOutOfBoundsException e) {
         throw new NoSuchElementException();
      }
   }

   SelectedRowIterator(ConflictResolver resolver) {
      this.table = resolver;
      this.selectedRows = ConflictResolver.getTable(resolver).getSelectedRows();
   }

}
