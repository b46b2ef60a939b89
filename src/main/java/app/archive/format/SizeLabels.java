/*
 * Sorts a value into one of four size buckets by comparing it with ascending limits and returns
 * that bucket's decoded label.
 */
package app.archive.format;

public class SizeLabels {

    public static final String LABEL_TINY = "";

    public static final String LABEL_SMALL = "";

    public static final String LABEL_MEDIUM = "";

    public static final String LABEL_LARGE = "";

    /**
     * In decimal, the limits are 56, 999, 1600 and 3000.
     */
    public static final int TINY_LIMIT = 0x38;

    public static final int SMALL_LIMIT = 0x3e7;

    public static final int MEDIUM_LIMIT = 0x640;

    public static final int LARGE_LIMIT = 0xbb8;

    /**
     * Returns the label of the bucket that the given value falls into.
     *
     * @param sizeBytes value to classify
     * @return bucket label
     */
    public static String describeSize(long sizeBytes) {
        // Bounds are inclusive. For example, 56 falls in the first bucket, 57 and 999 in the
        // second, 1000 in the third, and anything above 1600 in the last. Zero and negative values
        // fall in the first.
        if (sizeBytes <= TINY_LIMIT) {
            return decodeString("");
        }
        if (sizeBytes <= SMALL_LIMIT) {
            return decodeString("");
        }
        if (sizeBytes <= MEDIUM_LIMIT) {
            return decodeString("");
        }
        return decodeString("");
    }

    /**
     * An empty key is returned unchanged; otherwise each character is XOR-ed with one of five
     * masks chosen by i % 5.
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
                    mask = 57;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 74;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
