/*
 * Drives a ForwardingRouter over three stub connections that record what is sent. It checks
 * forwarding by TTL, dropping of duplicates, routing of replies and pushes back along their
 * request's path, and removal of routes. setUp writes temporary settings, resets the shared index
 * and starts the router on port 6000.
 */
package app.archive.format;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.TestSettings;

/** The routing rules, on connections that only record what they are given. */
public class ForwardingRouterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final byte[] IP = {127, 0, 0, 1};

    /**
     * A stub connection: send only appends each message to sent, and isConnected always reports
     * true.
     */
    static class Link extends Connection
    {
        List sent = new ArrayList();

        Link(int port)
        {
            super("127.0.0.1", port, null, null);
        }

        public void send(Message m)
        {
            sent.add(m);
        }

        public boolean isConnected()
        {
            return true;
        }
    }

    Link c1 = new Link(1), c2 = new Link(2), c3 = new Link(3);
    SessionTest.Events events = new SessionTest.Events();
    /**
     * One Events recorder serves both router and pool, so anything handed up to the window side
     * shows in its lists.
     */
    ForwardingRouter router = new ForwardingRouter(events);

    @Before
    public void setUp() throws Exception
    {
        TestSettings.set(tmp.getRoot());
        AppContext.getInstance().reset();
        ConnectionPool pool = new ConnectionPool(events)
        {
            public List getActiveConnections()
            {
                // The pool override reports the three stubs as active, giving the router its
                // forwarding targets.
                return Arrays.asList(new Connection[] {c1, c2, c3});
            }
        };
        router.start(pool, new ServerSettings(6000));
    }

    static Job reply(Message query, byte[] servent)
    {
        // Answering with the query's key is what lets the router match the reply to the route
        // cached for that query.
        return new Job(query.getKey(), (byte) 3, 7000, IP, 0, new QueryResult[] {new QueryResult("f", 1, 0)}, servent);
    }

    @Test
    public void requestsAreForwardedToTheOthersWhileTheirTtlAllows()
    {
        // A TTL 2 query from c1 goes to c2 and c3 with TTL 1 and hops 1, and never back to c1.
        router.deliver(new TextRecord((byte) 2, 0, "zz top"), c1);
        assertEquals(0, c1.sent.size());
        assertEquals(1, c2.sent.size());
        Message m = (Message) c3.sent.get(0);
        assertEquals(1, m.getTtl());
        assertEquals(1, m.getHops());
        // At TTL 1 neither the query nor the ping goes further, so c2 still holds one message.
        router.deliver(new TextRecord((byte) 1, 0, "zz top two"), c1);
        router.deliver(new EmptyRecord((byte) 1), c1);
        assertEquals(1, c2.sent.size());
        assertTrue(c1.sent.get(0) instanceof TimedRecord); // the ping is answered all the same
    }

    @Test
    public void aSecondCopyOfARequestIsDropped()
    {
        TextRecord q = new TextRecord((byte) 5, 0, "zz top");
        router.deliver(q, c1);
        // The same key arriving from c2, built from a raw payload with hops 1, is dropped as
        // already seen, as is the repeated ping from c3.
        router.deliver(new TextRecord(q.getKey(), (byte) 5, (byte) 1, new byte[] {0, 0, 'z', 'z', ' ', 't', 'o', 'p', 0}), c2);
        EmptyRecord p = new EmptyRecord((byte) 5);
        router.deliver(p, c1);
        router.deliver(new EmptyRecord(p.getKey(), (byte) 5, (byte) 1), c3);
        assertEquals(1, c1.sent.size()); // the pong
        assertEquals(2, c2.sent.size());
        assertEquals(2, c3.sent.size());
        assertEquals(0, events.count(events.pongs) + events.count(events.replies));
    }

    @Test
    public void repliesGoBackToTheOriginOfTheirRequestOnly() throws Exception
    {
        EmptyRecord ping = new EmptyRecord((byte) 5);
        TextRecord q = new TextRecord((byte) 5, 0, "zz top");
        router.deliver(ping, c1);
        router.deliver(q, c1);
        c1.sent.clear();
        c2.sent.clear();
        c3.sent.clear();
        byte[] servent = HexCodec.generateId();
        // The earlier deliveries cached routes to c1. The reply from c2 and the pong from c3 both
        // return to c1 alone, and a reply to an unknown query reaches no link.
        router.deliver(reply(q, servent), c2);
        router.deliver(new TimedRecord(ping.getKey(), (byte) 3, 7000, IP, 1, 1), c3);
        router.deliver(reply(new TextRecord((byte) 5, 0, "unknown"), servent), c2);
        assertEquals(2, c1.sent.size());
        // The reply arrived with TTL 3 and leaves with 2.
        assertEquals(2, ((Message) c1.sent.get(0)).getTtl());
        assertEquals(0, c2.sent.size() + c3.sent.size());
        assertEquals(0, events.count(events.pongs) + events.count(events.replies));
        // a push for the host that answered goes the way its reply came
        GuidRecord push = new GuidRecord(HexCodec.generateId(), (byte) 5, servent, 0, IP, 6000);
        router.deliver(push, c3);
        assertEquals(Arrays.asList(new Object[] {push}), c2.sent);
        router.sendPush(push);
        assertEquals(2, c2.sent.size());
        // a closed connection's routes are gone
        router.dropRoutes(c2);
        try
        {
            // Once the route through c2 is dropped, sending our own push has no path and throws
            // IOException.
            router.sendPush(push);
            fail();
        }
        catch (IOException e)
        {
        }
        router.dropRoutes(c1);
        // With c1's routes dropped, the repeated reply has nowhere to go, and c1 keeps its 2
        // messages.
        router.deliver(reply(q, servent), c3);
        assertEquals(2, c1.sent.size());
    }

    @Test
    public void repliesToOurOwnRequestsComeToUs()
    {
        TextRecord q = new TextRecord((byte) 5, 0, "zz top");
        router.cacheRequest(q, c1);
        // With the query cached as our own on c1, its reply goes to the events instead of to any
        // link.
        router.deliver(reply(q, HexCodec.generateId()), c1);
        assertEquals(Arrays.asList(new Object[] {q}), c1.sent);
        assertEquals(0, c2.sent.size() + c3.sent.size());
        assertEquals(1, events.count(events.replies));
        router.deliver(new TextRecord(q.getKey(), (byte) 5, (byte) 1, new byte[] {0, 0, 'z', 'z', 0}), c2);
        assertEquals(1, c1.sent.size()); // our own query coming back is not forwarded
        assertEquals(0, c3.sent.size());
    }
}
