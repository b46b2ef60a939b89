/*
 * Round-trips each message kind through write and Message.read and checks that the fields survive,
 * then checks that malformed input is rejected. roundTrip asserts that the frame is a 23-byte
 * header plus getLength payload bytes, and that class, key, TTL and hops come back equal.
 */
package app.archive.format;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;

public class MessageTest {
    static final byte[] IP = {127, 0, 0, 1};

    static Message roundTrip(Message m) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.write(out);
        assertEquals(23 + m.getLength(), out.size());
        Message back = Message.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(m.getClass(), back.getClass());
        assertArrayEquals(m.getKey(), back.getKey());
        assertEquals(m.getTtl(), back.getTtl());
        assertEquals(m.getHops(), back.getHops());
        return back;
    }

    @Test
    public void pingAndNamedPing() throws Exception {
        // A plain ping carries no payload.
        assertEquals(0, roundTrip(new EmptyRecord((byte) 7)).getLength());
        String name = "pe\u00e9r ";
        // The 5-character seed doubles through 5, 10, 20, 40, 80 to 160 characters, so a long name
        // with a non-ASCII letter must survive the trip.
        while (name.length() < 130)
            name += name;
        NamedRecord n = (NamedRecord) roundTrip(new NamedRecord((byte) 3, 40000, IP, 5, 6, name));
        assertEquals(name, n.getName());
        assertEquals(40000, n.getPort());
        assertEquals("127.0.0.1", n.getAddress());
    }

    @Test
    public void pongAnswersPing() throws Exception {
        EmptyRecord ping = new EmptyRecord((byte) 7);
        TimedRecord pong = (TimedRecord) roundTrip(
                new TimedRecord(ping.getKey(), (byte) 7, 6346, new byte[] {(byte) 192, (byte) 168, 0, 9}, 12, 3000000000L));
        assertArrayEquals(ping.getKey(), pong.getKey());
        assertEquals(6346, pong.getPort());
        assertEquals("192.168.0.9", pong.getAddress());
        assertEquals(12, pong.getFileCount());
        assertEquals(3000000000L, pong.getTotalKB());
    }

    @Test
    public void push() throws Exception {
        byte[] servent = HexCodec.generateId();
        GuidRecord p = (GuidRecord) roundTrip(new GuidRecord(HexCodec.generateId(), (byte) 4, servent, 77, IP, 6347));
        assertArrayEquals(servent, p.getServentId());
        assertEquals(77, p.getIndex());
        assertArrayEquals(IP, p.getAddressBytes());
        assertEquals(6347, p.getPort());
    }

    @Test
    public void query() throws Exception {
        // The non-ASCII é in the query text must round-trip unchanged.
        TextRecord q = (TextRecord) roundTrip(new TextRecord((byte) 5, 56, "café music"));
        assertEquals("café music", q.getName());
        assertEquals(56, q.getIndex());
    }

    @Test
    public void queryReply() throws Exception {
        byte[] query = HexCodec.generateId(), servent = HexCodec.generateId();
        QueryResult[] hits = {new QueryResult("a.txt", 10, 1), new QueryResult("b.mp3", 2000, 2)};
        Job j = (Job) roundTrip(new Job(query, (byte) 6, 6346, IP, 350, hits, servent));
        assertArrayEquals(query, j.getQuery());
        assertArrayEquals(servent, j.getServentId());
        assertEquals(6346, j.getPort());
        assertEquals("127.0.0.1", j.getSource());
        assertEquals(350, j.getSpeed());
        // The weight equals the number of hits here: two.
        assertEquals(2, j.getWeight());
        Iterator it = j.getResults();
        for (int i = 0; i < hits.length; i++) {
            QueryResult k = (QueryResult) it.next();
            assertEquals(hits[i].getName(), k.getName());
            assertEquals(hits[i].getSize(), k.getSize());
            assertEquals(hits[i].getIndex(), k.getIndex());
        }
        assertFalse(it.hasNext());
    }

    @Test
    public void malformedInputIsRejected() throws Exception {
        // A full-size all-zero header with only the function byte at offset 16 set must fail with
        // ProtocolException.
        byte[] frame = new byte[23];
        frame[16] = 0x33; // unknown function
        try {
            Message.read(new ByteArrayInputStream(frame));
            fail();
        } catch (ProtocolException expected) {
        }
        byte[] cut = Arrays.copyOf(new byte[] {5, 0, 0, 127, 0, 0, 1}, 30); // claims 5 hits, holds none
        try {
            // The constructor gets raw payload bytes; the expected failure may come from
            // constructing the Job or from reading its results, since both sit inside the try.
            new Job(HexCodec.generateId(), (byte) 1, (byte) 0, cut).getResults();
            fail();
        } catch (ProtocolException expected) {
        }
        // An empty stream yields null, not an exception.
        assertNull(Message.read(new ByteArrayInputStream(new byte[0])));
    }
}
