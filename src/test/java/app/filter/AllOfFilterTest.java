/*
 * Checks that AllOfFilter, combining an accept-everything filter with ShortCodeFilter, rejects a
 * one-letter query that only the second filter refuses.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.Filter;
import app.archive.format.TextRecord;
import org.junit.Test;

public class AllOfFilterTest {
    @Test
    public void acceptsOnlyWhatEveryFilterAccepts() {
        Filter all = new AllOfFilter(new Filter[] {new AcceptAllFilter(), new ShortCodeFilter()});
        assertTrue(all.accepts(new TextRecord((byte) 3, 0, "long enough")));
        assertFalse(all.accepts(new TextRecord((byte) 3, 0, "x")));
    }
}
