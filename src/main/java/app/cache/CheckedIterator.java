/*
 * Iterates over the elements of a RingBuffer from its head position up to, but not including, its
 * tail position, reading the buffer's element array and stepping with RingBuffer.nextIndex. Head
 * and tail are captured once at construction and compared again on each hasNext and next call.
 */
package app.cache;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Special iterator class that checks for concurrent modification
 * to the underlying RingBuffer.
 */
class CheckedIterator extends BaseIterator
   {

      CheckedIterator (RingBuffer buffer)
         {
            super();
            this.buffer = buffer;

            // Any change to the head or the tail after construction makes every later call throw
            // ConcurrentModificationException.
            index = RingBuffer.getHead(buffer);
            expectedHead = RingBuffer.getHead(buffer);
            expectedTail = RingBuffer.getTail(buffer);
         }


      private RingBuffer buffer;
      /**
       * Position of the next element to return; it starts at the head and equals the tail once
       * every element has been returned, so a buffer whose head already equals its tail yields
       * nothing.
       */
      int index;
      int expectedHead;
      int expectedTail;


      public boolean hasNext ()
         {
            checkForComodification();
            return (index != RingBuffer.getTail(buffer));
         }

      public Object next ()
         throws NoSuchElementException
         {

            checkForComodification();
            if (hasNext())
               {
                  Object result = RingBuffer.getElements(buffer)[index];
                  index = RingBuffer.nextIndex(buffer, index);
                  return result;
               }

            else
               throw new NoSuchElementException();

         }

      private void checkForComodification ()
         {

            if (expectedHead != RingBuffer.getHead(buffer)
                ||
                expectedTail != RingBuffer.getTail(buffer))
               throw new ConcurrentModificationException();

         }

   }
