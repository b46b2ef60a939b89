package app.archive.format;

import java.net.InetAddress;
import java.net.UnknownHostException;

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

    public byte[] getAddress()
    {
        try
        {
            String address = Settings.getInstance().getListenAddress();
            InetAddress a = address.length() > 0 ? InetAddress.getByName(address) : InetAddress.getLocalHost();
            // An IPv6 result has 16 bytes, so it also falls back to the loopback address.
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
