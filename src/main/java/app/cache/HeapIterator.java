/*
 * Walks a BinaryHeap's backing array in storage order from index 1 up to its size, which is not
 * sorted order. The size is read once at construction, so changes to it made later are not seen.
 */
package app.cache;

import java.util.NoSuchElementException;

class HeapIterator extends BaseIterator
   {
      private Comparable[] heap;
      private int size;
      private int position = 1;

      HeapIterator (BinaryHeap heap)
         {
            this.heap = BinaryHeap.heapOf(heap);
            this.size = BinaryHeap.sizeOf(heap);
         }

      public boolean hasNext ()
         {
            return position <= size;
         }

      public Object next ()
         {
            if (!hasNext())
               throw new NoSuchElementException();
            return heap[position++];
         }
   }
