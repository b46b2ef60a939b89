/*
 * A Swing list model backed by a RingBuffer whose capacity bounds how many items it keeps; new
 * items enter at index 0. resize copies the leading items into a buffer of the new capacity. With
 * size 0 it drops the buffer instead, after which the model reports no items and clear and
 * addElement do nothing.
 */
package app.ui;

import app.cache.RingBuffer;

import javax.swing.AbstractListModel;

public class BoundedListModel extends AbstractListModel {
   private RingBuffer items;

   public BoundedListModel(int capacity) {
      this.items = new RingBuffer(capacity);
   }

   public Object getElementAt(int index) {
      return items.get(index);
   }

   public int getSize() {
      // items is null after a resize to 0, which reads as empty.
      return items == null?0:items.count();
   }

   public void resize(int newSize) {
      boolean busy = MainFrame.busy;
      int count = newSize;
      if(!busy) {
         if(newSize != 0) {
            // copies up to newSize items into a buffer of the new capacity
            RingBuffer newItems = new RingBuffer(newSize);
            int index = 0;

            // Copies from index 0 upward, keeping order; e.g. five items resized to 3 keep items 0
            // to 2 and drop the rest.
            while(true) {
               if(this.items != null) {
                  if(busy) {
                     return;
                  }

                  int min = Math.min(this.items.count(), newSize);
                  if(index < min) {
                     Object item = this.items.get(index);
                     newItems.addLast(item);
                     ++index;
                     continue;
                  }
               }

               this.items = newItems;
               this.fireContentsChanged(this, 0, newSize);
               return;
            }
         }

         // Size 0: the old item count is kept so the event below covers every row the views
         // showed.
         count = 0;
         if(this.items != null) {
            count = this.items.count();
         }

         this.items = null;
      }

      this.fireContentsChanged(this, 0, count);
   }

   public void clear() {
      if(items == null) {
         return;
      }
      
      items.clear();
      int size = items.capacity();
      fireContentsChanged(this, 0, size);
   }

   public void addElement(Object element) {
      if(items == null) {
         return;
      }
      // The new element becomes index 0 and the others move down one place.
      items.addFirst(element);
      int size = items.count();
      fireContentsChanged(this, 0, size);
   }
}
