package app.cache;

/**
 * <p>Objects loaded into a cache keep track of their 'weight'
 * relative to other cached objects by implementing this interface.</p>
 *
 * <p>This is the interface that cached objects must implement in order
 * for the caches to operate properly.</p>
 *
 * @see WeightedCache
 */
public interface Weighted
   {


      /**
       * Get the Weight in use by the caching system.
       */
      public int getWeight ();


      /**
       * Set the Weight to be used by the caching system.
       */
      public void setWeight (int weight);


   }
