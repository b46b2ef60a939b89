/*
 * Runs a connection's startReading on a daemon thread that the constructor starts. On a
 * RuntimeException it discards the connection from the pool and reports failed; otherwise it
 * reports connected. The callback is optional.
 */
package app.archive.format;

class StartReadingTask extends Thread
{
    private ConnectionPool pool;
    private Connection conn;
    private Callback callback;

    StartReadingTask(ConnectionPool pool, Connection conn, Callback callback)
    {
        this.pool = pool;
        this.conn = conn;
        this.callback = callback;
        setDaemon(true);
        start();
    }

    public void run()
    {
        try
        {
            conn.startReading();
        }
        catch (RuntimeException e)
        {
            pool.discardConnection(conn);
            if (callback != null)
                callback.failed(conn, e);
            return;
        }
        if (callback != null)
            callback.connected(conn);
    }
}
