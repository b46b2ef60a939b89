/*
 * Message with byte 0x01 and a 14-byte body: a two-byte port, four address bytes at offsets 2 to
 * 5, a 32-bit file count at 6 and a 32-bit total in KB at 10. One constructor packs these fields
 * with hops set to 0, the other adopts an encoded body; getters decode from the same offsets and
 * writeTo emits the body unchanged.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class TimedRecord extends Message
        implements Serializable
{
    private byte[] data;

    public TimedRecord(byte[] key, byte ttl,
            int port, byte[] ip,
            long fileCount, long totalKB)
    {
        super(key, (byte) 0x01, ttl, (byte) 0x00, 14);

        this.data = new byte[14];
        ByteUtils.writeShort((short) port, data, 0);
        this.data[2] = ip[0];
        this.data[3] = ip[0x01];
        this.data[4] = ip[0x02];
        this.data[5] = ip[0x03];
        // The casts keep only the low 32 bits of each count and the low 16 bits of the port.
        ByteUtils.writeInt((int) fileCount, data, 6);
        ByteUtils.writeInt((int) totalKB, data, 10);
    }

    public TimedRecord(byte[] key, byte ttl, byte hops, byte[] data)
    {
        // The declared length is 14 whatever the array's size, and the array is kept without
        // copying.
        super(key, (byte) 0x01, ttl, hops, 14);
        this.data = data;
    }

    protected void writeTo(OutputStream output)
            throws IOException
    {
        output.write(data);
    }

    public String toString()
    {
        return new StringBuffer(decodeString("")).
                append(getAddress()).
                append("").
                append(getPort()).
                append(decodeString("")).
                append(super.toString()).
                append("").
                toString();
    }

    public int getPort()
    {
        return ByteUtils.toUnsigned(ByteUtils.readShort(data, 0));
    }

    public String getAddress()
    {
        // Copies the four address bytes into a new array for Message.formatAddress.
        byte[] address = new byte[4];
        address[0] = data[2];
        address[1] = data[3];
        address[2] = data[4];
        address[3] = data[5];
        return formatAddress(address);
    }

    public long getFileCount()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 6));
    }

    public long getTotalKB()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 10));
    }

    // Undoes the XOR scrambling of string literals.
    private static String decodeString(String input)
    {
        char[] template = input.toCharArray();

        for (int i = 0, length = template.length; i < length; ++i)
        {
            template[i] ^= (char)
                (i % 5 == 0x00 ? 0x68 :
                 (i % 5 == 0x01 ? 0x58 :
                  (i % 5 == 0x02 ? 0x42 :
                   (i % 5 == 0x03 ? 0x73 : 0x7C))));
        }

        return new String(template);
    }
}
