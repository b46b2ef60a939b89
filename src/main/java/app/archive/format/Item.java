/*
 * Stores a host and port, and decides once, at construction, whether the entry is expandable. It
 * is expandable when the port is zero or negative, or when the host is empty or has a private or
 * reserved IPv4 prefix. isAttachment is always the opposite, and getIndex maps the two states to 0
 * and 1.
 */
package app.archive.format;

public class Item
{
    private String host;
    private int port;
    private boolean expandable;

    public Item(String host, int port)
    {
        this.host = host;
        this.port = port;
        this.expandable = port <= 0 || isPrivate(host);
    }

    private static boolean isPrivate(String host)
    {
        return host.length() == 0 || host.startsWith("10.") || host.startsWith("192.168.")
                || host.startsWith("0.") || host.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*");
    }

    public String getHost()
    {
        return host;
    }

    public String getName()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public int getIndex()
    {
        return expandable ? 0 : 1;
    }

    public boolean isExpandable()
    {
        return expandable;
    }

    public boolean isAttachment()
    {
        return !expandable;
    }

    public boolean equals(Object object)
    {
        // Comparing getClass rather than using instanceof keeps an Item from equaling a RemoteFile
        // with the same host and port.
        if (object == null || object.getClass() != getClass())
        {
            return false;
        }
        Item item = (Item) object;
        return host.equals(item.host) && port == item.port;
    }

    public int hashCode()
    {
        return host.hashCode() * 31 + port;
    }

    public String toString()
    {
        return host + ":" + port;
    }
}
