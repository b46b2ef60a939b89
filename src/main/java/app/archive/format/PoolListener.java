package app.archive.format;

/** Told of the connections and downloads of the session (the user interface). */
public interface PoolListener
{
    void fail(int code, Exception e);

    /** A connection is being opened. */
    void onConnect(Connection c);

    /** A connection has finished its handshake (it is up). */
    void onDisconnect(Connection c);

    /** A connection is closed. */
    void onError(Connection c);

    void onRequest(RefreshAction job);

    void onRequestDone(RefreshAction job);
}
