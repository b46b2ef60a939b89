/*
 * Checks that BoundedMap drops its oldest entry when full, even if that entry was read recently.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class BoundedMapTest {
    @Test
    public void evictsOldestKeyWhenFull() {
        BoundedMap m = new BoundedMap(2);
        m.put("a", "1");
        m.put("b", "2");
        // Reading "a" does not protect it; it is still the first one evicted when "c" arrives.
        assertEquals("1", m.get("a"));
        m.put("c", "3");
        assertFalse(m.containsKey("a"));
        assertEquals(2, m.size());
    }

    @Test
    public void updatingAKeyKeepsOneSlot() {
        BoundedMap m = new BoundedMap(2);
        m.put("a", "1");
        // put returns the previous value, and the size stays at one.
        assertEquals("1", m.put("a", "2"));
        m.put("b", "3");
        assertEquals("2", m.get("a"));
        assertEquals(2, m.size());
        m.put("c", "4");
        // The update did not make "a" newer: it is still evicted first.
        assertFalse(m.containsKey("a"));
        assertEquals(2, m.size());
    }
}
