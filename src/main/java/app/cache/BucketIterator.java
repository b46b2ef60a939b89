package app.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>Iterator over the buckets of a NodeArray, walking them from the
 * last bucket to the first and stopping after the given number of
 * elements.</p>
 */
class BucketIterator extends BaseIterator
   {

      public BucketIterator (final NodeArray table, final int size)
         {

            super();

            this.table = table;

            // Walking starts at the last bucket. The table needs at least one bucket, or indexing
            // at -1 throws.
            bucketIndex = NodeArray.bucketsOf(table).length-1;
            bucketIterator = NodeArray.bucketsOf(table)[bucketIndex].iterator();

            // Caps the number of elements returned. Once the buckets run out, hasNext is false
            // even if this count is not yet reached.
            remaining = size;

         }


      private NodeArray table;
      private Iterator bucketIterator;  // current iterator
      private int bucketIndex;          // track where we are as we go
      private int remaining;


      public synchronized boolean hasNext ()
         {

            if (remaining > 0)
               {

                  if (bucketIterator.hasNext())
                     return true;

                  else if (bucketIndex < 0)
                     return false;

                  else
                     {

                        // When the loop below ends, bucketIndex is -1. Later calls then return
                        // false through the bucketIndex < 0 branch.
                        bucketIndex--; // move on

                        while (bucketIndex >= 0)
                           {

                              bucketIterator = NodeArray.bucketsOf(table)[bucketIndex].iterator();

                              if (bucketIterator.hasNext())
                                 return true;

                              else
                                 // move on
                                 bucketIndex--;

                           }

                        return false;

                     }

               }

            else
               return false;

         }

      public synchronized Object next ()
         {

            // hasNext also advances to the next non-empty bucket, so it must run before
            // bucketIterator.next().
            if (hasNext())
               {

                  remaining--;
                  return bucketIterator.next();

               }

            else
               throw new NoSuchElementException();

         }

   }
