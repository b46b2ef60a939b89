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

    /** Our address as 4 bytes: the one we listen on, or this machine's. */
    public byte[] getAddress()
    {
        try
        {
            String address = Settings.getInstance().getListenAddress();
            InetAddress a = address.length() > 0 ? InetAddress.getByName(address) : InetAddress.getLocalHost();
            if (a.getAddress().length == 4)
                return a.getAddress();
            return new byte[] {127, 0, 0, 1};
        }
        catch (UnknownHostException e)
        {
            return new byte[] {127, 0, 0, 1};
        }
    }
}
