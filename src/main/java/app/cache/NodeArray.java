package app.cache;

import app.archive.format.Item;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeArray
   implements Cloneable {

   private RingBuffer[] nodes;


   public NodeArray(int[] sizes) {
      this.nodes = new RingBuffer[sizes.length];

      for(int i = 0; i < this.nodes.length; ++i) {
         this.nodes[i] = new RingBuffer(sizes[i]);
      }

   }

   public NodeArray(NodeArray other) {
      this.nodes = new RingBuffer[other.nodes.length];

      for(int i = 0; i < this.nodes.length; ++i) {
         this.nodes[i] = new RingBuffer(other.nodes[i]);
      }

   }

   public void resetAll() {
      for(int i = 0; i < this.nodes.length; ++i) {
         this.nodes[i].clear();
      }

   }

   public Item add(Item item) {
      int index = item.getIndex();
      return (Item)this.nodes[index].addFirst(item);
   }

   public boolean removeItem(Item item) {
      boolean removed = false;

      for(int i = 0; i < this.nodes.length; ++i) {
         removed |= this.nodes[i].removeAll(item);
      }

      return removed;
   }

   // Takes from the highest non-empty bucket.
   public Item first() throws NoSuchElementException {
      for(int i = this.nodes.length - 1; i >= 0; --i) {
         if(!this.nodes[i].isEmpty()) {
            return (Item)this.nodes[i].removeFirst();
         }
      }

      throw new NoSuchElementException();
   }

   public Item last() throws NoSuchElementException {
      for(int i = 0; i < this.nodes.length; ++i) {
         if(!this.nodes[i].isEmpty()) {
            return (Item)this.nodes[i].getLast();
         }
      }

      throw new NoSuchElementException();
   }

   public int count() {
      int total = 0;

      for(int i = 0; i < this.nodes.length; ++i) {
         total += this.nodes[i].count();
      }

      return total;
   }

   public boolean isEmpty() {
      return this.count() == 0;
   }

   public Iterator iterator() {
      return new BucketIterator(this, this.count());
   }

   public Iterator iteratorFrom(int count) {
      return new BucketIterator(this, count);
   }

   public Object clone() {
      return new NodeArray(this);
   }

   static RingBuffer[] nodesOf(NodeArray array) {
      return array.nodes;
   }
}
