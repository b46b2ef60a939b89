/*
 * Checks that LongTextFilter rejects twenty accented letters only when the record's first byte is
 * 5 rather than 2. Twenty-five plain letters with that same byte still pass.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.TextRecord;
import org.junit.Test;

public class LongTextFilterTest {
    static String repeat(String s, int n) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < n; i++)
            b.append(s);
        return b.toString();
    }

    @Test
    public void rejectsLongHighBitQueriesThatTravelFar() {
        LongTextFilter f = new LongTextFilter();
        assertFalse(f.accepts(new TextRecord((byte) 5, 0, repeat("\u00e9", 20))));
        assertTrue(f.accepts(new TextRecord((byte) 2, 0, repeat("\u00e9", 20))));
        assertTrue(f.accepts(new TextRecord((byte) 5, 0, repeat("e", 25))));
    }
}
