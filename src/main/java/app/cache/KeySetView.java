package app.cache;

import com.sun.java.util.collections.AbstractSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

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
