/*
 * Checks Wildcard.matches: space-separated pattern words match in any order, star-joined pieces
 * must appear in order, and the third argument turns case-insensitive matching on or off.
 */
package app.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class WildcardTest {
    @Test
    public void spaceSegmentsInAnyOrderStarSegmentsInOrder() {
        assertTrue(Wildcard.matches("blue sky song", "song blue"));
        assertFalse(Wildcard.matches("blue sky song", "song red"));
        assertTrue(Wildcard.matches("abcdef", "ab*ef"));
        assertFalse(Wildcard.matches("efabcd", "ab*ef"));
        assertTrue(Wildcard.matches("Blue Sky", "sky BLUE", true));
        assertFalse(Wildcard.matches("Blue Sky", "sky BLUE", false));
    }
}
