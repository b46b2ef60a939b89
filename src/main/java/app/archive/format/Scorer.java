package app.archive.format;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.cache.Wildcard;
import app.session.FileExistsException;
import app.ui.Controller;

/**
 * The session: the pool of connections, the router and the downloads, and
 * the searches we started (their results are checked and scored here).
 */
public class Scorer
{
    private static Scorer current;

    private Controller controller;
    private ForwardingRouter router;
    private ConnectionPool pool;
    private RequestDispatcher dispatcher;
    private ServerSettings server;
    private Map searches = new LinkedHashMap()
    {
        protected boolean removeEldestEntry(Map.Entry eldest)
        {
            return size() > 100;
        }
    };

    public Scorer(Controller controller, ForwardingRouter router)
    {
        this.controller = controller;
        this.router = router;
        server = new ServerSettings(Settings.getInstance().getListenPort());
        pool = new ConnectionPool(controller);
        router.start(pool, server);
        dispatcher = new RequestDispatcher();
        dispatcher.init(controller, router, new Credentials(server.getAddress(), server.getPort()), new SessionStore());
        controller.setSession(this);
        pool.start(router, server);
        current = this;
    }

    /** The session made last (the listening socket serves it). */
    public static synchronized Scorer getCurrent()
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

    /** Connects to a host the user typed, in the background. */
    public void connect(String host, int port)
    {
        pool.connectInBackground(host, port);
    }

    /** Sends a query to every connection; returns its id. */
    public byte[] search(String text, int type, ExtensionFilter filter)
    {
        TextRecord query = new TextRecord(Settings.getInstance().getPort(), 0, text);
        synchronized (searches)
        {
            searches.put(new ByteDecoder(query.getKey()), new Object[] {text, filter});
        }
        router.broadcast(query);
        return query.getKey();
    }

    private Object[] searchOf(byte[] id)
    {
        synchronized (searches)
        {
            return (Object[]) searches.get(new ByteDecoder(id));
        }
    }

    /** True when the result fits the search with that id: the words of the search and its file type. */
    public boolean accepts(byte[] id, AddressKey result)
    {
        Object[] search = searchOf(id);
        if (search == null)
            return false;
        ExtensionFilter filter = (ExtensionFilter) search[1];
        String name = result.getHost();
        return (filter == null || filter.accepts(name))
                && Wildcard.matchesIgnoreCase(name, (String) search[0], true);
    }

    /** How well the result fits the search: the share of the name its words cover, 0 to 100. */
    public int score(byte[] id, AddressKey result)
    {
        Object[] search = searchOf(id);
        String name = result.getHost();
        if (search == null || name.length() == 0)
            return 0;
        int covered = 0;
        StringTokenizer st = new StringTokenizer((String) search[0], " +*");
        while (st.hasMoreTokens())
        {
            String word = st.nextToken();
            if (name.toLowerCase().indexOf(word.toLowerCase()) >= 0)
                covered += word.length();
        }
        return Math.min(100, covered * 100 / name.length());
    }

    /** Sets the size of the pool. */
    public void setConnNum(int n) throws IOException
    {
        if (n < 0)
            throw new IOException();
        pool.setMaxConnections(n);
    }

    /** Closes a connection of the connections table. */
    public void deleteRecord(Connection c)
    {
        pool.forgetKnownHost(new HostPort(c.getHost(), c.getPort()));
        pool.discardConnection(c);
    }

    /** Pings the network again and shows what the pongs told so far. */
    public void refresh()
    {
        router.broadcast(new EmptyRecord(Settings.getInstance().getPort()));
        long[] counts = router.getCounts();
        Settings.getInstance().setCounters(counts[1], counts[2]);
    }

    /** Clears the counts and the known hosts. */
    public void clear()
    {
        router.clearCounts();
        pool.clearKnownHosts();
        Settings.getInstance().setCounters(0, 0);
    }

    /** Saves the settings. */
    public void save()
    {
        Settings.getInstance().save();
    }

    /** The options changed: they are saved. */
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

    /** Downloads the given results (the sources of one file, or several files) as one download. */
    public void save(Item[] items, boolean overwrite) throws FileExistsException
    {
        RequestSpec[] specs = new RequestSpec[items.length];
        for (int i = 0; i < items.length; i++)
            specs[i] = new RequestSpec((ScoredNode) items[i]);
        dispatcher.createHandler(specs, overwrite).start();
    }

    /** Browses a host: connects to it and asks it for its files; the id of that query, or null. */
    public byte[] fetchAttachment(String host, int port)
    {
        try
        {
            Connection c = pool.openConnection(host, port);
            TextRecord query = new TextRecord((byte) 1, 0, BROWSE);
            synchronized (searches)
            {
                searches.put(new ByteDecoder(query.getKey()), new Object[] {BROWSE, null});
            }
            router.cacheRequest(query, c);
            return query.getKey();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    // the query of a browse: every file name with an extension
    private static final String BROWSE = "*.*";
}
