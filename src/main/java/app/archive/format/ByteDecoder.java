package app.archive.format;

import java.util.Arrays;

public class ByteDecoder
{
    private byte[] bytes;

    public ByteDecoder(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public boolean equals(Object object)
    {
        return (object instanceof ByteDecoder) && Arrays.equals(bytes, ((ByteDecoder) object).bytes);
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
