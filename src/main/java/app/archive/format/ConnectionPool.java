/*
 * Keeps a pool of peer connections in two lists, pending and active, plus a set of the active
 * host/port pairs, and keeps the count of connector threads in line with a configured maximum. A
 * connection enters through startConnect (caller-driven or accepted) or finishConnect (from a
 * connector thread). It is added as pending, connected outside the pool lock, then promoted to
 * active only if it is still pending, with the listener told at each stage. removeActive is the
 * one exit: it closes the connection, drops its routes and notifies the listener. Only start sets
 * the message sink and server settings, so connections created before it receive a null sink.
 */
package app.archive.format;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import java.io.IOException;
import java.net.Socket;

public class ConnectionPool {

    private PoolListener listener;
    private MessageSink messageSink;
    /**
     * Never changed in place: each update builds a new list and swaps the reference, so a reader
     * holding the old list can iterate it without locking; volatile publishes the new reference.
     */
    private volatile List activeConnections;
    /**
     * Promotion does not remove a connection from this list; only removeActive takes it out, so
     * getPendingCount also counts active connections.
     */
    private volatile List connectingConnections;
    /**
     * finishConnect removes a thread once it owns a connection; balancePool interrupts and removes
     * threads from the end when the pool is over its limit.
     */
    private List connectorThreads;
    /**
     * Holds connections whose connect() is running inside finishConnect; balancePool closes these
     * from the end when shrinking, and connections from startConnect are never in here.
     */
    private List openConnections;
    private volatile Set activeAddresses;
    private int maxConnections;
    private int maxIncoming;
    private ServerSettings serverConfig;
    /**
     * When true, refused incoming sockets are handed to a BusyResponder instead of being closed.
     */
    private boolean sendBusy;
    /**
     * Most-recent-first, capped at 1000 entries, and guarded by its own monitor rather than the
     * pool's.
     */
    private final LinkedList knownHosts = new LinkedList();

    public ConnectionPool(PoolListener listener) {
        sendBusy = false;
        activeConnections = new ArrayList();
        connectingConnections = new ArrayList();
        activeAddresses = new HashSet();
        connectorThreads = new ArrayList();
        openConnections = new ArrayList();
        this.listener = listener;
        // Busy replies are turned on only when a system property, read with an empty default,
        // starts with a decoded prefix.
        if (System.getProperties().getProperty(decodeString(""), "").startsWith(decodeString(""))) //$NON-NLS-1$ //$NON-NLS-2$
            sendBusy = true;
    }

    public void start(MessageSink messageSink, ServerSettings serverConfig) {
        this.messageSink = messageSink;
        this.serverConfig = serverConfig;
        // Daemon, so the endless monitor loop does not keep the JVM alive.
        Thread monitorThread = new Thread(new PoolMonitor(this, messageSink));
        monitorThread.setDaemon(true);
        monitorThread.start();
        // setMaxConnections runs balancePool, so connector threads may start here.
        setMaxConnections(Settings.getInstance().getMaxConnections());
        setMaxIncoming(Settings.getInstance().getMaxIncoming());
    }

    /**
     * Blocks until connected; if connect fails, startConnect has already discarded the connection
     * and the IOException propagates.
     */
    public Connection openConnection(String address, int port) throws IOException {
        Connection conn = new Connection(address, port, messageSink, this);
        startConnect(conn);
        new ConnectTask(this, conn, false);
        return conn;
    }

    /**
     * Unlike openConnection, nothing is registered or connected here; the connection goes straight
     * to a ConnectTask and the call returns at once.
     */
    public void connectInBackground(String address, int port) {
        Connection conn = new Connection(address, port, messageSink, this);
        new ConnectTask(this, conn, true);
    }

    public Connection openTunnel(String address, int port) throws IOException {
        Connection conn = new Connection(address, port, messageSink, this, true);
        startConnect(conn);
        new ConnectTask(this, conn, false);
        return conn;
    }

    void handleAccepted(Socket sock) {
        int ready = countReady();
        // The limit counts pending connections that are not outgoing. For example, with
        // maxIncoming 4 and four accepted connections still listed, a fifth socket is refused.
        if (ready < maxIncoming) {
            Connection conn = new Connection(sock, messageSink, this);
            try {
                startConnect(conn);
                messageSink.cacheRequest(new EmptyRecord(Settings.getInstance().getTtl()), conn);
                conn.startReading();
                return;
            } catch (IOException e) {
                return;
            } catch (Exception e) {
                listener.fail(20, e);
                return;
            }
        }
        if (sendBusy) {
            new BusyResponder(sock, serverConfig);
            return;
        }
        try {
            sock.close();
        } catch (IOException e) {
        }
    }

    /**
     * Synchronized so that the removal and the rebalance run as one step against other pool
     * changes.
     */
    public synchronized void discardConnection(Connection conn) {
        removeActive(conn);
        balancePool();
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public synchronized void setMaxConnections(int newMax) {
        maxConnections = newMax;
        balancePool();
    }

    public void setMaxIncoming(int newMax) {
        maxIncoming = newMax;
    }

    public boolean hasAddress(HostPort addr) {
        return activeAddresses.contains(addr);
    }

    public int getPendingCount() {
        return connectingConnections.size();
    }

    /**
     * Counts connections with isOutgoing false. Promoted connections stay pending, so accepted
     * connections that are already active are counted too.
     */
    private int countReady() {
        Iterator it = getPendingConnections().iterator();
        int count = 0;

        while (it.hasNext()) {
            if (!((Connection) it.next()).isOutgoing()) {
                count++;
            }
        }
        return count;
    }

    public List getActiveConnections() {
        List copy = new ArrayList();
        copy.addAll(activeConnections);
        return copy;
    }

    /**
     * Returns the live reference without a copy. Every write swaps in a new list, so the caller
     * still sees a fixed snapshot.
     */
    List activeView() {
        return activeConnections;
    }

    public List getPendingConnections() {
        return new ArrayList(connectingConnections);
    }

    /**
     * Callers hold the pool lock, so two concurrent copy-and-swap updates cannot lose an entry.
     */
    private void addPending(Connection conn) {
        List updated = new ArrayList(connectingConnections);
        updated.add(conn);
        connectingConnections = updated;
    }

    private void promoteToActive(Connection conn) {
        // A connection discarded while its connect() ran is no longer pending, so it is not
        // promoted.
        if (!connectingConnections.contains(conn)) {
            return;
        } else {
            List updated = new ArrayList(activeConnections);
            updated.add(conn);
            activeConnections = updated;
            Set updatedAddrs = new HashSet(activeAddresses);
            // The key is built from the resolved host address and port, the same way removeActive
            // builds it, so the two match.
            updatedAddrs.add(new HostPort(conn.getAddress().getHostAddress(), conn.getPort()));
            activeAddresses = updatedAddrs;
            return;
        }
    }

    /**
     * Removes the connection from whichever lists hold it, then always closes it, drops its routes
     * and notifies the listener, even if it was in neither list.
     */
    private void removeActive(Connection conn) {
        if (activeConnections.indexOf(conn) != -1) {
            List updated = new ArrayList();
            updated.addAll(activeConnections);
            updated.remove(conn);
            activeConnections = updated;
            Set updatedAddrs = new HashSet();
            updatedAddrs.addAll(activeAddresses);
            updatedAddrs.remove(new HostPort(conn.getAddress().getHostAddress(), conn.getPort()));
            activeAddresses = updatedAddrs;
        }
        if (connectingConnections.indexOf(conn) != -1) {
            List updated = new ArrayList(connectingConnections);
            updated.remove(conn);
            connectingConnections = updated;
        }
        conn.close();
        messageSink.dropRoutes(conn);
        listener.onDisconnected(conn);
    }

    private void balancePool() {
        // Callers hold the pool lock. Example: max 5, 2 pending, 1 thread gives needed 2, so two
        // threads are created. Max 2, 3 pending, 2 threads gives needed -3, so two threads are
        // interrupted and one open connection is closed.
        int needed = maxConnections - getPendingCount() - connectorThreads.size();

        while (needed > 0) {
            // This method does not add the new thread to connectorThreads.
            new ConnectorThread(this);
            needed--;
        }

        int connecting = connectorThreads.size();

        while (needed < 0 && connecting > 0) {
            ConnectorThread t = (ConnectorThread) connectorThreads.remove(--connecting);
            t.interrupt();
            needed++;
        }

        int open = openConnections.size();

        while (needed < 0 && open > 0) {
            Connection c = (Connection) openConnections.remove(--open);
            removeActive(c);
            needed++;
        }
    }

    private void finishConnect(Connection conn, ConnectorThread thread) throws IOException {
        synchronized (this) {
            // An interrupted thread was dropped by balancePool, so it must not register a
            // connection.
            if (thread.isInterrupted()) {
                throw new IOException();
            }
            openConnections.add(conn);
            // Removing the thread while adding the pending connection keeps the count in
            // balancePool unchanged for this slot.
            connectorThreads.remove(thread);
            addPending(conn);
        }
        listener.onConnecting(conn);
        try {
            conn.connect();
        } catch (IOException e) {
            // Undoes the registration and rebalances, which can start a replacement thread.
            synchronized (this) {
                openConnections.remove(conn);
                removeActive(conn);
                balancePool();
            }
            throw e;
        }
        boolean connected = false;
        synchronized (this) {
            // The connection leaves openConnections whether or not it is promoted, so balancePool
            // can no longer close it as an in-progress connect.
            openConnections.remove(conn);
            if (connectingConnections.contains(conn)) {
                promoteToActive(conn);
                connected = true;
            }
        }
        if (connected) {
            listener.onConnected(conn);
        }
    }

    private void startConnect(Connection conn) throws IOException {
        synchronized (this) {
            // Not added to openConnections, so a shrinking pool interrupts threads and closes
            // in-progress connects but leaves this one alone.
            addPending(conn);
            balancePool();
        }
        listener.onConnecting(conn);
        try {
            conn.connect();
        } catch (IOException e) {
            discardConnection(conn);
            throw e;
        }
        boolean connected = false;
        synchronized (this) {
            if (connectingConnections.contains(conn)) {
                promoteToActive(conn);
                connected = true;
            }
        }
        if (connected) {
            listener.onConnected(conn);
        }
    }

    public Connection openConnectionWith(String address, int port, Callback cb) throws IOException {
        Connection conn = new Connection(address, port, messageSink, this, true);
        startConnect(conn);
        new StartReadingTask(this, conn, cb);
        return conn;
    }

    public void addKnownHost(HostPort addr) {
        synchronized (knownHosts) {
            // Removing first moves an existing equal entry to the front instead of duplicating it;
            // when a 1001st entry arrives, the oldest is dropped from the end.
            knownHosts.remove(addr);
            knownHosts.addFirst(addr);
            if (knownHosts.size() > 1000)
                knownHosts.removeLast();
        }
    }

    public void forgetKnownHost(HostPort addr) {
        synchronized (knownHosts) {
            knownHosts.remove(addr);
        }
    }

    public List getKnownHosts() {
        synchronized (knownHosts) {
            return new ArrayList(knownHosts);
        }
    }

    public void clearKnownHosts() {
        synchronized (knownHosts) {
            knownHosts.clear();
        }
    }

    /**
     * Removes and returns the most recent host that is not active, not pending and not this node,
     * or null. isSelf may resolve names while the knownHosts lock is held.
     */
    HostPort takeKnownHost() {
        synchronized (knownHosts) {
            for (Iterator it = knownHosts.iterator(); it.hasNext();) {
                HostPort h = (HostPort) it.next();
                if (!hasAddress(h) && !isPending(h) && !isSelf(h)) {
                    it.remove();
                    return h;
                }
            }
        }
        return null;
    }

    private boolean isPending(HostPort h) {
        for (Iterator it = getPendingConnections().iterator(); it.hasNext();) {
            Connection c = (Connection) it.next();
            // Compares the raw host string and port, while hasAddress uses the resolved address
            // that promoteToActive stored.
            if (c.getPort() == h.getPort() && c.getHost().equals(h.getHost()))
                return true;
        }
        return false;
    }

    private boolean isSelf(HostPort h) {
        if (serverConfig == null || h.getPort() != serverConfig.getPort())
            return false;
        try {
            java.net.InetAddress a = java.net.InetAddress.getByName(h.getHost());
            return a.isLoopbackAddress() || a.isAnyLocalAddress() || java.net.NetworkInterface.getByInetAddress(a) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * These static accessors give other classes in the package access to the pool's private state
     * and connect steps.
     */
    static MessageSink getMessageSink(ConnectionPool pool) {
        return pool.messageSink;
    }

    static PoolListener getListener(ConnectionPool pool) {
        return pool.listener;
    }

    static List getConnectorThreads(ConnectionPool pool) {
        return pool.connectorThreads;
    }

    static ServerSettings getServerConfig(ConnectionPool pool) {
        return pool.serverConfig;
    }

    static void finishConnectFor(ConnectionPool pool, Connection conn, ConnectorThread thread) throws IOException {
        pool.finishConnect(conn, thread);
    }

    static void startConnectFor(ConnectionPool pool, Connection conn) throws IOException {
        pool.startConnect(conn);
    }

    /**
     * Decodes a string constant stored XOR-ed with a five-value key
     * that repeats across positions.
     */
    private static String decodeString(String key) {
        char[] chars = key.toCharArray();
        // An empty key is returned as is; otherwise character i is XOR-ed with the mask chosen by
        // i % 5.
        if (chars.length == 0) return key;
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 15;
                    break;
                default:
                    mask = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    }

}
