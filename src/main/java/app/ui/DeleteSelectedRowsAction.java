/*
 * Removes the connections selected in the slot panel's table. Each one is dropped from the main
 * frame's session and then its entry is removed from the connection model. The whole pass holds
 * the connection model's monitor, and the panel is revalidated once every selected row has been
 * processed.
 */
package app.ui;

import app.archive.format.Connection;
import app.archive.format.Session;
import app.cache.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class DeleteSelectedRowsAction extends AbstractAction {
   private final MainFrame owner;
   private final SlotPanel panel;

   public boolean isEnabled() {
      return true;
   }

   public void actionPerformed(ActionEvent event) {
      boolean busy = MainFrame.busy;
      ConnectionTableModel lock = SlotPanel.getConnectionModel(panel);
      synchronized(lock) {
         JTable table = SlotPanel.getTable(panel);
         int[] selected = table.getSelectedRows();
         // Indices are sorted so the loop can take them by list position, starting from the last
         // one.
         ArrayList keys = ListUtil.toList(selected);
         Collections.sort(keys, ListUtil.comparator());
         int tail = selected.length - 1;
         boolean hasNext = busy;

         // remove from the highest selected row down so indices stay valid
         while(true) {
            Object obj;
            if(hasNext) {
               obj = keys.get(tail);
            } else {
               if(tail >= 0) {
                  hasNext = true;
                  continue;
               }

               // Reached once tail falls below 0. With busy false, the method revalidates the
               // panel and returns while still inside the lock.
               panel.validate();
               obj = lock;
               if(!busy) {
                  return;
               }
            }

            int index = ((Integer)obj).intValue();
            // Only indices between 0 and size minus 1 reach the session. For example, with a model
            // size of 3, index 3 is skipped.
            if(busy || index >= 0) {
               int size = SlotPanel.getConnectionModel(panel).size();
               if(index < size || busy) {
                  RowEntry connection = SlotPanel.getConnectionModel(panel).getEntry(index);
                  Connection record = connection.source;
                  // The panel's event suppression is switched on only around dropConnection and
                  // switched off right after it.
                  SlotPanel.setSuppressEvents(panel, true);
                  Session session = owner.getSession();
                  session.dropConnection(record);
                  SlotPanel.setSuppressEvents(panel, false);
                  // The model entry is removed after the session drop, using the same index that
                  // was read before the drop.
                  SlotPanel.getConnectionModel(panel).removeEntry(index);
               }
            }

            --tail;
            hasNext = false;
         }
      }
   }

   DeleteSelectedRowsAction(MainFrame owner, SlotPanel panel) {
      this.owner = owner;
      this.panel = panel;
   }
}
