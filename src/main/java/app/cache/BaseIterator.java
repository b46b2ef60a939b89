package app.cache;

import java.util.Iterator;

/**
 * <p>Abstract base class for the iterator classes in this
 * package.</p>
 *
 * <p>This class is subclassed by:</p>
 *
 * <pre>
 *   {@link BucketIterator}
 *   {@link CheckedIterator}
 *   {@link NodeIterator}
 * </pre>
 *
 @see BucketIterator
 @see CheckedIterator
 @see NodeIterator
 */
public abstract class BaseIterator implements Iterator
   {

      public BaseIterator ()
         {
            super();
         }

      /**
       * This static counter is shared by all instances. The only increment shown is in
       * WeightedCache's constructor, and only when TitledBoxPanel.enabled is set.
       */
      static int counter;

      /**
       * Throws UnsupportedOperationException; removing
       * elements is not supported.
       */
      public void remove ()
         {

            // This always throws, so every subclass is read-only unless it overrides remove.
            throw new UnsupportedOperationException();

         }

      /**
       * Should return true if there are more elements
       * available from the iterator, otherwise false.
       */
      public abstract boolean hasNext ();

      /**
       * Always returns the next object from the iterator.
       * Throws NoSuchElementException if there is no next
       * object to return. Without throwing that exception,
       * multiple invocations of the next method should each
       * return a successive element from the iteration.
       *
       @exception NoSuchElementException
      */
      public abstract Object next ();

   }
