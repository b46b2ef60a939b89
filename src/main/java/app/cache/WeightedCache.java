package app.cache;

import app.ui.TitledBoxPanel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>A cache that attempts to preserve the most 'frequently accessed'
 * objects from growing past a certain limit. The limit, the maximum number of
 * objects to be contained by the cache, is set at instantiation time.</p>
 *
 * <p>This cache uses the put( Object, Weighted ) method to place objects into the
 * cache. If the cache is full (i.e. there are already limit objects), one of the
 * current contents is 'evicted'. The <b>put</b> method returns the key for the newly
 * evicted contents. If the cache is not yet full, <b>put</b> returns null.</p>
 *
 * <p>This cache is not Serializable.</p>
 */
public class WeightedCache
   {

      HashMap map;

      private int count;
      private int capacity;
      private long totalWeight;

      private HashSet evictionCandidates;
      private int scanLimit;


      /**
       * Creates a new WeightedCache with maximum size limit.
       * Once the cache is full, a subsequent (put) call will evict one of the
       * current members. The key of the evicted item is returned from <b>put</b>.
       *
       * @param limit maximum number of entries (key-value pairs) to be contained
       *              by the cache. Once this number of items is cached, subsequent
       *              put calls will cause the automatic eviction of one of the
       *              cached members of the cache.
       */
      public WeightedCache (int limit)
         {

            // build the map

            super();

            if (limit < 1)
               throw new IllegalArgumentException();

            // Sized so that limit entries, plus the one extra held until evict runs, stay under
            // load factor 0.75. A limit of 100 gives 143.
            int mapSize = (int) (limit / 0.75 + 10.0);
            float loadFactor = 0.75F;

            this.map = new HashMap( mapSize, loadFactor );
            this.capacity = limit;

            mapSize = (int) (limit / 0.75 + 5.0);
            evictionCandidates = new HashSet( mapSize, 0.75F );
            // At most this many keys are collected per scan. A limit of 100 gives 11.
            scanLimit = limit / 10 + 1;

            if (TitledBoxPanel.enabled)
               BaseIterator.counter++;

         }


      /**
       * Touches the cached object with the specified key: adds one to its
       * weight and to the total weight. If the key
       * does not exist in the cache, the cache will not be affected.
       *
       * @return true if the touch succeeded (i.e. the key was found in the
       *         cache), otherwise false.
       */
      public boolean touch (Object key)
         {

            Weighted oldWeighted = (Weighted) map.get( key );

            if (oldWeighted != null)
               {

                  oldWeighted.setWeight( oldWeighted.getWeight() + 1 );

                  totalWeight++;

                  return true;

               }

            else
               return false;

         }


      /**
       * Returns the cached object to which the specified key is mapped,
       * or null if there is none.
       */
      public Weighted get (Object key)
         {
            return ((Weighted) map.get( key ));
         }


      /**
       * Removes the cached object for the specified key. Adjusts both count and
       * total weight.
       *
       * @param key identifies the cached object to remove.
       */
      public Weighted remove (Object key)
         {

            Weighted removed = (Weighted) map.remove( key );

            if (removed != null)
               {
                  totalWeight -= removed.getWeight();
                  count--;
                  // Keeps eviction from picking a key that is no longer in the map.
                  evictionCandidates.remove( key );
               }

            return removed;

         }


      /**
       * Place the specified value into the cache with the specified key.
       *
       * If the cache is full, one of the objects will be evicted.
       */
      public Object put (Object key, Weighted value)
         {

            Object result = null;

            // perform map put

            Weighted previous = (Weighted) map.put( key, value );

            // On replacement the new weight is added and the old one subtracted below. count does
            // not change.
            totalWeight += value.getWeight();

            if (previous == null)
               {
                  count++;
                  // The new entry is already in the map, so a fresh candidate scan may choose the
                  // key just added.
                  if (count > capacity)
                     result = evict();
               }

            else
               {
                  totalWeight -= previous.getWeight();
               }

            return result;

         }


      private Object evict ()
         {

            // eviction logic

            if (evictionCandidates.size() <= 0)
               collectEvictionCandidates();

            Iterator iterator = evictionCandidates.iterator();
            // Takes whichever candidate the set iterator yields first. There is no ordering by
            // weight.
            Object evictedKey = iterator.next();

            Weighted removed = (Weighted) map.remove( evictedKey );
            // Candidates are reused across evictions. A new scan happens only once the set is
            // empty.
            evictionCandidates.remove( evictedKey );

            count--;
            totalWeight -= removed.getWeight();

            return evictedKey;

         }


      /**
       * Reports whether or not the weight of the specified object is more
       * than 5 above the mean weight of the cached objects.
       */
      public boolean isOutlier (Weighted w)
         {
            // Integer division truncates: a total of 17 over 4 entries gives a mean of 4, so
            // weights above 9 are outliers. A count of 0 throws ArithmeticException.
            int mean = (int) (totalWeight / count);
            return (w.getWeight() > mean + 5);
         }


      /**
       * Reports whether or not the cache is full.
       */
      public boolean isFull ()
         {
            return (count >= capacity);
         }


      private void collectEvictionCandidates ()
         {

            Iterator iterator = map.entrySet().iterator();
            double guess = 1.1;

            long mean = totalWeight / count;
            // A mean of 10 gives 11 + 1 = 12, so weights up to 11 qualify.
            int metric = (int) (guess * (float) mean) + 1;

            // The scan follows the map's iteration order and stops after scanLimit candidates.
            while (iterator.hasNext() && evictionCandidates.size() < scanLimit)
               {
                  Map.Entry entry = (Map.Entry) iterator.next();
                  Weighted w = (Weighted) entry.getValue();
                  if (w.getWeight() < metric)
                     evictionCandidates.add( entry.getKey() );
               }

        }


      public Set entries ()
         {
            // This returns the map's own entry set. Removing through it does not update count or
            // totalWeight.
            return map.entrySet();
         }


      public String toString ()
         {
            return map.toString();
         }


   }
