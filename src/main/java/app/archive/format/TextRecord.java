/*
 * Message with byte 0x80 whose body is a two-byte sequence number followed by a zero-terminated
 * name. One constructor encodes these, the other adopts an encoded body; getName decodes the name
 * once and caches it, and getIndex reads the sequence number back.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class TextRecord extends Message
        implements Serializable
{
    private byte[] data;
    private String cachedName;

    public TextRecord(byte ttl, int suffixSequence, String name)
    {
        super((byte) 0x80, ttl, 0x02 + name.getBytes().length + 0x01);

        // The body is 2 + name bytes + 1; the name "ab" gives 5 bytes: the sequence, 'a', 'b', 0.
        this.data = new byte[0x02 + name.getBytes().length + 0x01];
        ByteUtils.writeShort((short) suffixSequence, data, 0);

        byte[] nameBytes = name.getBytes();
        System.arraycopy(nameBytes, 0, data, 0x02, nameBytes.length);
        this.data[data.length - 0x01] = (byte) 0x00;
    }

    public TextRecord(byte[] key, byte ttl, byte hops, byte[] data)
    {
        // The length is taken from the supplied array, which is kept, not copied.
        super(key, (byte) 0x80, ttl, hops, data.length);
        this.data = data;
    }

    protected void writeTo(OutputStream output)
            throws IOException
    {
        output.write(data);
    }

    public String getName()
    {
        // The cache is never cleared, so later changes to an adopted data array are not seen by
        // getName.
        if (cachedName != null)
        {
            return cachedName;
        }

        // A second trailing zero byte is dropped from the name as well.
        if ((super.getLength() <= 3) || (data[data.length - 2] != 0))
        {
            // Example: body {s, s, 'a', 'b', 0} keeps "ab" here; with a reported length above 3,
            // body {s, s, 'a', 0, 0} falls to the next branch and keeps "a".
            cachedName = new String(data, 0x02, data.length - 0x02 - 0x01);
            return cachedName;
        }

        cachedName = new String(data, 0x02, data.length - 0x02 - 0x02);
        return cachedName;
    }

    public int getIndex()
    {
        int index = ByteUtils.toUnsigned(ByteUtils.readShort(data, 0));
        Preconditions.check(index >= 0, decodeString(""));
        return index;
    }

    public String toString()
    {
        return new StringBuffer(decodeString("")).
                append(getName()).
                append(decodeString("")).
                append(getIndex()).
                append(decodeString("")).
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
                (i % 5 == 0x00 ? 0x17 :
                 (i % 5 == 0x01 ? 0x7E :
                  (i % 5 == 0x02 ? 0x7C :
                   (i % 5 == 0x03 ? 0x2A : 0x4D))));
        }

        return new String(template);
    }
}
