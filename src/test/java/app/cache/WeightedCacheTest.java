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
    public void keepsTheMostTouchedEntry() {
        WeightedCache c = new WeightedCache(2);
        assertNull(c.put("a", new W()));
        assertNull(c.put("b", new W()));
        for (int i = 0; i < 3; i++)
            assertTrue(c.touch("a"));
        Object evicted = c.put("c", new W());
        assertNotNull(evicted);
        assertNotEquals("a", evicted);
        assertNotNull(c.get("a"));
        assertTrue(c.isFull());
    }
}
