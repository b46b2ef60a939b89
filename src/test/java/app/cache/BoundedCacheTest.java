/*
 * Checks that BoundedCache refuses new keys once it is full but still allows existing keys to be
 * replaced.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoundedCacheTest {
    @Test
    public void refusesNewKeysWhenFull() throws Exception {
        BoundedCache c = new BoundedCache(2);
        c.putBounded("a", "1");
        c.putBounded("b", "2");
        // Replacing an existing key returns the old value and is allowed even at capacity.
        assertEquals("1", c.putBounded("a", "3"));
        try {
            c.putBounded("c", "4");
            fail();
        } catch (CacheException expected) {
        }
        // Removing a key frees one slot, so "c" then fits.
        c.remove("b");
        c.putBounded("c", "4");
        assertEquals("4", c.get("c"));
    }
}
