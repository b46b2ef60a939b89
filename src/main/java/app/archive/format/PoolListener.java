package app.archive.format;

public interface PoolListener
{
    void fail(int code, Exception e);

    void onConnect(Connection c);

    void onDisconnect(Connection c);

    void onError(Connection c);

    void onRequest(Download job);

    void onRequestDone(Download job);
}
