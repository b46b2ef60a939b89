/*
 * Checks that BinaryHeap hands out its largest element first and that its iterator covers every
 * inserted element.
 */
package app.cache;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class BinaryHeapTest {
    @Test
    public void pollsLargestFirstAndIteratesAll() {
        BinaryHeap h = new BinaryHeap(5);
        int[] values = {4, 9, 1, 7, 5};
        for (int i = 0; i < values.length; i++)
            h.insert(new Integer(values[i]));
        List seen = new ArrayList();
        for (Iterator it = h.iterator(); it.hasNext();)
            seen.add(it.next());
        // The iterator order is not checked, so the elements are sorted before the comparison.
        Collections.sort(seen);
        assertEquals(Arrays.asList(new Integer[] {1, 4, 5, 7, 9}), seen);
        assertEquals(new Integer(9), h.poll());
        assertEquals(new Integer(7), h.poll());
        assertEquals(new Integer(5), h.poll());
        // Five inserts minus three polls leaves two elements, so a capacity of 5 less the count
        // gives 3.
        assertEquals(3, h.maxSize() - h.count());
    }
}
