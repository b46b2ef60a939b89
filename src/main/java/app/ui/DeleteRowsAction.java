/*
 * Deletes the rows selected in the results table, cancelling each row's batch before its row
 * leaves the model. All of this happens while holding the data model's monitor.
 */
package app.ui;

import app.archive.format.Batch;
import app.cache.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class DeleteRowsAction extends AbstractAction {
   private final ResultsPanel owner;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      boolean busy = MainFrame.busy;
      BatchRowStore lock = ResultsPanel.getDataModel(owner);
      synchronized(lock) {
         JTable table = ResultsPanel.getTable(owner);
         int[] selected = table.getSelectedRows();
         // The selected view indices are copied into a list and sorted, so the loop below can walk
         // them by list position from the end.
         ArrayList keys = ListUtil.toList(selected);
         Collections.sort(keys, ListUtil.comparator());
         int tail = selected.length - 1;
         boolean hasNext = busy;

         // remove from the highest selected row down so indices stay valid
         while(true) {
            // When busy is false, each pass first sets hasNext while tail is at least 0 and then
            // takes keys[tail]. Once tail drops below 0 the loop breaks. With two selected rows,
            // keys[1] is handled, then keys[0], then the loop exits at tail -1.
            Object obj;
            if(hasNext) {
               obj = keys.get(tail);
            } else {
               if(tail >= 0) {
                  hasNext = true;
                  continue;
               }

               obj = lock;
               if(!busy) {
                  break;
               }
            }

            int index = ((Integer)obj).intValue();
            // Column 4 of a row holds its Batch. Negative indices are skipped.
            if(index >= 0) {
               Batch batch = (Batch)ResultsPanel.getDataModel(owner).getRow(index)[4];
               batch.cancel();
               ResultsPanel.getDataModel(owner).removeRow(index);
            }

            --tail;
            hasNext = false;
         }
      }

      // Layout is revalidated only after the model lock has been released.
      owner.validate();
   }

   DeleteRowsAction(ResultsPanel owner) {
      this.owner = owner;
   }
}
