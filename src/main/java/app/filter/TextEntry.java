package app.filter;

/**
 * A text record seen by the repeat filter.
 */
class TextEntry {

    String text;
    long timestamp;
    int hops;

    TextEntry(String text, long timestamp, int hops) {
        this.timestamp = timestamp;
        this.text = text;
        this.hops = hops;
    }

    public String toString() {
        return unscramble("")+text+unscramble("")+timestamp+"]";
    }

    /** XORs each character with a five-character key. */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 0) return s;
        int len = chars.length;int i  = 0;
        do {
            switch (i%5) {
            case 1:
                chars[i] ^= '#';
                break;
            case 2:
                chars[i] ^= '\u000e';
                break;
            case 3:
                chars[i] ^= 'c';
                break;
            case 4:
                chars[i] ^= 'q';
                break;
            default:
                chars[i] ^= '=';
            }
            i++;
        } while (i<len);
        return new String(chars);
    }
}
