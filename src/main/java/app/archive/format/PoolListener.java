package app.archive.format;

/**
 * Receives pool events: failures with a numeric code, connection lifecycle changes, and the start
 * and end of download requests.
 */
public interface PoolListener
{
    void fail(int code, Exception e);

    void onConnecting(Connection c);

    void onConnected(Connection c);

    void onDisconnected(Connection c);

    void onRequest(Download job);

    void onRequestDone(Download job);
}
