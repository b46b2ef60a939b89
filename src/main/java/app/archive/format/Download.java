/*
 * Fetches the files described by an array of RequestSpec entries as one transfer on its own daemon
 * thread. Each attempt first takes a handler slot from the RequestDispatcher, then fetchAny tries
 * every name not yet delivered. Between failed attempts it releases the slot and sleeps for the
 * retry delay, and at the end it calls finishHandler. Each file is fetched directly with
 * FtpDownload; if that connection fails, it asks the remote side to dial back and waits for offer
 * to hand over the socket. cancel, the getters and offer are called from other threads, so shared
 * state is volatile or guarded by pushLock.
 */
package app.archive.format;

import app.session.ConnectFailedException;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

public class Download implements Runnable, Transfer
{
    private Thread thread;
    private RequestDispatcher dispatcher;
    private RequestSpec[] specs;
    /**
     * done[i] marks spec i as fetched. A name counts as delivered once any spec carrying it is
     * done, so specs that share a name are fetched only once.
     */
    private boolean[] done;
    private volatile int code = WAITING;
    private volatile int transferred;
    private volatile int current;
    private volatile boolean cancelled;
    private volatile FtpDownload download;

    /**
     * Guards pushSpec and pushed, linking the waiting dialBack with offer.
     */
    private final Object pushLock = new Object();
    private RequestSpec pushSpec;
    private Socket pushed;

    public Download(RequestDispatcher dispatcher, RequestSpec[] specs)
    {
        this.dispatcher = dispatcher;
        this.specs = specs;
        done = new boolean[specs.length];
        thread = new Thread(this);
        thread.setDaemon(true);
    }

    public void start()
    {
        thread.start();
    }

    public void run()
    {
        Settings settings = Settings.getInstance();
        int tries = 0;
        try
        {
            while (true)
            {
                dispatcher.acquireHandler(this);
                if (fetchAny())
                {
                    code = DONE;
                    break;
                }
                // tries counts failed attempts: with a maximum of 2, the download makes at most
                // three attempts before giving up.
                if (cancelled || ++tries > settings.getMaxRetry())
                {
                    break;
                }
                code = WAITING;
                dispatcher.releaseHandler(this);
                Thread.sleep(settings.getRetryDelay() * 1000L);
            }
        }
        catch (InterruptedException e)
        {
        }
        if (code != DONE)
        {
            code = cancelled ? CANCELLED : FAILED;
        }
        // Called whether the download succeeded, failed or was cancelled.
        dispatcher.finishHandler(this, false);
    }

    private boolean fetchAny() throws InterruptedException
    {
        for (int i = 0; i < specs.length && !cancelled; i++)
        {
            // Skips a name already fetched through another spec.
            if (delivered(specs[i].getName()))
                continue;
            current = i;
            try
            {
                fetch(specs[i]);
                done[i] = true;
            }
            catch (IOException e)
            {
            }
        }
        // Succeeds only when every distinct name has been fetched; a failed spec whose name
        // another spec delivered does not count against the result.
        for (int i = 0; i < specs.length; i++)
        {
            if (!delivered(specs[i].getName()))
                return false;
        }
        return true;
    }

    private boolean delivered(String name)
    {
        for (int i = 0; i < specs.length; i++)
        {
            if (done[i] && specs[i].getName().equals(name))
                return true;
        }
        return false;
    }

    private void fetch(RequestSpec spec) throws IOException, InterruptedException
    {
        Settings settings = Settings.getInstance();
        int timeout = settings.getSocketTimeout();
        int index = (int) spec.getIndex();
        code = CONNECTING;
        // Creates the temporary and target folders so the download can write into them.
        new File(settings.getTempDir()).mkdirs();
        new File(settings.getTargetDir()).mkdirs();
        FtpDownload d;
        try
        {
            d = new FtpDownload(spec.getName(), spec.getHost(), spec.getPort(), index, spec.getServentId(),
                    spec.getSize(), true, timeout);
        }
        catch (ConnectFailedException e)
        {
            // cancel closes the active download, which can surface as this exception; in that case
            // it is rethrown instead of falling back to dial-back.
            if (cancelled)
            {
                throw e;
            }
            Socket socket = dialBack(spec, timeout);
            try
            {
                socket.setSoTimeout(timeout);
                d = new FtpDownload(spec.getName(), socket, index, spec.getServentId());
            }
            catch (IOException x)
            {
                socket.close();
                throw x;
            }
        }
        // Published so that cancel can close it and getTransferred can read live progress.
        download = d;
        try
        {
            if (cancelled)
            {
                throw new ConnectFailedException();
            }
            code = LOADING;
            d.start();
        }
        finally
        {
            // Keeps the last count for getTransferred after the download object is released.
            transferred = d.getTransferred();
            download = null;
            d.close();
        }
    }

    /**
     * Registers the expected spec, asks the dispatcher to send the dial-back request, then waits
     * up to the timeout for offer to supply a matching socket, stopping early on cancel. The
     * finally block clears the registration so that a late offer is refused.
     */
    private Socket dialBack(RequestSpec spec, int timeout) throws IOException, InterruptedException
    {
        synchronized (pushLock)
        {
            pushSpec = spec;
            pushed = null;
        }
        try
        {
            if (!dispatcher.sendRequest(spec))
            {
                throw new ConnectFailedException();
            }
            long end = System.currentTimeMillis() + timeout;
            synchronized (pushLock)
            {
                long left;
                while (pushed == null && !cancelled && (left = end - System.currentTimeMillis()) > 0)
                {
                    pushLock.wait(left);
                }
                if (pushed == null)
                {
                    throw new ConnectFailedException();
                }
                return pushed;
            }
        }
        finally
        {
            synchronized (pushLock)
            {
                pushSpec = null;
                pushed = null;
            }
        }
    }

    /**
     * Takes an incoming socket only while dialBack is waiting and none has been taken yet, and
     * only if the name, index and peer id all match the pending spec. A false result leaves the
     * socket with the caller.
     */
    public boolean offer(String name, Socket socket, int index, byte[] peerId)
    {
        synchronized (pushLock)
        {
            if (pushSpec == null || pushed != null || !name.equals(pushSpec.getName())
                    || index != pushSpec.getIndex() || !Arrays.equals(peerId, pushSpec.getServentId()))
            {
                return false;
            }
            pushed = socket;
            pushLock.notifyAll();
            return true;
        }
    }

    public void cancel()
    {
        // Codes at or above DONE are final, and cancel leaves them alone.
        if (code >= DONE)
        {
            return;
        }
        cancelled = true;
        FtpDownload d = download;
        if (d != null)
        {
            d.close();
        }
        // The interrupt wakes the retry sleep or dialBack's wait.
        thread.interrupt();
    }

    public int getCode()
    {
        return code;
    }

    /**
     * These getters report on the spec currently being tried, which after the run ends is the last
     * one attempted.
     */
    public String getName()
    {
        return specs[current].getName();
    }

    public int getSize()
    {
        return specs[current].getSize();
    }

    public int getTransferred()
    {
        FtpDownload d = download;
        return d != null ? d.getTransferred() : transferred;
    }

    public String getHost()
    {
        return specs[current].getHost() + ":" + specs[current].getPort();
    }
}
