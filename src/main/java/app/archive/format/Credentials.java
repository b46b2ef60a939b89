package app.archive.format;

/** Where the source of a file can reach us: our address and listening port (the fields of a push record). */
public class Credentials
{
    private byte[] address;
    private int port;

    public Credentials(byte[] address, int port)
    {
        this.address = address;
        this.port = port;
    }

    /** Our IP address, 4 bytes. */
    public byte[] getUserId()
    {
        return address;
    }

    /** Our listening port. */
    public int getPassword()
    {
        return port;
    }
}
