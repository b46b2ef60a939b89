/*
 * Daemon thread that makes one outgoing connection to a host taken from the pool's known-host
 * list. It polls once a second until a host appears or the thread is interrupted. It registers
 * itself with the pool before starting. Once it has a host, it completes the connect through the
 * pool, sends a ping recorded as our own and starts the reader; connect failures are ignored.
 */
package app.archive.format;

import java.io.IOException;

class ConnectorThread extends Thread
{
    private ConnectionPool pool;

    ConnectorThread(ConnectionPool pool)
    {
        this.pool = pool;
        ConnectionPool.getConnectorThreads(pool).add(this);
        setDaemon(true);
        start();
    }

    public void run()
    {
        HostPort addr = null;
        try
        {
            while (addr == null)
            {
                if (isInterrupted())
                    return;
                addr = pool.takeKnownHost();
                if (addr == null)
                    sleep(1000);
            }
        }
        catch (InterruptedException e)
        {
            return;
        }
        Connection conn = new Connection(addr.getHost(), addr.getPort(), ConnectionPool.getMessageSink(pool), pool);
        try
        {
            ConnectionPool.finishConnectFor(pool, conn, this);
            ConnectionPool.getMessageSink(pool).cacheRequest(new EmptyRecord(Settings.getInstance().getTtl()), conn);
            conn.startReading();
        }
        catch (IOException e)
        {
        }
    }
}
