/*
 * Indexes FileEntry objects in a TreeMap from their Integer size to a list of entries of that
 * size, ordered by IntComparator. add appends to the list for the entry's size, creating it on
 * first use. find searches the lists for the same or larger sizes in ascending order, then the
 * smaller ones from largest down, asking each stored entry's matchLevel against the probe: level 0
 * is a hit and level 2 cuts the scan short.
 */
package app.ui.browser;

import app.archive.format.Preconditions;
import app.cache.ListUtil;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

public class KeyedIndex {

   private SortedMap index = new TreeMap(ListUtil.comparator());


   public boolean isEmpty() {
      return this.index.isEmpty();
   }

   // Returns the position of the matching entry, -2 when the search should stop, or -1.
   private static int findIndex(List entries, FileEntry entry) {
      boolean m = SearchPanel.disabled;
      Preconditions.check(entries != null, decodeText(""));
      Preconditions.check(entry != null, decodeText(""));

      // Checks entries in list order, so a level-2 entry ahead of a level-0 one ends the scan
      // before the match is reached.
      for(int i = 0; i < entries.size(); ++i) {
         int level = ((FileEntry)entries.get(i)).matchLevel(entry);
         if(level == 0 && !m) {
            return i;
         }

         if(level == 2) {
            return -2;
         }
      }

      return -1;
   }

   public FileEntry find(FileEntry entry) {
      boolean m = SearchPanel.disabled;
      Integer size = entry.size;

      int found;
      List bucket;
      // buckets of the same or larger size first
      Iterator buckets = this.index.tailMap(size).values().iterator();
      while(buckets.hasNext()) {
         bucket = (List)buckets.next();
         found = findIndex(bucket, entry);
         if(found >= 0 && !m) {
            return (FileEntry)bucket.get(found);
         }

         // Here -2 only ends the ascending pass; the descending pass below still runs.
         if(found == -2) {
            break;
         }
      }

      // then the smaller ones, from the largest key down
      SortedMap smaller = this.index.headMap(size);

      do {
         Integer key;
         try {
            // lastKey throws once no smaller key remains, which is how the descending pass ends
            // with null.
            key = (Integer)smaller.lastKey();
         } catch (NoSuchElementException e) {
            return null;
         }

         bucket = (List)smaller.get(key);
         found = findIndex(bucket, entry);
         if(found >= 0 && !m) {
            return (FileEntry)bucket.get(found);
         }

         if(found == -2 && !m) {
            return null;
         }

         // Narrowing to the keys below the one just searched steps to the next smaller bucket.
         smaller = smaller.headMap(key);
      } while(!m);

      return null;
   }

   public void add(FileEntry entry) {
      boolean m = SearchPanel.disabled;
      Integer size = entry.size;
      List bucket = (List)this.index.get(size);
      if(!m && bucket == null) {
         bucket = new LinkedList();
         bucket.add(entry);
         this.index.put(size, bucket);
         return;
      }

      bucket.add(entry);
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
            key = 50;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 103;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 59;
         }

         chars[i] = (char)(c ^ key);
         ++i;
      } while(i < length);

      return new String(chars);
   }
}
