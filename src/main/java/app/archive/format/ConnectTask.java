/*
 * Daemon thread, started by its constructor, that brings one connection into service. It
 * optionally completes the connect through the pool, sends a ping whose key is recorded as our
 * own, and then starts the reader. An I/O error is reported to the pool listener with code 21; a
 * runtime error also discards the connection and is reported with code 22.
 */
package app.archive.format;

import java.io.IOException;

class ConnectTask extends Thread
{
    private ConnectionPool pool;
    private Connection conn;
    private boolean connectFirst;

    ConnectTask(ConnectionPool pool, Connection conn, boolean connectFirst)
    {
        this.pool = pool;
        this.conn = conn;
        this.connectFirst = connectFirst;
        setDaemon(true);
        start();
    }

    public void run()
    {
        try
        {
            if (connectFirst)
                ConnectionPool.startConnectFor(pool, conn);
            ConnectionPool.getMessageSink(pool).cacheRequest(
                    new EmptyRecord(Settings.getInstance().getTtl()), conn);
            conn.startReading();
        }
        catch (IOException e)
        {
            ConnectionPool.getListener(pool).fail(21, e);
        }
        catch (RuntimeException e)
        {
            pool.discardConnection(conn);
            ConnectionPool.getListener(pool).fail(22, e);
        }
    }
}
