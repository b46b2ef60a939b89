package app.archive.format;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts inbound TCP connections on the configured address and port, and hands each socket to its
 * own daemon thread. That thread reads the first word and routes the socket: Connection.HELLO goes
 * to the session's pool, DIAL_BACK to the dispatcher, and anything else to a new RequestHandler.
 * createTask captures Session.getCurrent() once, so it must run after a Session exists. If binding
 * fails, it returns a task that reports code 30 to the controller instead.
 */
public class IncomingListener implements Runnable
{
    public static final String DIAL_BACK = "SENDING";

    private Session session;
    private ServerSocket server;

    private IncomingListener(Session session, ServerSocket server)
    {
        this.session = session;
        this.server = server;
    }

    public static Runnable createTask()
    {
        final Session session = Session.getCurrent();
        final Settings settings = Settings.getInstance();
        try
        {
            String address = settings.getListenAddress();
            // An empty listen address passes null, which makes ServerSocket listen on all local
            // addresses; the backlog is 50.
            InetAddress bind = address.length() == 0 ? null : InetAddress.getByName(address);
            return new IncomingListener(session, new ServerSocket(settings.getListenPort(), 50, bind));
        }
        catch (final IOException e)
        {
            // The bind error is reported only when this task runs; with no session it is dropped.
            return new Runnable()
            {
                public void run()
                {
                    if (session != null)
                        session.getController().fail(30, e);
                }
            };
        }
    }

    public void run()
    {
        try
        {
            // Loops until accept throws, for example once the server socket is closed; that
            // exception ends run without reporting.
            for (;;)
            {
                final Socket socket = server.accept();
                Thread t = new Thread(new Runnable()
                {
                    public void run()
                    {
                        serve(session, socket);
                    }
                });
                // Daemon threads do not keep the JVM alive while a peer is slow to send its first
                // word.
                t.setDaemon(true);
                t.start();
            }
        }
        catch (IOException e)
        {
        }
    }

    static void serve(Session session, Socket socket)
    {
        try
        {
            // A null session takes the same path as an I/O failure, so the socket is closed.
            if (session == null)
                throw new IOException();
            // The timeout bounds the blocking read of the first word, so a silent peer ends in an
            // exception and a closed socket.
            socket.setSoTimeout(Settings.getInstance().getSocketTimeout());
            String word = readWord(socket.getInputStream());
            if (word.equals(Connection.HELLO))
                session.getPool().handleAccepted(socket);
            else if (word.equals(DIAL_BACK))
                session.getDispatcher().dispatch(socket);
            else
                new RequestHandler(socket, session.getRouter(), session.getController(), session.getController(), false);
        }
        catch (IOException e)
        {
            // Only failures close the socket here; on success it stays open for whichever object
            // received it.
            try
            {
                socket.close();
            }
            catch (IOException e2)
            {
            }
        }
    }

    /** Reads up to the first space or line end, byte by byte, so the rest stays in the socket. */
    static String readWord(InputStream in) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        for (;;)
        {
            int c = in.read();
            // The delimiter is consumed and not returned; end of stream returns what was read so
            // far, possibly nothing.
            if (c < 0 || c == ' ' || c == '\n' || c == '\r')
                return sb.toString();
            sb.append((char) c);
            // Caps the word at 65 characters, so input without a delimiter cannot grow the buffer
            // without limit.
            if (sb.length() > 64)
                return sb.toString();
        }
    }
}
