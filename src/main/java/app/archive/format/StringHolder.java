/*
 * Exposes one public, mutable static text field, set when the class is initialized by passing a
 * constant through the class's own position-keyed XOR routine.
 */
package app.archive.format;

// Holds a single decoded text constant.
public class StringHolder {
    
    /**
     * This runs once, the first time the class is used; since the field is not final, any code can
     * later replace it.
     */
    public static String text = StringHolder.decodeString("");
    
    // XORs each character with a key chosen by its position
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        // Empty input is returned unchanged; otherwise key i % 5 is applied at each position.
        if (chars.length == 0) return str;
        int size = chars.length;
        int i = 0;
        do {
            char chara = chars[i];
            int base = 0;
            switch (i % 5) {
                default:
                    base = 0x2c;
                    break;
                case 0:
                    base = 0x21;
                    break;
                case 1:
                    base = 0xe;
                    break;
                case 2:
                    base = 0x1a;
                    break;
                case 3:
                    base = 0xf;
                    break;
            }
            chars[i] = (char) (chara ^ base);
            i++;
        } while (i < size);

        return new String(chars);
    }
}
