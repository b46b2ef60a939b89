package app.cache;

/**
 * Runtime exception of the cache package.
 */
public class CacheException
   extends RuntimeException
   {

      /**
       * Unchecked, so cache methods need not declare it.
       */
      public CacheException ()
         {
            super();
         }

      /**
       * Constructs a new exception with the given message.
       *
       @param msg the specified message.
      */
      public CacheException (String msg)
         {
            super( msg );
         }

   }
