package app.archive.format;

public class Credentials
{
    private byte[] address;
    private int port;

    public Credentials(byte[] address, int port)
    {
        this.address = address;
        this.port = port;
    }

    public byte[] getUserId()
    {
        return address;
    }

    public int getPassword()
    {
        return port;
    }
}
