/*
 * EmptyRecord subclass whose body holds a port, a four-byte address, two 32-bit times and a
 * zero-terminated name. The first constructor encodes these fields into a new array sized to fit;
 * the second adopts an encoded body. Getters decode from fixed offsets, and equality looks only at
 * address and port.
 */
package app.archive.format;

import java.io.IOException;
import java.io.OutputStream;

public class NamedRecord extends EmptyRecord
{
    private byte[] data;

    public NamedRecord(byte ttl,
            int port, byte[] address, long createdTime, long modifiedTime,
            String name)
    {
        // Body size is 14 header bytes plus the name bytes plus one terminator; a three-byte name
        // gives 18, with the name at 14 to 16 and the zero at 17. getBytes uses the platform
        // default charset, so the size depends on it.
        super(ttl, 14 + name.getBytes().length + 1);

        this.data = new byte[14 + name.getBytes().length + 1];
        ByteUtils.writeShort((short) port, data, 0);
        this.data[2] = address[0];
        this.data[3] = address[0x01];
        this.data[4] = address[0x02];
        this.data[5] = address[0x03];
        // The casts keep only the low 32 bits of each time.
        ByteUtils.writeInt((int) createdTime, data, 6);
        ByteUtils.writeInt((int) modifiedTime, data, 10);

        byte[] nameBytes = name.getBytes();
        System.arraycopy(nameBytes, 0, data, 14, nameBytes.length);
        this.data[data.length - 0x01] = (byte) 0x00;
    }

    public NamedRecord(byte[] key, byte ttl, byte hops, byte[] data)
    {
        super(key, ttl, hops, data.length);
        // 15 is the smallest valid body: the 14 header bytes and the terminator, with an empty
        // name.
        Preconditions.check(data.length >= 15);
        this.data = data;
    }

    public void writeTo(OutputStream output)
            throws IOException
    {
        output.write(data);
    }

    public int getPort()
    {
        return ByteUtils.toUnsigned(ByteUtils.readShort(data, 0));
    }

    public String getAddress()
    {
        return Message.formatAddress(getAddressBytes());
    }

    public byte[] getAddressBytes()
    {
        byte[] addressBytes = new byte[4];
        addressBytes[0] = data[2];
        addressBytes[1] = data[3];
        addressBytes[2] = data[4];
        addressBytes[3] = data[5];
        return addressBytes;
    }

    public long getCreatedTime()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 6));
    }

    public long getModifiedTime()
    {
        return ByteUtils.toUnsigned(ByteUtils.readInt(data, 10));
    }

    public String getName()
    {
        // Takes everything between offset 14 and the last byte, without searching for the first
        // zero, and decodes it with the default charset.
        return new String(data, 14, data.length - 14 - 0x01);
    }

    public boolean equals(Object object)
    {
        // This also yields false for null. Name and times are not compared, so two records with
        // the same address and port are equal whatever their names.
        if (!(object instanceof NamedRecord))
        {
            return false;
        }

        NamedRecord record = (NamedRecord) object;
        byte[] thisAddressBytes = this.getAddressBytes();
        byte[] otherAddressBytes = record.getAddressBytes();
        return (thisAddressBytes[0] == otherAddressBytes[0]) &&
                (thisAddressBytes[0x01] == otherAddressBytes[0x01]) &&
                (thisAddressBytes[0x02] == otherAddressBytes[0x02]) &&
                (thisAddressBytes[0x03] == otherAddressBytes[0x03]) &&
                (getPort() == record.getPort());
    }

    public String toString()
    {
        return new StringBuffer(decodeString2("")).
                append(getAddress()).
                append("").
                append(getPort()).
                append("").
                append(getName()).
                append(decodeString2("")).
                append(super.toString()).
                append("").
                toString();
    }

    // Undoes the XOR scrambling of string literals.
    private static String decodeString2(String input)
    {
        char[] template = input.toCharArray();

        for (int i = 0, length = template.length; i < length; ++i)
        {
            template[i] ^= (char)
                (i % 5 == 0x00 ? 0x45 :
                 (i % 5 == 0x01 ? 0x2A :
                  (i % 5 == 0x02 ? 0x51 :
                   (i % 5 == 0x03 ? 0x31 : 0x78))));
        }

        return new String(template);
    }
}
