package app.archive.format;

/**
 * What a download fetches: one file on one host, as a search result found it.
 * The getters keep the names the dispatcher calls them by: getTargetPath is the
 * file name, getFileName the id of the servent that holds the file and
 * getFileSize the file's index there (the fields of a push record).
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

    public RequestSpec(ScoredNode node)
    {
        this(node.getHost(), node.getDistance(), node.getFileIndex(), node.getFileName(), node.getFileSize(),
                node.getServentId());
    }

    public String getTargetPath()
    {
        return name;
    }

    public byte[] getFileName()
    {
        return serventId;
    }

    public long getFileSize()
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
