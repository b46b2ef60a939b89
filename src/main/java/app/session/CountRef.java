package app.session;

import app.archive.format.RemoteFile;

/**
 * A reference to a server address, and a count.
 */
class CountRef {
    final RemoteFile target;
    int count;

    public CountRef(RemoteFile target) {
        this.target = target;
        count = 0;
    }

    public String toString() {
        return "<"+target.getHost()+unscramble("")+
            target.getPort()+unscramble("")+count+">";
    }

    /** XORs each character with a five-character key. */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 0) return s;
        int len = chars.length;int i  = 0;
        do {
            switch (i%5) {
            case 1:
                chars[i] ^= '$';
                break;
            case 2:
                chars[i] ^= '4';
                break;
            case 3:
                chars[i] ^= '?';
                break;
            case 4:
                chars[i] ^= '\u000f';
                break;
            default:
                chars[i] ^= '-';
            }
            i++;
        } while (i<len);
        return new String(chars);
    }
}
