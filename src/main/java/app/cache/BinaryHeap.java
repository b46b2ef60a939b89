/*
 * Keeps Comparable items in a bounded max-heap laid out from array slot 1, so a node at i has
 * children at 2i and 2i+1 and its parent at i/2. Items come in through insert, which sifts up, and
 * leave through poll, which moves the last item to the root and restores order with siftDown. The
 * array-taking constructor runs heapify over an existing array instead. The size field marks the
 * used prefix, and sizeOf and heapOf expose it and the array to other package code.
 */
package app.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Max-heap stored from index 1 of the array.
public class BinaryHeap {

   /**
    * Number of occupied slots; slots 1 through size hold the heap and slot 0 is never used.
    */
   int size = 0;
   Comparable[] heap;
   private int capacity;


   public BinaryHeap(int capacity) {
      this.capacity = capacity;
      // One extra slot because index 0 stays empty, so capacity 4 gives an array of length 5.
      this.heap = new Comparable[capacity + 1];
   }

   /**
    * Only resets the count; old references stay in the array until later inserts overwrite them.
    */
   public void clear() {
      this.size = 0;
   }

   /**
    * Uses the caller's array itself as storage, not a copy, with slot 0 unused, so length 6 gives
    * capacity and size 5; the array is then reordered in place.
    */
   public BinaryHeap(Comparable[] heap) {
      this.heap = heap;
      this.capacity = this.size = heap.length - 1;
      this.heapify();
   }

   /**
    * Swaps the item at index with its larger child and recurses one level down per swap, stopping
    * when neither child is larger; children past size are ignored, so with size 5 and index 2 only
    * slots 4 and 5 are compared.
    */
   private void siftDown(int index) {
      int left = index * 2;
      int right = index * 2 + 1;
      int largest = index;
      if(left <= this.size && this.heap[left].compareTo(this.heap[index]) > 0) {
         largest = left;
      }

      if(right <= this.size && this.heap[right].compareTo(this.heap[largest]) > 0) {
         largest = right;
      }

      if(largest != index) {
         this.swap(index, largest);
         this.siftDown(largest);
      }

   }

   private void heapify() {
      // Starts at size / 2, the last slot that has a child, and works back to the root so each
      // subtree is already a heap when its parent is sifted; with size 7 it sifts slots 3, 2, then
      // 1.
      for(int i = this.size / 2; i >= 1; --i) {
         this.siftDown(i);
      }

   }

   private void swap(int first, int second) {
      Comparable held = this.heap[first];
      this.heap[first] = this.heap[second];
      this.heap[second] = held;
   }

   // When full, the last slot is overwritten and its former item returned.
   public Comparable insert(Comparable item) {
      Comparable displaced = null;
      if(this.size < this.capacity) {
         ++this.size;
      } else {
         displaced = this.heap[this.size];
      }

      int pos;
      // Sifts up by moving each smaller parent down into the hole rather than swapping; inserting
      // 9 at slot 5 under 4 at slot 2 and root 8 shifts both down and places 9 at slot 1.
      for(pos = this.size; pos > 1 && item.compareTo(this.heap[pos / 2]) > 0; pos /= 2) {
         this.heap[pos] = this.heap[pos / 2];
      }

      this.heap[pos] = item;
      return displaced;
   }

   public Comparable peek() throws NoSuchElementException {
      if(this.size < 1) {
         throw new NoSuchElementException();
      } else {
         return this.heap[1];
      }
   }

   public Comparable poll() throws NoSuchElementException {
      if(this.size < 1) {
         throw new NoSuchElementException();
      } else {
         Comparable top = this.heap[1];
         // With one item, size drops to 0 and slot 1 is copied onto itself, which siftDown then
         // leaves alone because no child is within size.
         int last = this.size;
         --this.size;
         this.heap[1] = this.heap[last];
         this.siftDown(1);
         return top;
      }
   }

   public Iterator iterator() {
      return new HeapIterator(this);
   }

   public int count() {
      return this.size;
   }

   public int maxSize() {
      return this.capacity;
   }

   public boolean isFull() {
      return this.size == this.capacity;
   }

   public boolean isEmpty() {
      return this.size == 0;
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer("[");
      Iterator items = this.iterator();

      while(items.hasNext()) {
         buffer.append(items.next().toString()).append(decodeText(""));
      }

      buffer.append("]");
      return buffer.toString();
   }

   static int sizeOf(BinaryHeap heap) {
      return heap.size;
   }

   static Comparable[] heapOf(BinaryHeap heap) {
      return heap.heap;
   }

   /**
    * XORs each character with a key picked by its position modulo 5; an empty input is returned as
    * is.
    */
   private static String decodeText(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 0) return text;
      int length = chars.length;
      int i = 0;

      do {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 73;
            break;
         case 1:
            key = 66;
            break;
         case 2:
            key = 16;
            break;
         case 3:
            key = 28;
            break;
         default:
            key = 69;
         }

         chars[i] = (char)(c ^ key);
         ++i;
      } while(i < length);

      return new String(chars);
   }
}
