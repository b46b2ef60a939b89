/*
 * Checks which of the items added to a NodeArray are returned by first and last.
 */
package app.cache;

import static org.junit.Assert.*;

import app.archive.format.Item;
import org.junit.Test;

public class NodeArrayTest {
    @Test
    public void lastIsTheElementTheIteratorEndsWith() {
        NodeArray a = new NodeArray(new int[] {2, 2});
        Item high = new Item("a", 1);
        Item low = new Item("b", 0);
        a.add(high);
        a.add(low);
        a.add(new Item("c", 0));
        // Of the two items whose second argument is 0, last returns "b", the one added earlier,
        // not "c".
        assertSame(low, a.last());
        assertSame(high, a.first());
    }
}
