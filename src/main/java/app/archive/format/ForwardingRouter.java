/*
 * Routes messages between peer connections and answers pings and searches from the local
 * catalogue. deliver passes each incoming message through the combined filter, then dispatches by
 * type. Pings and queries are deduplicated by key, answered and forwarded to the other links.
 * Pongs and replies travel back along the link their request came from, or stop here when the
 * request was our own. Pushes are routed toward the servent that sent a reply, or trigger an
 * outgoing dial-back when aimed at us. Route tables are size-capped maps, each locked on itself;
 * start must supply the pool and server settings before messages arrive.
 */
package app.archive.format;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.filter.AllOfFilter;
import app.filter.BlockedHostFilter;
import app.filter.KeywordFilter;
import app.filter.LongTextFilter;
import app.filter.RepeatFilter;
import app.filter.ShortCodeFilter;
import app.ui.Controller;

public class ForwardingRouter implements MessageSink, MessageRouter
{
    /**
     * Route value meaning the request started here, so its replies are consumed locally instead of
     * being passed back.
     */
    private static final Object SELF = new Object();
    private static final int MAX_ROUTES = 5000;

    private Controller controller;
    private ConnectionPool pool;
    private ServerSettings server;
    private Filter filter;
    /**
     * Our own servent id, compared with push targets and sent in search replies.
     */
    private byte[] serventId = HexCodec.generateId();
    /**
     * Ping and query tables map a message key to the Connection it came from, or to SELF;
     * pushRoutes maps a servent id to the connection its reply arrived on.
     */
    private Map pingRoutes = new Routes();
    private Map queryRoutes = new Routes();
    private Map pushRoutes = new Routes();
    /**
     * Latest file count and KB per host, taken from pongs that answer our own pings; guarded by
     * this.
     */
    private Map hostsSeen = new java.util.HashMap();

    public ForwardingRouter(Controller controller)
    {
        this.controller = controller;
        filter = new AllOfFilter(new Filter[] {new ShortCodeFilter(), new LongTextFilter(), new RepeatFilter(),
                new KeywordFilter(), BlockedHostFilter.getInstance()});
    }

    public void start(ConnectionPool pool, ServerSettings server)
    {
        this.pool = pool;
        this.server = server;
    }

    private Map routesFor(Message m)
    {
        if (m instanceof EmptyRecord)
            return pingRoutes;
        if (m instanceof TextRecord)
            return queryRoutes;
        // Other message types are sent without recording a route.
        return null;
    }

    public byte[] getServentId()
    {
        return serventId;
    }

    /**
     * Records SELF before sending, so a reply that arrives quickly still finds the route.
     */
    public void cacheRequest(Message m, Connection c)
    {
        Map routes = routesFor(m);
        if (routes != null)
        {
            synchronized (routes)
            {
                routes.put(new ByteKey(m.getKey()), SELF);
            }
        }
        c.send(m);
    }

    /**
     * Returns the number of active connections handed the message, whether or not their queues
     * accepted it.
     */
    public int broadcast(Message m)
    {
        int n = 0;
        for (Iterator it = pool.getActiveConnections().iterator(); it.hasNext();)
        {
            cacheRequest(m, (Connection) it.next());
            n++;
        }
        return n;
    }

    /**
     * Removes every route that points at the given connection, so replies are not queued to it.
     */
    public void dropRoutes(Connection c)
    {
        Map[] all = {pingRoutes, queryRoutes, pushRoutes};
        for (int i = 0; i < all.length; i++)
        {
            synchronized (all[i])
            {
                for (Iterator it = all[i].values().iterator(); it.hasNext();)
                {
                    if (it.next() == c)
                        it.remove();
                }
            }
        }
    }

    /**
     * Throws when no reply from that servent has been seen on a link that is still connected.
     */
    public void sendPush(GuidRecord push) throws IOException
    {
        Object to;
        synchronized (pushRoutes)
        {
            to = pushRoutes.get(new ByteKey(push.getServentId()));
        }
        if (!(to instanceof Connection) || !((Connection) to).isConnected())
            throw new IOException("");
        ((Connection) to).send(push);
    }

    public void deliver(Message m, Connection from)
    {
        // Filters may keep state across messages, so they are consulted one message at a time.
        synchronized (filter)
        {
            if (!filter.accepts(m))
                return;
        }
        // The type tests run in this order, and the first match wins.
        if (m instanceof EmptyRecord)
            onPing((EmptyRecord) m, from);
        else if (m instanceof TimedRecord)
            onPong((TimedRecord) m);
        else if (m instanceof TextRecord)
            onQuery((TextRecord) m, from);
        else if (m instanceof Job)
            onReply((Job) m, from);
        else if (m instanceof GuidRecord)
            onPush((GuidRecord) m);
    }

    /**
     * Returns false for a key already seen, which stops loops and duplicate answers; otherwise
     * records which link the message came from.
     */
    private static boolean remember(Map routes, Message m, Connection from)
    {
        ByteKey id = new ByteKey(m.getKey());
        synchronized (routes)
        {
            if (routes.containsKey(id))
                return false;
            routes.put(id, from);
            return true;
        }
    }

    private static Object routeOf(Map routes, Message m)
    {
        synchronized (routes)
        {
            return routes.get(new ByteKey(m.getKey()));
        }
    }

    private void onPing(EmptyRecord ping, Connection from)
    {
        if (!remember(pingRoutes, ping, from))
            return;
        if (ping instanceof NamedRecord)
        {
            NamedRecord named = (NamedRecord) ping;
            pool.addKnownHost(new HostPort(named.getAddress(), named.getPort()));
        }
        AppContext files = AppContext.getInstance();
        // The pong reuses the ping's key so it can be routed back. It carries hops one higher, our
        // port, the local address of this link and the catalogue totals.
        from.send(new TimedRecord(ping.getKey(), (byte) (ping.getHops() + 1), server.getPort(),
                from.getLocalAddress(), files.getFileCount(), files.getTotalKB()));
        forward(ping, from);
    }

    private void onQuery(TextRecord query, Connection from)
    {
        if (!remember(queryRoutes, query, from))
            return;
        controller.onQuery(query.getName());
        AppContext files = AppContext.getInstance();
        int[] found = files.search(query.getName());
        if (found.length > 0)
        {
            // A reply holds at most 255 results. Files removed since the search give null and are
            // left out, and the array is trimmed: if 3 of the first 255 matches are gone, 252
            // results are sent.
            int n = Math.min(found.length, 255);
            QueryResult[] results = new QueryResult[n];
            int k = 0;
            for (int i = 0; i < n; i++)
            {
                java.io.File f = files.getFile(found[i]);
                if (f != null)
                    results[k++] = new QueryResult(f.getName(), f.length(), found[i]);
            }
            if (k < n)
            {
                QueryResult[] fewer = new QueryResult[k];
                System.arraycopy(results, 0, fewer, 0, k);
                results = fewer;
            }
            from.send(new Job(query.getKey(), (byte) (query.getHops() + 1), server.getPort(),
                    from.getLocalAddress(), Settings.getInstance().getSpeed(), results, serventId));
        }
        forward(query, from);
    }

    private void onPong(TimedRecord pong)
    {
        pool.addKnownHost(new HostPort(pong.getAddress(), pong.getPort()));
        Object to = routeOf(pingRoutes, pong);
        if (to == SELF)
        {
            synchronized (this)
            {
                // Keyed by host and port, so repeated pongs from one host replace its earlier
                // figures rather than adding to them.
                hostsSeen.put(new HostPort(pong.getAddress(), pong.getPort()),
                        new long[] {pong.getFileCount(), pong.getTotalKB()});
            }
            controller.onPong(pong);
        }
        else
            back(pong, to);
    }

    private void onReply(Job reply, Connection from)
    {
        synchronized (pushRoutes)
        {
            // Remembers which link reaches the replying servent, so a later push for it can be
            // sent that way.
            pushRoutes.put(new ByteKey(reply.getServentId()), from);
        }
        Object to = routeOf(queryRoutes, reply);
        if (to == SELF)
            controller.onReply(reply);
        else
            back(reply, to);
    }

    private void onPush(GuidRecord push)
    {
        // A push that names our id asks this side to connect out and serve the file at its index.
        if (new ByteKey(push.getServentId()).equals(new ByteKey(serventId)))
        {
            dialBack(push);
            return;
        }
        Object to;
        synchronized (pushRoutes)
        {
            to = pushRoutes.get(new ByteKey(push.getServentId()));
        }
        back(push, to);
    }

    /**
     * Connects from a daemon thread to the address and port in the push and announces the index,
     * our id in hex and the file name. It then reads one word of answer and hands the socket to a
     * RequestHandler. Any I/O failure closes the socket, and an index that is not in the catalogue
     * does nothing.
     */
    private void dialBack(final GuidRecord push)
    {
        final java.io.File f = AppContext.getInstance().getFile((int) push.getIndex());
        if (f == null)
            return;
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                java.net.Socket s = new java.net.Socket();
                try
                {
                    int timeout = Settings.getInstance().getSocketTimeout();
                    s.connect(new java.net.InetSocketAddress(java.net.InetAddress.getByAddress(push.getAddressBytes()),
                            push.getPort()), timeout);
                    s.setSoTimeout(timeout);
                    java.io.OutputStream out = s.getOutputStream();
                    out.write((IncomingListener.DIAL_BACK + " " + push.getIndex() + ":" + HexCodec.encode(serventId) + "/"
                            + f.getName() + "\r\n\r\n").getBytes("ISO-8859-1"));
                    out.flush();
                    IncomingListener.readWord(s.getInputStream());
                    new RequestHandler(s, ForwardingRouter.this, controller, controller, false);
                }
                catch (IOException e)
                {
                    try
                    {
                        s.close();
                    }
                    catch (IOException e2)
                    {
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void back(Message m, Object to)
    {
        // With no route (null) or SELF, the message is dropped here.
        if (!(to instanceof Connection))
            return;
        // The ttl is checked after hop, and a message whose ttl has reached zero is not sent.
        m.hop();
        if (m.getTtl() > 0)
            ((Connection) to).send(m);
    }

    /**
     * Sends to every connected link except the one the message came from.
     */
    private void forward(Message m, Connection from)
    {
        m.hop();
        if (m.getTtl() <= 0)
            return;
        for (Iterator it = pool.getActiveConnections().iterator(); it.hasNext();)
        {
            Connection c = (Connection) it.next();
            if (c != from && c.isConnected())
                c.send(m);
        }
    }

    /**
     * Returns the number of hosts seen, their total files and their total KB.
     */
    public synchronized long[] getCounts()
    {
        long[] counts = {hostsSeen.size(), 0, 0};
        for (Iterator it = hostsSeen.values().iterator(); it.hasNext();)
        {
            long[] c = (long[]) it.next();
            counts[1] += c[0];
            counts[2] += c[1];
        }
        return counts;
    }

    public synchronized void clearCounts()
    {
        hostsSeen.clear();
    }

    /**
     * Insertion-ordered map that evicts the oldest route once it holds more than 5000, keeping
     * memory bounded.
     */
    private static class Routes extends LinkedHashMap
    {
        protected boolean removeEldestEntry(Map.Entry eldest)
        {
            return size() > MAX_ROUTES;
        }
    }
}
