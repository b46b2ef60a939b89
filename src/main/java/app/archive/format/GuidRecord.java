/*
 * Message with byte 0x40 and a fixed 26-byte body laid out as a 16-byte servent id, a 4-byte index
 * at offset 16, four address bytes at 20 to 23 and a 2-byte port at 24. One constructor takes an
 * already encoded body, the other packs the fields; the getters read them back from the same
 * offsets, and writeTo emits the body as is.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class GuidRecord extends Message
        implements Serializable
{
    private byte[] data;

    public GuidRecord(byte[] key, byte ttl, byte hops, byte[] data)
    {
        super(key, (byte) 0x40, ttl, hops, 26);
        // The caller's array is kept, not copied, so later edits to it change what is written and
        // read.
        Preconditions.check(data.length == 26);
        this.data = data;
    }

    public GuidRecord(byte[] key, byte ttl, byte[] serventId, long index,
            byte[] ip, int port)
    {
        super(key, (byte) 0x40, ttl, (byte) 0x00, 26);
        Preconditions.check(serventId.length == 16);
        // The index must fit in 32 unsigned bits and the port in 16, so the narrowing casts below
        // lose nothing; port 65535 passes, 65536 fails.
        Preconditions.check((index & ~0xFFFFFFFFL) == 0);
        Preconditions.check(ip.length == 4);
        Preconditions.check((port & ~0xFFFF) == 0);

        this.data = new byte[26];
        System.arraycopy(serventId, 0, data, 0, 16);
        ByteUtils.writeInt((int) index, data, 16);
        this.data[20] = ip[0];
        this.data[21] = ip[0x01];
        this.data[22] = ip[0x02];
        this.data[23] = ip[0x03];
        ByteUtils.writeShort((short) port, data, 24);
    }

    protected void writeTo(OutputStream output)
            throws IOException
    {
        // Writes one byte per call, 26 calls in all.
        for (int i = 0; i < data.length; ++i)
        {
            output.write(data[i]);
        }
    }

    public byte[] getServentId()
    {
        // The getters return fresh arrays, so callers cannot alter the stored body through them.
        byte[] serventId = new byte[16];
        System.arraycopy(data, 0, serventId, 0, 16);
        return serventId;
    }

    public long getIndex()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 16));
    }

    public byte[] getAddressBytes()
    {
        byte[] ipAddressBytes = new byte[4];
        ipAddressBytes[0] = data[20];
        ipAddressBytes[0x01] = data[21];
        ipAddressBytes[0x02] = data[22];
        ipAddressBytes[0x03] = data[23];
        return ipAddressBytes;
    }

    public int getPort()
    {
        return ByteUtils.toUnsigned(ByteUtils.readShort(data, 24));
    }

    public String toString()
    {
        return new StringBuffer(decodeString("")).
                append(super.toString()).
                append("").
                toString();
    }

    // Undoes the XOR scrambling of string literals.
    private static String decodeString(String input)
    {
        char[] template = input.toCharArray();

        for (int i = 0, length = template.length; i < length; ++i)
        {
            template[i] ^= (char)
                (i % 5 == 0x00 ? 0x3F :
                 (i % 5 == 0x01 ? 0x12 :
                  (i % 5 == 0x02 ? 0x30 :
                   (i % 5 == 0x03 ? 0x5C : 0x61))));
        }

        return new String(template);
    }
}
