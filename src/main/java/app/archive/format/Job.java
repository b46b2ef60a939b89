/*
 * Carries a query-reply payload (function 0x81) as raw bytes and parses it on demand. The layout
 * is: result count at byte 0, port at 1-2, IPv4 address at 3-6, speed at 7-10. Then each result
 * has a 4-byte index, a 4-byte size, its name bytes and two terminator bytes, and a 16-byte
 * servent id ends the payload. The building constructor writes this layout; the getters read fixed
 * offsets, and getResults walks the variable-length entries.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Job extends Message
{
    private byte[] data;

    public Job(byte[] key, byte ttl, byte hops, byte[] data)
    {
        super(key, (byte) 0x81, ttl, hops, data.length);
        this.data = data;
    }

    public Job(byte[] query, byte ttl, int port, byte[] ip, long speed,
            QueryResult[] results, byte[] serventId)
    {
        // Locally built replies start with zero hops, and the query's id becomes the message key.
        this(query, ttl, (byte) 0, build(port, ip, speed, results, serventId));
    }

    private static byte[] build(int port, byte[] ip, long speed,
            QueryResult[] results, byte[] serventId)
    {
        byte[][] names = new byte[results.length][];
        // Eleven fixed bytes plus the trailing 16-byte id come first; each result then adds 8
        // bytes of numbers, its name and 2 zero bytes. One result named "a.txt" gives 27 + 8 + 5 +
        // 2 = 42.
        int length = 11 + 16;
        for (int i = 0; i < results.length; ++i)
        {
            names[i] = results[i].getName().getBytes();
            length += 8 + names[i].length + 2;
        }
        byte[] data = new byte[length];
        data[0] = (byte) results.length;
        ByteUtils.writeShort((short) port, data, 1);
        System.arraycopy(ip, 0, data, 3, 4);
        ByteUtils.writeInt((int) speed, data, 7);
        int offset = 11;
        for (int i = 0; i < results.length; ++i)
        {
            ByteUtils.writeInt((int) results[i].getIndex(), data, offset);
            ByteUtils.writeInt((int) results[i].getSize(), data, offset + 4);
            System.arraycopy(names[i], 0, data, offset + 8, names[i].length);
            // The two bytes after each name stay zero from allocation, which is the terminator
            // getResults looks for.
            offset += 8 + names[i].length + 2;
        }
        System.arraycopy(serventId, 0, data, offset, 16);
        return data;
    }

    protected void writeTo(OutputStream output)
            throws IOException
    {
        output.write(data);
    }

    public Iterator getResults()
            throws ProtocolException
    {
        // At least the fixed header and the trailing id must be present.
        if (data.length < 11 + 16)
        {
            throw new ProtocolException();
        }
        int count = getWeight();
        // Names must end before the servent id, so every scan stops at this offset.
        int end = data.length - 16;
        int offset = 11;
        List results = new ArrayList();
        for (int i = 0; i < count; ++i)
        {
            if (offset + 8 > end)
            {
                throw new ProtocolException();
            }
            long index = ByteUtils.toUnsigned(ByteUtils.readInt(data, offset));
            long size = ByteUtils.toUnsigned(ByteUtils.readInt(data, offset + 4));
            int start = offset + 8;
            int stop = start;
            while (stop < end && data[stop] != 0)
            {
                ++stop;
            }
            // Both the zero byte and the byte after it must lie before the id, matching the
            // two-byte gap that build leaves.
            if (stop + 1 >= end)
            {
                throw new ProtocolException();
            }
            results.add(new QueryResult(new String(data, start, stop - start), size, index));
            offset = stop + 2;
        }
        return results.iterator();
    }

    public byte[] getQuery()
    {
        return getKey();
    }

    public byte[] getServentId()
    {
        byte[] id = new byte[16];
        // Copies the last 16 bytes, so changing the returned array does not change the payload.
        System.arraycopy(data, data.length - 16, id, 0, 16);
        return id;
    }

    public int getWeight()
    {
        return data[0] & 0xFF;
    }

    public int getPort()
    {
        return ByteUtils.toUnsigned(ByteUtils.readShort(data, 1));
    }

    public String getSource()
    {
        byte[] ip = new byte[4];
        System.arraycopy(data, 3, ip, 0, 4);
        return formatAddress(ip);
    }

    public String getServerName()
    {
        return getSource();
    }

    public long getSpeed()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 7));
    }
}
