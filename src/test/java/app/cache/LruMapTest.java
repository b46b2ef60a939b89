/*
 * Checks that LruMap evicts the entry used least recently and keeps its internal invariants.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class LruMapTest {
    @Test
    public void evictsLeastRecentlyUsed() {
        LruMap m = new LruMap(2);
        m.put("a", "1");
        m.put("b", "2");
        // Reading "a" makes it recent, so "b" is evicted when "c" is added.
        assertEquals("1", m.get("a"));
        m.put("c", "3");
        assertFalse(m.containsKey("b"));
        assertTrue(m.containsKey("a"));
        assertEquals(2, m.size());
        m.checkInvariants();
    }
}
