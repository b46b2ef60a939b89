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
      boolean flag = MainFrame.busy;
      RowLock lock = SlotPanel.getRowLock(panel);
      synchronized(lock) {
         JTable table = SlotPanel.getTable(panel);
         int[] selected = table.getSelectedRows();
         ArrayList keys = ListUtil.toList(selected);
         Collections.sort(keys, ListUtil.comparator());
         int tail = selected.length - 1;
         boolean hasNext = flag;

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

               panel.validate();
               obj = lock;
               if(!flag) {
                  return;
               }
            }

            int index = ((Integer)obj).intValue();
            if(flag || index >= 0) {
               int size = SlotPanel.getRowLock(panel).size();
               if(index < size || flag) {
                  RowEntry connection = SlotPanel.getRowLock(panel).getEntry(index);
                  Connection record = connection.source;
                  SlotPanel.setSuppressEvents(panel, true);
                  Session session = owner.getSession();
                  session.dropConnection(record);
                  SlotPanel.setSuppressEvents(panel, false);
                  SlotPanel.getRowLock(panel).removeEntry(index);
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
