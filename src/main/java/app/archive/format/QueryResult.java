package app.archive.format;

/**
 * One result of a query reply: the file's name, its size and its index on the
 * answering host.
 */
public class QueryResult
{
    private String name;
    private long size;
    private long index;

    public QueryResult(String name, long size, long index)
    {
        this.name = name;
        this.size = size;
        this.index = index;
    }

    public String getName()
    {
        return name;
    }

    public long getSize()
    {
        return size;
    }

    public long getIndex()
    {
        return index;
    }
}
