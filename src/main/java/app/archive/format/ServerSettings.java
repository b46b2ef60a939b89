package app.archive.format;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Our own address and listening port, as the pool tells them to others. */
public class ServerSettings
{
    private int port;

    public ServerSettings(int port)
    {
        this.port = port;
    }

    public int getPort()
    {
        return port;
    }

    /** Our address as 4 bytes. */
    public byte[] getAddress()
    {
        try
        {
            return InetAddress.getLocalHost().getAddress();
        }
        catch (UnknownHostException e)
        {
            return new byte[] {127, 0, 0, 1};
        }
    }
}
