package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class LruMapTest {
    @Test
    public void evictsLeastRecentlyUsed() {
        LruMap m = new LruMap(2);
        m.put("a", "1");
        m.put("b", "2");
        assertEquals("1", m.get("a"));
        m.put("c", "3");
        assertTrue(m.containsKey("a"));
        assertFalse(m.containsKey("b"));
        assertEquals(2, m.size());
        m.checkInvariants();
    }
}
