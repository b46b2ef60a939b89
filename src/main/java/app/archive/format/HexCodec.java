/*
 * Converts byte arrays to uppercase hexadecimal text and back, and makes random 16-byte
 * identifiers. encode writes two digits per byte, high nibble first. decode reverses this and
 * rejects odd-length or non-hex input.
 */
package app.archive.format;

import java.util.Random;

public final class HexCodec
{
    private static final Random random = new Random();
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexCodec()
    {
    }

    public static byte[] generateId()
    {
        byte[] id = new byte[16];
        // Locks the one shared generator, so concurrent callers each fill their own array from it
        // in turn.
        synchronized (random)
        {
            random.nextBytes(id);
        }
        return id;
    }

    public static String encode(byte[] bytes)
    {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; ++i)
        {
            // Masking after the shift drops sign-extended bits: byte 0xAB (-85) shifts to -6,
            // masks to 10, and gives 'A', then 'B'.
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] decode(String hex)
    {
        if (hex.length() % 2 != 0)
        {
            throw new IllegalArgumentException(hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i)
        {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for any non-hex character, so "0G" fails here; lowercase
            // digits are accepted and decode the same as uppercase.
            if (high < 0 || low < 0)
            {
                throw new NumberFormatException(hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
