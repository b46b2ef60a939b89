/*
 * Pairs a raw address array with a port; the array is stored and returned as given, not copied.
 */
package app.archive.format;

public class LocalAddress
{
    private byte[] address;
    private int port;

    public LocalAddress(byte[] address, int port)
    {
        this.address = address;
        this.port = port;
    }

    public byte[] getAddress()
    {
        return address;
    }

    public int getPort()
    {
        return port;
    }
}
