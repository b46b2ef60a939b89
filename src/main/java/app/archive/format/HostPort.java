/*
 * Holds a host string and port as a value: instances are equal when both fields match, and hashing
 * and printing (host:port) combine the same two fields.
 */
package app.archive.format;

public class HostPort
{
    private String ip;
    private int port;

    public HostPort(String ip, int port)
    {
        this.ip = ip;
        this.port = port;
    }

    public String getHost()
    {
        return ip;
    }

    public int getPort()
    {
        return port;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof HostPort))
            return false;
        HostPort h = (HostPort) o;
        return port == h.port && ip.equals(h.ip);
    }

    public int hashCode()
    {
        return ip.hashCode() * 31 + port;
    }

    public String toString()
    {
        return ip + ":" + port;
    }
}
