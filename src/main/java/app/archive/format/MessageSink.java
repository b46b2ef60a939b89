package app.archive.format;

import java.io.IOException;

/**
 * Callbacks for message handling: caching a request against its connection, dropping a
 * connection's routes, sending a push and delivering an inbound message.
 */
public interface MessageSink
{
    void cacheRequest(Message m, Connection c);

    void dropRoutes(Connection c);

    void sendPush(GuidRecord push) throws IOException;

    void deliver(Message m, Connection from);
}
