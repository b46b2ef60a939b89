/*
 * Holds one binary record's key, the time it was seen and its hop count, so the repeat filter can
 * compare later records against it; toString renders these fields inside square brackets.
 */
package app.filter;

import app.archive.format.ByteKey;

/**
 * A binary record seen by the repeat filter.
 */
class ByteEntry {

    byte[] key;
    long timestamp;
    int hops;

    ByteEntry(byte[] key, long timestamp, int hops) {
        this.key = key;
        this.timestamp = timestamp;
        this.hops = hops;
    }

    public String toString() {
        // Joins an opening bracket, ByteKey's text form of the key, a separator from unscramble,
        // the timestamp and a closing bracket.
        return new StringBuffer("[").append(new ByteKey(key).toString()).append(unscramble("")).append(timestamp).append("]").
        toString();
    }

    /** XORs each character with a five-character key. */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        // Empty input returns at once, because the do-while body would otherwise touch chars[0] of
        // an empty array.
        if (chars.length == 0) return s;
        int len = chars.length;int i  = 0;
        do {
            switch (i%5) {
            case 1:
                chars[i] ^= '+';
                break;
            case 2:
                chars[i] ^= '\\';
                break;
            case 3:
                chars[i] ^= 'a';
                break;
            case 4:
                chars[i] ^= '}';
                break;
            default:
                chars[i] ^= '1';
            }
            i++;
        } while (i<len);
        return new String(chars);
    }
}
