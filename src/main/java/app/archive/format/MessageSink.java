package app.archive.format;

import java.io.IOException;

/** Where the connections hand their messages: the router. */
public interface MessageSink
{
    /** Sends a message we start on one connection and remembers its id for the replies. */
    void cacheRequest(Message m, Connection c);

    /** The connection is gone: drops its routes. */
    void registerTarget(Connection c);

    /** Sends a push towards the host that holds the file; IOException when there is no route. */
    void sendNotice(GuidRecord push) throws IOException;

    /** A message read from a connection. */
    void deliver(Message m, Connection from);
}
