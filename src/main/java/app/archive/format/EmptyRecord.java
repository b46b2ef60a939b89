/*
 * Message variant with an empty body: every constructor hands the byte 0x00 to Message, with a
 * length of 0 unless a length is given, and writeTo adds no bytes of its own.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;

public class EmptyRecord extends Message
{
    public EmptyRecord(byte ttl)
    {
        super((byte) 0x00, ttl, 0);
    }

    public EmptyRecord(byte[] key, byte ttl, byte hops)
    {
        super(key, (byte) 0x00, ttl, hops, 0);
    }

    /**
     * This length form is for subclasses that carry their own body; NamedRecord uses it and
     * overrides writeTo to supply the bytes.
     */
    public EmptyRecord(byte ttl, int length)
    {
        super((byte) 0x00, ttl, length);
    }

    public EmptyRecord(byte[] key, byte ttl, byte hops, int length)
    {
        super(key, (byte) 0x00, ttl, hops, length);
    }

    public void writeTo(OutputStream output)
            throws IOException
    {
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

        // Each char is XORed with one of five constants chosen by its position modulo 5, so
        // applying the same pass twice returns the input.
        for (int i = 0, length = template.length; i < length; ++i)
        {
            template[i] ^= (char)
                (i % 5 == 0x00 ? 0x3B :
                 (i % 5 == 0x01 ? 0x5E :
                  (i % 5 == 0x02 ? 0x66 :
                   (i % 5 == 0x03 ? 0x46 : 0x62))));
        }

        return new String(template);
    }
}
