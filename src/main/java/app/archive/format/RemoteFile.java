package app.archive.format;

import java.util.Arrays;

/**
 * An Item that also describes one file offered by a remote host: index, name, size, servent id and
 * speed. Equality extends Item's host-and-port check with index, name, size and the servent id
 * contents; speed is ignored.
 */
public class RemoteFile extends Item
{
    private Integer index;
    private String name;
    private Integer size;
    private byte[] serventId;
    private Integer speed;

    public RemoteFile(String host, int port, Integer index, String name, Integer size,
            byte[] serventId, Integer speed)
    {
        super(host, port);
        this.index = index;
        this.name = name;
        this.size = size;
        this.serventId = serventId;
        this.speed = speed;
    }

    public int getFileIndex()
    {
        // Each boxed getter unboxes, so index, size and speed must be non-null before their
        // getters are called.
        return index.intValue();
    }

    public String getFileName()
    {
        return name;
    }

    public int getFileSize()
    {
        return size.intValue();
    }

    public byte[] getServentId()
    {
        return serventId;
    }

    public int getSpeed()
    {
        return speed.intValue();
    }

    public boolean equals(Object object)
    {
        if (!super.equals(object))
        {
            return false;
        }
        // Item.equals has already required the same concrete class, so this cast cannot fail.
        RemoteFile node = (RemoteFile) object;
        return index.equals(node.index) && name.equals(node.name) && size.equals(node.size)
                && Arrays.equals(serventId, node.serventId);
    }

    public int hashCode()
    {
        // Hashes only host, port and name, all of which equals compares, so equal files always
        // hash alike.
        return super.hashCode() * 31 + name.hashCode();
    }
}
