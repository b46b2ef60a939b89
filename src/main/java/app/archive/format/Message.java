/*
 * Base for wire messages: a 23-byte header (16-byte key, function, ttl, hops, 4-byte payload
 * length), followed by a payload that each subclass writes. write sends the header, then the
 * payload, then flushes. read parses one header, bounds the length, reads the payload, and picks
 * the subclass by function code and length. hop is the forwarding step that lowers ttl and raises
 * hops.
 */
package app.archive.format;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Message
{
    public static final int HEADER_LENGTH = 23;

    private byte[] key;
    private byte function;
    private byte ttl;
    private byte hops;
    private int length;

    /**
     * New messages get a fresh random 16-byte key and zero hops.
     */
    protected Message(byte function, byte ttl, int length)
    {
        this(HexCodec.generateId(), function, ttl, (byte) 0, length);
    }

    /**
     * The length is taken as given and written into the header, so it must equal the bytes writeTo
     * emits.
     */
    protected Message(byte[] key, byte function, byte ttl, byte hops, int length)
    {
        this.key = key;
        this.function = function;
        this.ttl = ttl;
        this.hops = hops;
        this.length = length;
    }

    protected abstract void writeTo(OutputStream output)
            throws IOException;

    public byte[] getKey()
    {
        return key;
    }

    public byte getTtl()
    {
        return ttl;
    }

    public byte getHops()
    {
        return hops;
    }

    public int getLength()
    {
        return length;
    }

    public void hop()
    {
        --ttl;
        ++hops;
    }

    public void write(OutputStream output)
            throws IOException
    {
        byte[] header = new byte[HEADER_LENGTH];
        // The key must hold at least 16 bytes; only the first 16 are sent.
        System.arraycopy(key, 0, header, 0, 16);
        header[16] = function;
        header[17] = ttl;
        header[18] = hops;
        ByteUtils.writeInt(length, header, 19);
        output.write(header);
        writeTo(output);
        output.flush();
    }

    public static Message read(InputStream input)
            throws IOException, ProtocolException
    {
        DataInputStream in = new DataInputStream(input);
        byte[] header = new byte[HEADER_LENGTH];
        // End of stream before any header byte means a clean close and yields null; an end partway
        // through makes readFully throw EOFException.
        int first = in.read();
        if (first < 0)
        {
            return null;
        }
        header[0] = (byte) first;
        in.readFully(header, 1, HEADER_LENGTH - 1);
        byte[] key = new byte[16];
        System.arraycopy(header, 0, key, 0, 16);
        byte function = header[16];
        byte ttl = header[17];
        byte hops = header[18];
        int length = ByteUtils.readInt(header, 19);
        // Negative lengths or lengths above 65536 are rejected before the payload buffer is
        // allocated.
        if (length < 0 || length > 65536)
        {
            throw new ProtocolException();
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        switch (function)
        {
        // Payloads of 15 bytes or more become NamedRecord; shorter ones, including empty ones,
        // become EmptyRecord, and their bytes are dropped.
        case (byte) 0x00:
            if (length >= 15)
            {
                return new NamedRecord(key, ttl, hops, payload);
            }
            return new EmptyRecord(key, ttl, hops);
        // Functions 0x01 and 0x40 need exact lengths of 14 and 26 and 0x80 needs at least 3, while
        // 0x81 accepts any length and leaves its checks to Job.getResults.
        case (byte) 0x01:
            if (length != 14)
            {
                throw new ProtocolException();
            }
            return new TimedRecord(key, ttl, hops, payload);
        case (byte) 0x40:
            if (length != 26)
            {
                throw new ProtocolException();
            }
            return new GuidRecord(key, ttl, hops, payload);
        case (byte) 0x80:
            if (length < 3)
            {
                throw new ProtocolException();
            }
            return new TextRecord(key, ttl, hops, payload);
        case (byte) 0x81:
            return new Job(key, ttl, hops, payload);
        default:
            throw new ProtocolException();
        }
    }

    public static String formatAddress(byte[] address)
    {
        // Each of the first four bytes is read as unsigned, so byte -64 prints as 192.
        return new StringBuffer().append(address[0] & 0xFF).append('.').
                append(address[1] & 0xFF).append('.').
                append(address[2] & 0xFF).append('.').
                append(address[3] & 0xFF).toString();
    }

    public String toString()
    {
        return new StringBuffer().append(new ByteKey(key)).append(' ').
                append(function & 0xFF).append(' ').append(ttl).append(' ').
                append(hops).append(' ').append(length).toString();
    }
}
