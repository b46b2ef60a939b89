/*
 * A HashMap that holds at most capacity keys by recording insertion order in a fixed ring of key
 * slots. Each new key takes the slot at head, evicting the key that slot held, and head then wraps
 * around, so the oldest inserted key goes first. putAll sends every entry through put so the same
 * limit applies.
 */
package app.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoundedMap
   extends HashMap {

   private Object[] ring;
   private int head;
   private int capacity;


   public BoundedMap(int capacity) {
      if(capacity < 1) {
         throw new IllegalArgumentException();
      } else {
         // ring[i] holds the key stored into slot i and head is the next slot to reuse; unfilled
         // slots are null.
         this.ring = new Object[capacity];
         this.head = 0;
         this.capacity = capacity;
      }
   }

   public Object put(Object key, Object value) {
      // a stored key keeps its ring slot
      if(this.containsKey(key)) {
         return super.put(key, value);
      }

      Object previous = super.put(key, value);
      // evict the oldest key unless it is the one just stored
      if(this.ring[this.head] != null && !this.ring[this.head].equals(key)) {
         super.remove(this.ring[this.head]);
      }

      this.ring[this.head] = key;
      // Advances head cyclically, so with capacity 3 the slots are reused in the order 0, 1, 2, 0.
      ++this.head;
      if(this.head >= this.capacity) {
         this.head = 0;
      }

      return previous;
   }

   public void putAll(Map source) {
      Iterator keys = source.keySet().iterator();

      while(keys.hasNext()) {
         Object key = keys.next();
         this.put(key, source.get(key));
      }

   }
}
