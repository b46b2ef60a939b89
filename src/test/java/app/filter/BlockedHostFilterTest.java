/*
 * Checks that the BlockedHostFilter from getInstance, once given a dotted address, rejects timed
 * records whose four address bytes match it and accepts the neighbouring address. Settings are
 * pointed at a temporary folder first.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.TimedRecord;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BlockedHostFilterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static TimedRecord pong(int last) {
        return new TimedRecord(new byte[16], (byte) 3, 6346, new byte[] {10, 0, 0, (byte) last}, 1, 1);
    }

    @Test
    public void rejectsPongsFromListedHosts() throws Exception {
        app.TestSettings.set(tmp.getRoot());
        BlockedHostFilter f = BlockedHostFilter.getInstance();
        f.addName("10.0.0.5");
        assertFalse(f.accepts(pong(5)));
        assertTrue(f.accepts(pong(6)));
    }
}
