/*
 * A set view over an LruMap's keys whose iterator wraps the given key set's iterator in an
 * LruMapIterator, while its size comes from the map rather than from the key set.
 */
package app.cache;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

class KeySetView
   extends AbstractSet {

   Set keys;
   private LruMap source;


   KeySetView(LruMap source, Set keys) {
      this.source = source;
      this.keys = keys;
   }

   public Iterator iterator() {
      return new LruMapIterator(this.source, this.keys.iterator());
   }

   public int size() {
      return this.source.size();
   }
}
