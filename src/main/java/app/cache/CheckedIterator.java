package app.cache;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Special iterator class that checks for concurrent modification
 * to the underlying RingBuffer.
 */
class CheckedIterator extends BaseIterator
   {

      CheckedIterator (RingBuffer outer)
         {
            super();
            this.outer = outer;

            // expectedModCount holds the head and expectedSize holds the tail. Any change to
            // either after construction makes every later call throw
            // ConcurrentModificationException.
            index = RingBuffer.getHead(outer);
            expectedModCount = RingBuffer.getHead(outer);
            expectedSize = RingBuffer.getTail(outer);
         }


      private RingBuffer outer;
      int index;
      int expectedModCount;
      int expectedSize;


      public boolean hasNext ()
         {
            checkForComodification();
            // Head equal to tail means there are no elements left.
            return (index != RingBuffer.getTail(outer));
         }

      public Object next ()
         throws NoSuchElementException
         {

            checkForComodification();
            if (hasNext())
               {
                  Object result = RingBuffer.getElements(outer)[index];
                  // Steps through RingBuffer.nextIndex rather than index + 1.
                  index = RingBuffer.nextIndex(outer, index);
                  return result;
               }

            else
               throw new NoSuchElementException();

         }

      private void checkForComodification ()
         {

            if (expectedModCount != RingBuffer.getHead(outer)
                ||
                expectedSize != RingBuffer.getTail(outer))
               throw new ConcurrentModificationException();

         }

   }
