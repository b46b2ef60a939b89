/*
 * Serves one requested catalogue file, or a byte range of it, over an already accepted socket on
 * its own thread, and caps how many such transfers run at once. isAllowed lets a caller wait for a
 * free slot. run counts itself in the shared running total, checks the index and name against
 * AppContext, writes a status line with size and range headers, and streams the bytes through send
 * with optional throttling. Its finally block releases the slot and wakes waiters. A
 * BatchListener, if given, hears about the entry once at the start and then for progress and the
 * final status.
 */
package app.archive.format;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

public class Batch implements Runnable
{
    public static final int LOADING = 3;
    public static final int DONE = 4;
    public static final int FAILED = 5;
    public static final int CANCELLED = 6;

    // the words of the response, as blank as those of the request
    private static final String OK = "", BUSY = "", ERROR = "", SIZE = "", RANGE = "", EOL = "";

    /**
     * Number of Batch runs currently inside run; guarded by the Batch class lock and used as the
     * condition of isAllowed's wait.
     */
    private static int running;

    private Socket socket;
    private String name;
    private int index;
    private BatchListener listener;
    /**
     * end holds the requested last byte position; zero, or a value at or past the file size, means
     * through the end of the file.
     */
    private int offset, end;
    private String clientId;
    /**
     * Volatile because listener threads read status, size and sent while run writes them.
     */
    private volatile int status = LOADING;
    private volatile int size, sent;
    private volatile boolean cancelled;

    public Batch(Socket socket, String name, int index, BatchListener listener, int offset, int length)
    {
        this.socket = socket;
        this.name = name;
        this.index = index;
        this.listener = listener;
        this.offset = offset;
        this.end = length;
    }

    public static synchronized int count()
    {
        return running;
    }

    /**
     * Blocks for up to the socket timeout while the slot count is at its maximum, woken by run's
     * notifyAll; an interrupt ends the wait early and restores the flag. The final check decides,
     * so a slot freed right at the deadline still admits the caller.
     */
    public static synchronized boolean isAllowed(String clientId)
    {
        Settings settings = Settings.getInstance();
        long until = System.currentTimeMillis() + settings.getSocketTimeout();
        long left;
        try
        {
            while (running >= settings.getMaxBatches() && (left = until - System.currentTimeMillis()) > 0)
            {
                Batch.class.wait(left);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return running < settings.getMaxBatches();
    }

    public static void sendBusy(Socket socket)
    {
        refuse(socket, BUSY);
    }

    public static void sendError(Socket socket)
    {
        refuse(socket, ERROR);
    }

    /**
     * Writes the given status word followed by two line ends, then closes; write and close errors
     * are ignored so that the close is always attempted.
     */
    private static void refuse(Socket socket, String status)
    {
        try
        {
            OutputStream out = socket.getOutputStream();
            out.write((status + EOL + EOL).getBytes("ISO-8859-1"));
            out.flush();
        }
        catch (IOException e)
        {
        }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
        }
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void run()
    {
        synchronized (Batch.class)
        {
            running++;
        }
        RandomAccessFile in = null;
        try
        {
            File file = AppContext.getInstance().getFile(index);
            // The name must equal the catalogue entry's current name, so a request whose index now
            // points at another file is refused.
            if (file == null || !file.getName().equals(name) || !file.isFile())
            {
                sendError(socket);
                throw new IOException(name);
            }
            size = (int) file.length();
            // Example: size 1000, offset 100 and end 0 give last 999, a length header of 900 and
            // the range "100-999/1000".
            int last = end > 0 && end < size ? end : size - 1;
            if (offset < 0 || offset > size)
            {
                sendError(socket);
                throw new IOException(name);
            }
            // Progress starts at offset, so getSent reports the file position rather than the
            // bytes written in this transfer.
            sent = offset;
            report(true);
            OutputStream out = socket.getOutputStream();
            String header = OK + EOL + SIZE + (last + 1 - offset) + EOL + RANGE + offset + "-" + last + "/" + size
                    + EOL + EOL;
            out.write(header.getBytes("ISO-8859-1"));
            in = new RandomAccessFile(file, "r");
            in.seek(offset);
            send(in, out, last + 1);
            out.flush();
            status = DONE;
        }
        catch (IOException e)
        {
            // cancel closes the socket, so the write failure that follows is reported as CANCELLED
            // rather than FAILED.
            status = cancelled ? CANCELLED : FAILED;
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
            }
            // Releasing the slot and notifying lets a thread waiting in isAllowed go ahead.
            synchronized (Batch.class)
            {
                running--;
                Batch.class.notifyAll();
            }
            report(false);
        }
    }

    private void send(RandomAccessFile in, OutputStream out, int stop) throws IOException
    {
        Settings settings = Settings.getInstance();
        int percent = settings.getPercent();
        // Zero means no throttling (percent of 100 or more). Otherwise the rate is percent/100 of
        // speed*1024/8 bytes a second, at least 1; percent 50 and speed 64 give 3276800/800 =
        // 4096.
        long bytesPerSecond = percent < 100 ? Math.max(1, (long) percent * settings.getSpeed() * 1024 / 800) : 0;
        long start = System.currentTimeMillis(), reported = start;
        int first = sent;
        byte[] data = new byte[4096];
        while (sent < stop && !cancelled)
        {
            int n = in.read(data, 0, Math.min(data.length, stop - sent));
            if (n < 0)
                throw new IOException(name);
            out.write(data, 0, n);
            sent += n;
            long now = System.currentTimeMillis();
            // Listener updates are limited to one every 500 ms.
            if (now - reported >= 500)
            {
                reported = now;
                report(false);
            }
            if (bytesPerSecond > 0)
            {
                // Sleeps until the moment the bytes sent so far would take at the target rate:
                // 8192 bytes at 4096 a second are due 2000 ms after start, so at 1500 ms elapsed
                // it sleeps 500.
                long due = start + (sent - first) * 1000L / bytesPerSecond - now;
                try
                {
                    if (due > 0)
                        Thread.sleep(due);
                }
                catch (InterruptedException e)
                {
                    throw new IOException(name);
                }
            }
        }
        // A cancel seen between reads becomes an IOException, so run records CANCELLED.
        if (cancelled)
            throw new IOException(name);
    }

    private void report(boolean added)
    {
        if (listener == null)
            return;
        if (added)
            listener.addEntry(this);
        else
            listener.updateEntry(this);
    }

    /**
     * Closing the socket also unblocks a write that is stuck inside send.
     */
    public void cancel()
    {
        cancelled = true;
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
        }
    }

    public int getStatus()
    {
        return status;
    }

    public String getName()
    {
        return name;
    }

    public String getHost()
    {
        return socket.getInetAddress().getHostAddress();
    }

    public int getSize()
    {
        return size;
    }

    public int getSent()
    {
        return sent;
    }
}
