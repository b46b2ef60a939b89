/*
 * Runs an endless background loop that removes stalled connections in two rounds. Each cycle
 * snapshots every connected active connection, waits 10 seconds, and flags those that
 * ConnectionStats reports as stalled. Each flagged connection gets an EmptyRecord with TTL 2 and 2
 * more seconds. Any still stalled after that are discarded through the pool, which closes them and
 * notifies its listener.
 */
package app.archive.format;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PoolMonitor
    implements Runnable {

    private static final int IDLE_CHECK_MS = 10000;
    private static final int RETRY_DELAY_MS = 2000;
    private ConnectionPool pool;
    private MessageSink messageSink;

    public PoolMonitor(ConnectionPool pool, MessageSink messageSink) {
        this.pool = pool;
        this.messageSink = messageSink;
    }

    private List findExpiredConnections() {
        HashMap prevStats = new HashMap();
        Iterator it = pool.getActiveConnections().iterator();

        while (it.hasNext()) {
            Connection conn = (Connection) it.next();
            if (conn.isConnected()) {
                prevStats.put(conn, new ConnectionStats(conn));
            }
        }

        try {
            // An interrupt only ends this wait early; the check then runs at once.
            Thread.sleep(IDLE_CHECK_MS);
        } catch (InterruptedException e) {
        }

        List expired = new ArrayList();
        Iterator it2 = pool.getActiveConnections().iterator();

        while (it2.hasNext()) {
            Connection conn = (Connection) it2.next();
            if (conn.isConnected()) {
                Object prev = prevStats.get(conn);
                // A connection that joined during the wait has no snapshot and is skipped, so
                // every connection gets at least one full interval.
                if (prev == null)
                    continue;
                if (new ConnectionStats(conn).isStalledSince((ConnectionStats) prev)) {
                    expired.add(conn);
                }
            }
        }
        return expired;
    }

    private void closeExpired(List expired) {
        HashMap prevStats = new HashMap();
        Iterator it = expired.iterator();

        // first pass: snapshot stats and send a message to each connected entry
        while (it.hasNext()) {
            Connection conn = (Connection) it.next();
            if (conn.isConnected()) {
                prevStats.put(conn, new ConnectionStats(conn));
                // Gives a live peer something to answer, so that its lastReceived changes before
                // the recheck.
                messageSink.cacheRequest(new EmptyRecord((byte) 2), conn);
            }
        }

        try {
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e) {
        }

        // second pass: drop the entries that are still stalled
        it = expired.iterator();
        while (it.hasNext()) {
            Connection conn = (Connection) it.next();
            if (conn.isConnected()) {
                Object prev = prevStats.get(conn);
                if (prev == null) {
                    // Connections that were disconnected during the first pass have no snapshot
                    // and are left alone.
                    continue;
                }
                if (new ConnectionStats(conn).isStalledSince((ConnectionStats) prev)) {
                    pool.discardConnection(conn);
                }
            }
        }
    }

    public void run() {
        // There is no exit and no pause between cycles other than the two sleeps, so one cycle
        // lasts at least 10 seconds.
        for (;;) {
            List expired = findExpiredConnections();
            if (expired.size() > 0) {
                closeExpired(expired);
            }
        }
    }
}
