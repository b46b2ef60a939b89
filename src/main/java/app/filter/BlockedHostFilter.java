package app.filter;

import app.archive.format.Filter;
import app.archive.format.Job;
import app.archive.format.Message;
import app.archive.format.Settings;
import app.archive.format.TimedRecord;

import java.util.Vector;

/**
 * A filter to check a message's origin against a list of server
 * names, and reject it if the name is on the list.
 */
public class BlockedHostFilter extends Filter {

    /** All the listed server names. */
    private Vector names;

    /** The current instance of the list. */
    private static BlockedHostFilter instance;

    /**
     * Creates a new list, filled from the settings.
     */
    protected BlockedHostFilter() {
        names = new Vector();
        String blocked[] = Settings.getSettings().getBlockedHosts();
        for (int i = 0; i < blocked.length; i++) {
            names.add(blocked[i]);
        }
    }

    /**
     * Gets the shared instance of the list, creating it on first use.
     */
    public static BlockedHostFilter getInstance() {
        if (instance == null) {
            instance = new BlockedHostFilter();
        }
        return instance;
    }

    /**
     * Adds a server name to the list.
     *
     * @param name The name of the server to add.
     */
    public void addName(String name) {
        if (names.contains(name)) {
            return;
        }
        names.add(name);
    }

    /**
     * Removes a server name from the list.
     *
     * @param name The name of the server to remove.
     */
    public void removeName(String name) {
        if (!names.contains(name)) {
            return;
        }
        names.removeElement(name);
    }

    /**
     * Clears out the list.
     */
    public void clearNames() {
        names.clear();
    }

    /**
     * Checks if the list contains a name.
     *
     * @param name The name to look for.
     * @return True if the list contains the name; false otherwise.
     */
    public boolean containsName(String name) {
        if (names.contains(name)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether this message comes from a host on the list.
     *
     * @param m The message to accept or reject.
     * @return False if the host is on the list; true if not.
     */
    public boolean accepts(Message m) {
        String host = null;
        if (m instanceof TimedRecord) {
            host = ((TimedRecord)m).getAddress();
        } else if (m instanceof Job) {
            host = ((Job)m).getServerName();
        } else {
            return true;
        }
        return !(names.contains(host));
    }
}
