/*
 * Groups Items into a fixed number of RingBuffer buckets, where each Item's getIndex picks its
 * bucket and bucket i is built with capacity sizes[i]. first removes from the front of the highest
 * non-empty bucket, while last only reads the back of the lowest non-empty one. Iteration goes
 * through BucketIterator, which reaches the buckets via bucketsOf.
 */
package app.cache;

import app.archive.format.Item;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeArray
   implements Cloneable {

   private RingBuffer[] buckets;


   /**
    * sizes.length fixes the bucket count; sizes {4, 8} gives bucket 0 a capacity of 4 and bucket 1
    * a capacity of 8.
    */
   public NodeArray(int[] sizes) {
      this.buckets = new RingBuffer[sizes.length];

      for(int i = 0; i < this.buckets.length; ++i) {
         this.buckets[i] = new RingBuffer(sizes[i]);
      }

   }

   /**
    * The bucket array is new, and each bucket is built from the matching one through RingBuffer's
    * constructor that takes a RingBuffer.
    */
   public NodeArray(NodeArray other) {
      this.buckets = new RingBuffer[other.buckets.length];

      for(int i = 0; i < this.buckets.length; ++i) {
         this.buckets[i] = new RingBuffer(other.buckets[i]);
      }

   }

   public void resetAll() {
      for(int i = 0; i < this.buckets.length; ++i) {
         this.buckets[i].clear();
      }

   }

   public Item add(Item item) {
      // An index outside 0 to bucket count minus one throws ArrayIndexOutOfBoundsException;
      // whatever addFirst returns is passed back cast to Item.
      int index = item.getIndex();
      return (Item)this.buckets[index].addFirst(item);
   }

   public boolean removeItem(Item item) {
      boolean removed = false;

      // Scans every bucket rather than only the one getIndex names, and |= keeps the result true
      // after any removal without stopping the loop.
      for(int i = 0; i < this.buckets.length; ++i) {
         removed |= this.buckets[i].removeAll(item);
      }

      return removed;
   }

   // Takes from the highest non-empty bucket.
   public Item first() throws NoSuchElementException {
      for(int i = this.buckets.length - 1; i >= 0; --i) {
         if(!this.buckets[i].isEmpty()) {
            return (Item)this.buckets[i].removeFirst();
         }
      }

      throw new NoSuchElementException();
   }

   /**
    * Unlike first, searches from the lowest bucket up and leaves the item in place.
    */
   public Item last() throws NoSuchElementException {
      for(int i = 0; i < this.buckets.length; ++i) {
         if(!this.buckets[i].isEmpty()) {
            return (Item)this.buckets[i].getLast();
         }
      }

      throw new NoSuchElementException();
   }

   public int count() {
      // Sums the bucket counts on every call, so count and isEmpty each cost one pass over the
      // buckets.
      int total = 0;

      for(int i = 0; i < this.buckets.length; ++i) {
         total += this.buckets[i].count();
      }

      return total;
   }

   public boolean isEmpty() {
      return this.count() == 0;
   }

   public Iterator iterator() {
      return new BucketIterator(this, this.count());
   }

   /**
    * Passes the caller's count to BucketIterator in place of the full total that iterator uses.
    */
   public Iterator iteratorFrom(int count) {
      return new BucketIterator(this, count);
   }

   public Object clone() {
      return new NodeArray(this);
   }

   static RingBuffer[] bucketsOf(NodeArray array) {
      return array.buckets;
   }
}
