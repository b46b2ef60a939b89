/*
 * Holds mutable static defaults for TTL, priority, buffer size and timeout, along with a decoded
 * string and a counter.
 */
package app.archive.format;

public class NetConfig {

    public static byte defaultTtl = 7;

    public static byte defaultPriority = 15;

    /**
     * 0x10000 is 65536.
     */
    public static int bufferSize = 0x10000;

    public static int timeoutMs = 4000;

    /**
     * Decoded once, when the class is initialized.
     */
    public static String defaultValue = decodeString("");

    public static int counter = 0;

    /**
     * An empty key is returned unchanged; otherwise character i is XOR-ed with the mask picked by
     * i % 5.
     */
    private static String decodeString(String key) {
        char[] chars = key.toCharArray();
        if (chars.length == 0) return key;
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 74;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
