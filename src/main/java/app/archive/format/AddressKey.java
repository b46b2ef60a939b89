package app.archive.format;

/**
 * One result of a query reply: the file's name (getHost), its size (getLo)
 * and its index on the answering host (getHi).
 */
public class AddressKey
{
    private String host;
    private long lo;
    private long hi;

    public AddressKey(String host, long lo, long hi)
    {
        this.host = host;
        this.lo = lo;
        this.hi = hi;
    }

    public String getHost()
    {
        return host;
    }

    public long getLo()
    {
        return lo;
    }

    public long getHi()
    {
        return hi;
    }
}
