package app.session;

import app.archive.format.ByteKey;

import java.util.Arrays;

import java.util.Date;

/**
 * A structure containing a block of arbitrary data, a name
 * and a version number, stamped with the date it was created.
 */
class Cookie {
    /** The cookie data. */
    byte[] data;
    /** The name of the cookie. */
    String name;
    /** The version number. */
    int version;
    /** The date the cookie was created. */
    Date created;

    /**
     * Create a new Cookie block.
     */
    public Cookie(byte[] data, String name, int version) {
        this.data = data;
        this.name = name;
        this.version = version;
        created = new Date();
    }

    public boolean isCreatedBefore(Date date) {
        return created.before(date);
    }

    /**
     * Decides if this cookie equals another cookie. Two cookie
     * blocks are equal if they contain the exact same data, name,
     * and version number.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Cookie)) {
            return false;
        }
        Cookie other = (Cookie)o;
        return Arrays.equals(data, other.data) &&
            name.equals(other.name) &&
            version == other.version;
    }

    /** Returns the hash code of the cookie name. */
    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return "<"+name+unscramble("")+version+unscramble("")+
            new ByteKey(data).toString()+">";
    }

    /** XORs each character with a five-character key. */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 0) return s;
        int len = chars.length;int i  = 0;
        do {
            switch (i%5) {
            case 1:
                chars[i] ^= '\u007f';
                break;
            case 2:
                chars[i] ^= ' ';
                break;
            case 3:
                chars[i] ^= 'V';
                break;
            case 4:
                chars[i] ^= 'p';
                break;
            default:
                chars[i] ^= 'X';
            }
            i++;
        } while (i<len);
        return new String(chars);
    }
}
