/*
 * Runs one peer link over a socket, either dialled out (host and port given) or accepted (socket
 * given). connect runs a line-based handshake, clears the read timeout and starts the writer
 * thread. startReading, called separately afterwards, starts the reader, which parses Message
 * objects and hands each to the MessageSink. Outgoing messages go through send into a bounded
 * queue that the writer drains. If either loop ends on its own error, it tells the pool to discard
 * the connection. close marks the link closed, empties the queue and closes the socket so that
 * both loops stop.
 */
package app.archive.format;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;

public class Connection
{
    public static final String HELLO = "PEER";
    static final String CONNECT_LINE = HELLO + " CONNECT 1";
    static final String OK_LINE = HELLO + " OK";
    static final String BUSY_LINE = HELLO + " BUSY";
    static final String PORT_HEADER = "Port: ";
    /**
     * Once this many messages are waiting in the queue, further messages are dropped rather than
     * queued.
     */
    private static final int MAX_QUEUED = 100;

    private String host;
    private int port;
    private Socket socket;
    private MessageSink sink;
    private ConnectionPool pool;
    private boolean outgoing;
    private volatile boolean connected;
    private volatile boolean closed;
    /**
     * Guarded by its own monitor, which also covers the closed transition seen by the writer and
     * the sentBytes and droppedBytes counters.
     */
    private LinkedList queue = new LinkedList();
    private long sentBytes;
    private long droppedBytes;
    private volatile long lastReceived;
    private InputStream input;
    private OutputStream output;

    public Connection(String address, int port, MessageSink sink, ConnectionPool pool)
    {
        this(address, port, sink, pool, false);
    }

    public Connection(String address, int port, MessageSink sink, ConnectionPool pool, boolean tunnel)
    {
        this.host = address;
        this.port = port;
        this.sink = sink;
        this.pool = pool;
        outgoing = true;
    }

    /**
     * On the accepted side, port starts as the remote ephemeral port and is replaced by the peer's
     * Port header during connect.
     */
    public Connection(Socket socket, MessageSink sink, ConnectionPool pool)
    {
        this.socket = socket;
        this.sink = sink;
        this.pool = pool;
        host = socket.getInetAddress().getHostAddress();
        port = socket.getPort();
        outgoing = false;
    }

    public void connect() throws IOException
    {
        int timeout = Settings.getInstance().getSocketTimeout();
        try
        {
            if (outgoing)
            {
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), timeout);
                socket.setSoTimeout(timeout);
                input = socket.getInputStream();
                output = socket.getOutputStream();
                // Outgoing handshake: the connect line, our listening port if a server is
                // configured, and a blank line. The reply must start with OK_LINE, and its headers
                // are read up to the blank line.
                writeLine(CONNECT_LINE);
                ServerSettings own = ConnectionPool.getServerConfig(pool);
                if (own != null)
                    writeLine(PORT_HEADER + own.getPort());
                writeLine("");
                String reply = readLine(input);
                if (reply == null || !reply.startsWith(OK_LINE))
                    throw new IOException("" + reply);
                skipHeaders(input);
            }
            else
            {
                socket.setSoTimeout(timeout);
                input = socket.getInputStream();
                output = socket.getOutputStream();
                readLine(input); // the rest of the connect line
                String line;
                // Headers are read up to the blank line; only Port is used, and parsePort keeps
                // the current port when the value is bad.
                while ((line = readLine(input)) != null && line.length() > 0)
                {
                    if (line.startsWith(PORT_HEADER))
                        port = parsePort(line.substring(PORT_HEADER.length()), port);
                }
                // The stream ended before the blank line.
                if (line == null)
                    throw new IOException("");
                writeLine(OK_LINE);
                writeLine("");
            }
            // The handshake ran under the socket timeout; from here on, reads may block
            // indefinitely while waiting for traffic.
            socket.setSoTimeout(0);
        }
        catch (IOException e)
        {
            close();
            throw e;
        }
        // close may have been called from another thread during the handshake; this check keeps a
        // closed link from starting its writer.
        if (closed)
        {
            close();
            throw new IOException("");
        }
        lastReceived = System.currentTimeMillis();
        connected = true;
        Thread writer = new Thread(new Runnable()
        {
            public void run()
            {
                writeLoop();
            }
        }, "peer-writer " + host + ":" + port);
        writer.setDaemon(true);
        writer.start();
    }

    /**
     * Example: " 6346 " gives 6346, while "0", "70000" or "abc" give def.
     */
    private static int parsePort(String text, int def)
    {
        try
        {
            int p = Integer.parseInt(text.trim());
            return p > 0 && p < 65536 ? p : def;
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    private void writeLine(String line) throws IOException
    {
        output.write((line + "\r\n").getBytes("ISO-8859-1"));
        output.flush();
    }

    private static void skipHeaders(InputStream in) throws IOException
    {
        String line;
        do
        {
            line = readLine(in);
            if (line == null)
                throw new IOException("");
        }
        while (line.length() > 0);
    }

    /** Reads one line byte by byte (nothing read past it); null at the end of the stream. */
    static String readLine(InputStream in) throws IOException
    {
        // CR bytes are dropped and each byte becomes one char, as in ISO-8859-1. A partial last
        // line is returned at the end of the stream, and more than 4096 characters raise
        // IOException.
        StringBuffer sb = new StringBuffer();
        for (;;)
        {
            int c = in.read();
            if (c < 0)
                return sb.length() == 0 ? null : sb.toString();
            if (c == '\n')
                break;
            if (c != '\r')
                sb.append((char) c);
            if (sb.length() > 4096)
                throw new IOException("");
        }
        return sb.toString();
    }

    /**
     * Must follow connect, since readLoop uses the input stream that connect sets up.
     */
    public void startReading()
    {
        Thread reader = new Thread(new Runnable()
        {
            public void run()
            {
                readLoop();
            }
        }, "peer-reader " + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop()
    {
        try
        {
            InputStream in = new BufferedInputStream(input);
            for (;;)
            {
                // A null from Message.read ends the loop as a clean end of stream; an I/O,
                // protocol or runtime failure also ends it.
                Message m = Message.read(in);
                if (m == null)
                    break;
                lastReceived = System.currentTimeMillis();
                sink.deliver(m, this);
            }
        }
        catch (IOException e)
        {
        }
        catch (ProtocolException e)
        {
        }
        catch (RuntimeException e)
        {
        }
        // Only an unexpected end discards the connection; after close, the pool is not called
        // again.
        if (!closed)
            pool.discardConnection(this);
    }

    public void send(Message m)
    {
        // Sizes include the header. sentBytes grows for every offered message, and droppedBytes
        // for each one discarded because the link is closed or 100 messages are already waiting.
        long size = Message.HEADER_LENGTH + m.getLength();
        synchronized (queue)
        {
            sentBytes += size;
            if (closed || queue.size() >= MAX_QUEUED)
            {
                droppedBytes += size;
                return;
            }
            queue.addLast(m);
            queue.notifyAll();
        }
    }

    private void writeLoop()
    {
        try
        {
            OutputStream out = new BufferedOutputStream(output);
            for (;;)
            {
                Message m;
                synchronized (queue)
                {
                    // Waits for a message or for close; close's notifyAll wakes it, and it exits
                    // without writing anything still queued.
                    while (queue.isEmpty() && !closed)
                        queue.wait();
                    if (closed)
                        return;
                    m = (Message) queue.removeFirst();
                }
                m.write(out);
            }
        }
        catch (IOException e)
        {
        }
        catch (InterruptedException e)
        {
        }
        if (!closed)
            pool.discardConnection(this);
    }

    public void close()
    {
        // connected is cleared first so routers stop choosing this link. Setting closed under the
        // queue lock makes sure the writer sees it when it wakes.
        connected = false;
        synchronized (queue)
        {
            closed = true;
            queue.clear();
            queue.notifyAll();
        }
        try
        {
            if (socket != null)
                socket.close();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Before a socket exists, the host name is resolved, which may need a DNS lookup; the result
     * is null if it cannot be resolved.
     */
    public InetAddress getAddress()
    {
        if (socket != null)
            return socket.getInetAddress();
        try
        {
            return InetAddress.getByName(host);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public byte[] getLocalAddress()
    {
        if (socket != null && socket.getLocalAddress() != null)
        {
            byte[] a = socket.getLocalAddress().getAddress();
            if (a.length == 4 && (a[0] | a[1] | a[2] | a[3]) != 0)
                return a;
        }
        return new byte[] {127, 0, 0, 1};
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public boolean isOutgoing()
    {
        return outgoing;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public long getSentBytes()
    {
        synchronized (queue)
        {
            return sentBytes;
        }
    }

    public long getDroppedBytes()
    {
        synchronized (queue)
        {
            return droppedBytes;
        }
    }

    public long getLastReceived()
    {
        return lastReceived;
    }

    public String toString()
    {
        return host + ":" + port;
    }
}
