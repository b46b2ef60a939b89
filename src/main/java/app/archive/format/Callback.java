package app.archive.format;

/** Told when a connection opened through ConnectionPool.openConnectionWith is ready, or failed. */
public interface Callback
{
    void connected(Connection c);

    void failed(Connection c, Exception e);
}
