/*
 * Wraps a byte array so maps can key on its contents, using equality and hash from Arrays. The
 * array reference is kept as given, so changing the array after insertion breaks lookups. toString
 * shows the bytes in hex.
 */
package app.archive.format;

import java.util.Arrays;

public class ByteKey
{
    private byte[] bytes;

    public ByteKey(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public boolean equals(Object object)
    {
        return (object instanceof ByteKey) && Arrays.equals(bytes, ((ByteKey) object).bytes);
    }

    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }

    public String toString()
    {
        return HexCodec.encode(bytes);
    }
}
