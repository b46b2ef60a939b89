/*
 * Checks that ShortCodeFilter rejects a one-character query and a single letter before a dot,
 * while two letters before the dot pass.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.TextRecord;
import org.junit.Test;

public class ShortCodeFilterTest {
    @Test
    public void rejectsOneLetterAndLetterDotQueries() {
        ShortCodeFilter f = new ShortCodeFilter();
        assertFalse(f.accepts(new TextRecord((byte) 3, 0, "x")));
        assertFalse(f.accepts(new TextRecord((byte) 3, 0, "a.mp3")));
        assertTrue(f.accepts(new TextRecord((byte) 3, 0, "ab.mp3")));
    }
}
