/*
 * Ties a running session together. The constructor builds the pool, dispatcher and server
 * settings, starts the router and pool, and publishes itself for static lookup. Each search is
 * recorded under its message id with its text and filter, so incoming results can be filtered with
 * accepts and ranked with score. Most other methods forward to the pool, router, dispatcher or
 * Settings.
 */
package app.archive.format;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.cache.Wildcard;
import app.session.FileExistsException;
import app.ui.Controller;

public class Session
{
    private static Session current;

    private Controller controller;
    private ForwardingRouter router;
    private ConnectionPool pool;
    private RequestDispatcher dispatcher;
    private ServerSettings server;
    /**
     * Insertion-ordered map that evicts the oldest search once more than 100 are held, after which
     * results for that search are no longer accepted.
     */
    private Map searches = new LinkedHashMap()
    {
        protected boolean removeEldestEntry(Map.Entry eldest)
        {
            return size() > 100;
        }
    };

    public Session(Controller controller, ForwardingRouter router)
    {
        this.controller = controller;
        this.router = router;
        server = new ServerSettings(Settings.getInstance().getListenPort());
        pool = new ConnectionPool(controller);
        // The router starts with the pool before the dispatcher receives it, and the pool starts
        // only after the controller holds this session. current is set last, so getCurrent does
        // not return this session until construction finishes.
        router.start(pool, server);
        dispatcher = new RequestDispatcher();
        dispatcher.init(controller, router, new LocalAddress(server.getAddress(), server.getPort()), new SessionStore());
        controller.setSession(this);
        pool.start(router, server);
        current = this;
    }

    public static synchronized Session getCurrent()
    {
        return current;
    }

    public ConnectionPool getPool()
    {
        return pool;
    }

    public ForwardingRouter getRouter()
    {
        return router;
    }

    public RequestDispatcher getDispatcher()
    {
        return dispatcher;
    }

    public Controller getController()
    {
        return controller;
    }

    public void connect(String host, int port)
    {
        pool.connectInBackground(host, port);
    }

    public byte[] search(String text, int type, ExtensionFilter filter)
    {
        TextRecord query = new TextRecord(Settings.getInstance().getTtl(), 0, text);
        synchronized (searches)
        {
            // Recorded before broadcasting, so replies that arrive quickly already find their
            // search.
            searches.put(new ByteKey(query.getKey()), new Object[] {text, filter});
        }
        router.broadcast(query);
        return query.getKey();
    }

    private Object[] searchOf(byte[] id)
    {
        synchronized (searches)
        {
            return (Object[]) searches.get(new ByteKey(id));
        }
    }

    public boolean accepts(byte[] id, QueryResult result)
    {
        Object[] search = searchOf(id);
        if (search == null)
            return false;
        ExtensionFilter filter = (ExtensionFilter) search[1];
        String name = result.getName();
        // A null filter allows any name; the name must also match the search text as a Wildcard
        // pattern.
        return (filter == null || filter.accepts(name))
                && Wildcard.matches(name, (String) search[0], true);
    }

    public int score(byte[] id, QueryResult result)
    {
        Object[] search = searchOf(id);
        String name = result.getName();
        if (search == null || name.length() == 0)
            return 0;
        int covered = 0;
        // Splits the query on spaces, plus signs and asterisks, then sums the lengths of words
        // found anywhere in the name, ignoring case. "big cat" against "Big.Cat.txt" (11 chars)
        // covers 6, which gives 54. Repeated words count each time, so the cap at 100 keeps the
        // score in range.
        StringTokenizer st = new StringTokenizer((String) search[0], " +*");
        while (st.hasMoreTokens())
        {
            String word = st.nextToken();
            if (name.toLowerCase().indexOf(word.toLowerCase()) >= 0)
                covered += word.length();
        }
        return Math.min(100, covered * 100 / name.length());
    }

    public void setConnNum(int n) throws IOException
    {
        // Negative counts are refused with IOException; zero is passed through to the pool.
        if (n < 0)
            throw new IOException();
        pool.setMaxConnections(n);
    }

    public void dropConnection(Connection c)
    {
        // Forgets the peer's host and port as well as discarding the connection itself.
        pool.forgetKnownHost(new HostPort(c.getHost(), c.getPort()));
        pool.discardConnection(c);
    }

    public void refresh()
    {
        router.broadcast(new EmptyRecord(Settings.getInstance().getTtl()));
        // Only count entries 1 and 2 are stored in Settings.
        long[] counts = router.getCounts();
        Settings.getInstance().setCounters(counts[1], counts[2]);
    }

    public void clear()
    {
        router.clearCounts();
        pool.clearKnownHosts();
        Settings.getInstance().setCounters(0, 0);
    }

    public void save()
    {
        Settings.getInstance().save();
    }

    public void notifyChanged()
    {
        Settings.getInstance().save();
    }

    public long[] getCounts()
    {
        return router.getCounts();
    }

    public int getConnectionCount()
    {
        return pool.getActiveConnections().size();
    }

    public void download(Item[] items, boolean overwrite) throws FileExistsException
    {
        RequestSpec[] specs = new RequestSpec[items.length];
        for (int i = 0; i < items.length; i++)
            specs[i] = new RequestSpec((RemoteFile) items[i]);
        // One handler covers all specs; the declared FileExistsException can only come from
        // createHandler or start.
        dispatcher.createHandler(specs, overwrite).start();
    }

    public byte[] browseHost(String host, int port)
    {
        try
        {
            Connection c = pool.openConnection(host, port);
            // Browsing sends a ttl 1 query for BROWSE to the new connection through cacheRequest
            // instead of broadcasting it.
            TextRecord query = new TextRecord((byte) 1, 0, BROWSE);
            synchronized (searches)
            {
                // With a null filter, accepts checks only the wildcard match against "*.*".
                searches.put(new ByteKey(query.getKey()), new Object[] {BROWSE, null});
            }
            router.cacheRequest(query, c);
            return query.getKey();
        }
        catch (IOException e)
        {
            // Returns null when the connection cannot be opened, so callers must check for it.
            return null;
        }
    }

    private static final String BROWSE = "*.*";
}
