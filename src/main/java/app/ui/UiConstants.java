/*
 * Static layout values and display strings for the UI. The string arrays are filled at class load
 * by running each literal through decodeString. labelForWidth picks one of four decoded labels by
 * comparing a width with the ascending size limits. decodeString reverses its own XOR, so the same
 * routine turns plain text into literals and back.
 */
package app.ui;

public class UiConstants {

  public static final int tinyGap = 6;
  public static final int smallGap = 6;
  public static final int mediumGap = 6;
  public static final int largeGap = 6;
  public static final String textE = "";
  public static final String textF = "";
  public static final String textG = "";
  public static final String textH = "";
  public static final String textI = "";
  public static final String textJ = "";
  public static final String textK = "";
  /**
   * Ascending limits: 56, 350, 1000 and 3000. The first three are the cut-offs labelForWidth tests
   * in order.
   */
  public static final int smallSizeLimit = 56;
  public static final int mediumSizeLimit = 0x15e;
  public static final int largeSizeLimit = 0x3e8;
  public static final int hugeSizeLimit = 0xbb8;
  /**
   * Built once during static initialisation, so any cost of decoding is paid only the first time
   * the class is used.
   */
  public static final String labels[] = {
    decodeString(""), decodeString(""), decodeString(""), decodeString("")
  };
  public static final String textQ = "";
  public static final String textR = "";
  public static final String textS = "";
  public static final String textT = "";
  public static final String textU = "";
  public static final String textV = "";
  public static final String textW = "";
  public static final String textX = "";
  public static final String textY = "";
  public static final String textZ = "";
  public static final String textA = "";
  public static final String textB = "";
  public static final String textC = "";
  public static final String textD = "";
  public static final String textE2 = "";
  public static final String textF2 = "";
  public static final String textG2 = "";
  public static final String textH2 = "";
  public static final String textI2 = "";
  public static final String textJ2 = "";
  public static final String textK2 = "";
  public static final String textL = "";
  public static final String textM = "";
  public static final String textN = "";
  public static final String textO = "";
  public static final String textP = "";
  public static final String textQ2 = "";
  public static final String textR2 = "";
  /**
   * Twenty-eight entries, each decoded at class load like labels.
   */
  public static final String tooltips[] = {
    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")
  };

  public UiConstants() {
  }

  /**
   * Each limit is inclusive and the first match wins. For example, 100 is above 56 and at most
   * 350, so it gets the second label. 56 gets the first, and anything above 1000 gets the last.
   */
  public static String labelForWidth(int i) {
    if(i <= smallSizeLimit)
      return decodeString("");
    if(i <= mediumSizeLimit)
      return decodeString("");
    if(i <= largeSizeLimit)
      return decodeString("");
    else
      return decodeString("");
  }

  // XOR with a repeating five-value key.
  private static String decodeString(String s) {
    // toCharArray works on a copy, so the argument string is left unchanged.
    char chars[] = s.toCharArray();
    for(int i = 0; i < chars.length; i++) {
      int key;
      // The key depends only on the position modulo 5. For example, index 7 gives 7 % 5 = 2, so it
      // uses 23.
      switch(i % 5) {
        case 0:
          key = 35;
          break;

        case 1:
          key = 20;
          break;

        case 2:
          key = 23;
          break;

        case 3:
          key = 27;
          break;

        default:
          key = 4;
          break;
      }
      // Applying the same key at the same position twice restores the character, which is why one
      // routine both encodes and decodes.
      chars[i] ^= key;
    }

    return new String(chars);
  }
}
