/*
 * Flattens a RemoteFile into plain fields (host, port, index, name, size, servent id), so a
 * download needs no Item. Speed is not carried over, and getIndex widens the int index to long.
 */
package app.archive.format;

/**
 * What a download fetches: one file on one host, as a search result found it.
 */
public class RequestSpec
{
    private String host;
    private int port;
    private int index;
    private String name;
    private int size;
    private byte[] serventId;

    public RequestSpec(String host, int port, int index, String name, int size, byte[] serventId)
    {
        this.host = host;
        this.port = port;
        this.index = index;
        this.name = name;
        this.size = size;
        this.serventId = serventId;
    }

    public RequestSpec(RemoteFile node)
    {
        // Unboxes index and size through the RemoteFile getters, so both must be set; the servent
        // id array is shared, not copied.
        this(node.getHost(), node.getPort(), node.getFileIndex(), node.getFileName(), node.getFileSize(),
                node.getServentId());
    }

    public String getName()
    {
        return name;
    }

    public byte[] getServentId()
    {
        return serventId;
    }

    public long getIndex()
    {
        return index;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public int getSize()
    {
        return size;
    }
}
