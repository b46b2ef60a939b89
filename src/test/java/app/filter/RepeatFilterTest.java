/*
 * Checks that RepeatFilter drops a second empty record carrying a seen key when its last byte
 * argument is 0, but accepts it when that byte is 1. A repeated query text is dropped while new
 * text passes.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.EmptyRecord;
import app.archive.format.TextRecord;
import org.junit.Test;

public class RepeatFilterTest {
    @Test
    public void dropsRecentRepeatsOfPingsAndQueries() {
        RepeatFilter f = new RepeatFilter();
        EmptyRecord ping = new EmptyRecord((byte) 7);
        assertTrue(f.accepts(ping));
        assertFalse(f.accepts(new EmptyRecord(ping.getKey(), (byte) 6, (byte) 0)));
        assertTrue(f.accepts(new EmptyRecord(ping.getKey(), (byte) 6, (byte) 1)));
        assertTrue(f.accepts(new TextRecord((byte) 3, 0, "song")));
        assertFalse(f.accepts(new TextRecord((byte) 3, 0, "song")));
        assertTrue(f.accepts(new TextRecord((byte) 3, 0, "other song")));
    }
}
