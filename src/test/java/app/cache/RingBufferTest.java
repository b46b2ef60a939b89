/*
 * Checks that a RingBuffer of capacity three returns null while filling and hands back the oldest
 * element once full. It also checks that iteration runs newest first and that an iterator taken
 * before a later push throws ConcurrentModificationException.
 */
package app.cache;

import static org.junit.Assert.*;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import org.junit.Test;

public class RingBufferTest {
    @Test
    public void pushEvictsOldestAndIteratesNewestFirst() {
        RingBuffer b = new RingBuffer(3);
        for (int i = 1; i <= 3; i++)
            assertNull(b.push(new Integer(i)));
        // The fourth push into three slots evicts and returns 1, the first element pushed.
        assertEquals(new Integer(1), b.push(new Integer(4)));
        Iterator it = b.iterator();
        assertEquals(new Integer(4), it.next());
        assertEquals(new Integer(3), it.next());
        assertEquals(new Integer(2), it.next());
        assertFalse(it.hasNext());
        it = b.iterator();
        b.push(new Integer(5));
        try {
            it.next();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
    }
}
