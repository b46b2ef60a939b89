/*
 * Packs 16- and 32-bit values into byte arrays in little-endian order and reads them back, and
 * widens values to unsigned. For example, writeInt(0x01020304) stores 04 03 02 01 from offset
 * onward, and readInt restores the value.
 */
package app.archive.format;

public final class ByteUtils
{
    private ByteUtils()
    {
    }

    public static void writeShort(short value, byte[] buffer, int offset)
    {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    public static void writeInt(int value, byte[] buffer, int offset)
    {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    public static short readShort(byte[] buffer, int offset)
    {
        return (short) ((buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8));
    }

    public static int readInt(byte[] buffer, int offset)
    {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8)
                | ((buffer[offset + 2] & 0xFF) << 16) | ((buffer[offset + 3] & 0xFF) << 24);
    }

    /**
     * Masks off sign extension, so (short) -1 becomes 65535.
     */
    public static int toUnsigned(short value)
    {
        return value & 0xFFFF;
    }

    public static long toUnsigned(int value)
    {
        return value & 0xFFFFFFFFL;
    }
}
