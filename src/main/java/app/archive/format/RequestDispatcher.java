/*
 * Matches incoming sockets to Download handlers and limits how many handlers are active at once.
 * New handlers start in the idle list. acquireHandler blocks until the active count is below the
 * configured maximum, then moves the handler to the active list. releaseHandler moves it back and
 * wakes one waiter, and finishHandler removes it. dispatch parses a request line from a socket and
 * offers it to active handlers first, then idle ones, closing the socket if none takes it. init
 * sets the owner, sink, local address and store that the other methods use.
 */
package app.archive.format;

import app.session.FileExistsException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class RequestDispatcher {

    /**
     * Both lists are guarded by this object's monitor, which also serves the wait/notify in
     * acquireHandler.
     */
    private List activeHandlers = new LinkedList();
    private List idleHandlers = new LinkedList();
    private PoolListener owner;
    private MessageSink sink;
    private LocalAddress localAddress;
    private SessionStore store;

    public void init(PoolListener owner, MessageSink sink, LocalAddress localAddress, SessionStore store) {
        this.owner = owner;
        this.sink = sink;
        this.localAddress = localAddress;
        this.store = store;
    }

    public synchronized Download createHandler(RequestSpec[] specs, boolean force) throws FileExistsException {
        // Unless forced, the call fails if any requested name already exists in the save
        // directory; this checks only what exists at the time of the call.
        if (!force) {
            String base = Settings.getInstance().getSaveDirectory();
            for (int idx = 0; idx < specs.length; idx++) {
                String target = specs[idx].getName();
                File f = new File(base, target);
                if (f.exists()) {
                    throw new FileExistsException(target);
                }
            }
        }
        Download action = new Download(this, specs);
        idleHandlers.add(action);
        owner.onRequest(action);
        return action;
    }

    public void dispatch(Socket sock) {
        try {
            // Parsing happens outside the lock because it blocks on socket reads up to the
            // configured timeout.
            ParsedRequest parsed = parseRequest(sock);
            String target = parsed.name;
            int index = parsed.index;
            byte[] serventId = parsed.serventId;

            synchronized (this) {
                // active first
                for (Iterator it = activeHandlers.iterator(); it.hasNext();) {
                    Download handler = (Download) it.next();
                    // true means the handler took the socket, so it must not be closed here.
                    if (handler.offer(target, sock, index, serventId)) {
                        return;
                    }
                }
                // fall back to idle pool
                for (Iterator it = idleHandlers.iterator(); it.hasNext();) {
                    Download handler = (Download) it.next();
                    if (handler.offer(target, sock, index, serventId)) {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            // swallow
        }
        // Reached when parsing failed or when no handler claimed the socket.
        try {
            sock.close();
        } catch (IOException e) {
            // swallow
        }
    }

    /**
     * The caller holds the lock. The limit is reread on each call, so a changed setting applies at
     * the next check.
     */
    private boolean hasCapacity() {
        Settings config = Settings.getInstance();
        return activeHandlers.size() < config.getMaxActiveHandlers();
    }

    public synchronized void acquireHandler(Download handler) throws InterruptedException {
        // wait releases the lock while blocked, and the loop rechecks after each wakeup. An
        // interrupt propagates and leaves the handler idle.
        while (!hasCapacity()) {
            wait();
        }
        idleHandlers.remove(handler);
        activeHandlers.add(handler);
    }

    public synchronized void releaseHandler(Download handler) {
        activeHandlers.remove(handler);
        idleHandlers.add(handler);
        notify();
    }

    public synchronized void finishHandler(Download handler, boolean purge) {
        // Only removing an active handler frees a slot, so only that path wakes a waiter. The
        // owner is told in both cases.
        boolean wasActive = activeHandlers.remove(handler);
        if (wasActive) {
            notify();
            owner.onRequestDone(handler);
            return;
        }
        idleHandlers.remove(handler);
        owner.onRequestDone(handler);
    }

    public boolean sendRequest(RequestSpec item) {
        // Builds a push record with a new id, the configured TTL, the target's servent id and
        // index, and this node's address and port; false means sending threw IOException.
        GuidRecord req = new GuidRecord(HexCodec.generateId(), Settings.getInstance().getTtl(),
                item.getServentId(), item.getIndex(), localAddress.getAddress(), localAddress.getPort());
        try {
            sink.sendPush(req);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Expects the line "index:hex/path" followed by an empty line. Example: "3:0A1B/music/a.mp3"
     * gives index 3, the HexCodec bytes of "0A1B", and the name "music/a.mp3".
     */
    private static ParsedRequest parseRequest(Socket sock) throws IOException {
        try {
            // Set before reading, so a silent peer ends in an exception instead of blocking
            // forever.
            sock.setSoTimeout(Settings.getInstance().getSocketTimeout());
            InputStream stream = null;
            try {
                stream = sock.getInputStream();
            } catch (Exception e) {
                throw new IOException();
            }
            LineReader reader = new LineReader(stream);
            String line = reader.readLine();
            if (line == null) {
                throw new IOException();
            }
            String blank = reader.readLine();
            if (blank == null || !blank.equals("")) {
                throw new IOException();
            }
            try {
                // A missing ':' makes sep -1, and a missing '/' makes pathStart -1; either one
                // makes substring throw, which becomes IOException below.
                int sep = line.indexOf(":");
                int index = Integer.parseInt(line.substring(0, sep));
                int pathStart = line.indexOf("/", sep);
                String hex = line.substring(sep + 1, pathStart);
                byte[] key = HexCodec.decode(hex);
                String filepath = line.substring(pathStart + 1);
                return new ParsedRequest(filepath, index, key);
            } catch (IndexOutOfBoundsException e) {
                throw new IOException();
            } catch (NumberFormatException e) {
                throw new IOException();
            } catch (IllegalArgumentException e) {
                throw new IOException();
            }
        } catch (IOException e) {
            throw e;
        }
    }
}
