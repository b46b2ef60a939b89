/*
 * Drives WeightedCache at capacity two with W entries whose weight the test sets directly. One
 * test checks that a third put evicts exactly one key; the other checks that touch adds one to an
 * entry's weight and that a heavy entry counts as an outlier.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class WeightedCacheTest {
    static class W implements Weighted {
        int weight = 1;

        public int getWeight() {
            return weight;
        }

        public void setWeight(int w) {
            weight = w;
        }
    }

    @Test
    public void evictsOneEntryWhenFull() {
        WeightedCache c = new WeightedCache(2);
        assertNull(c.put("a", new W()));
        assertNull(c.put("b", new W()));
        assertTrue(c.touch("a"));
        assertFalse(c.touch("x"));
        // The test does not fix which key goes, only that the returned key can no longer be looked
        // up and two of the three remain.
        Object evicted = c.put("c", new W());
        assertNotNull(evicted);
        assertNull(c.get(evicted));
        int left = 0;
        for (String k : new String[] {"a", "b", "c"})
            if (c.get(k) != null) left++;
        assertEquals(2, left);
        assertTrue(c.isFull());
    }

    @Test
    public void touchAddsOneToTheWeight() {
        WeightedCache c = new WeightedCache(2);
        W a = new W();
        a.weight = 5;
        c.put("a", a);
        assertTrue(c.touch("a"));
        assertEquals(6, c.get("a").getWeight());
        c.remove("a");
        c.put("b", new W());
        W heavy = new W();
        heavy.weight = 7;
        assertTrue(c.isOutlier(heavy));
    }
}
