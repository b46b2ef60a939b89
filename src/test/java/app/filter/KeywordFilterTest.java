/*
 * Checks that KeywordFilter matches a keyword case-insensitively both in query text and in any
 * result name of a Job reply.
 */
package app.filter;

import static org.junit.Assert.*;

import app.archive.format.QueryResult;
import app.archive.format.HexCodec;
import app.archive.format.Job;
import app.archive.format.TextRecord;
import org.junit.Test;

public class KeywordFilterTest {
    /**
     * The first result name is always harmless, so only the second, given name decides whether the
     * reply passes.
     */
    static Job reply(String name) {
        return new Job(HexCodec.generateId(), (byte) 3, 6346, new byte[] {127, 0, 0, 1}, 56,
                new QueryResult[] {new QueryResult("ok.txt", 1, 0), new QueryResult(name, 2, 1)}, HexCodec.generateId());
    }

    @Test
    public void rejectsQueriesAndRepliesWithAKeyword() {
        KeywordFilter f = new KeywordFilter();
        f.addKeyword("Spam");
        assertTrue(f.accepts(new TextRecord((byte) 3, 0, "music")));
        assertFalse(f.accepts(new TextRecord((byte) 3, 0, "more SPAM here")));
        assertTrue(f.accepts(reply("song.mp3")));
        assertFalse(f.accepts(reply("spammy.mp3")));
        // A Job built with the short constructor and a five-byte array is rejected as well.
        assertFalse(f.accepts(new Job(HexCodec.generateId(), (byte) 3, (byte) 0, new byte[5])));
    }
}
