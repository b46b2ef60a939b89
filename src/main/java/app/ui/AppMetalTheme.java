/*
 * Metal theme that replaces the six primary and secondary colours of DefaultMetalTheme with fixed
 * RGB values held in final fields and returned by the overridden protected getters. getName
 * returns a string produced by the private unmasking helper.
 */
package app.ui;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme with its own primary and secondary colours.
 */
public
class AppMetalTheme
      extends DefaultMetalTheme
{

  public String getName()
  {
    return unmasking("");
  }

  /**
   * Each colour is created once per theme instance, so every call to a getter returns the same
   * object.
   */
  private final ColorUIResource primary1 = new ColorUIResource( 74, 110, 188 );
  private final ColorUIResource primary2 = new ColorUIResource( 135, 145, 170 );
  private final ColorUIResource primary3 = new ColorUIResource( 216, 225, 244 );
  private final ColorUIResource secondary1 = new ColorUIResource( 50, 68, 107 );
  private final ColorUIResource secondary2 = new ColorUIResource( 167, 173, 190 );
  private final ColorUIResource secondary3 = new ColorUIResource( 199, 201, 209 );

  /**
   * Overriding these protected getters is how MetalTheme's public colour methods pick up the
   * values below.
   */
  protected ColorUIResource getPrimary1() {
    return primary1;
  }

  protected ColorUIResource getPrimary2() {
    return primary2;
  }

  protected ColorUIResource getPrimary3() {
    return primary3;
  }

  protected ColorUIResource getSecondary1() {
    return secondary1;
  }

  protected ColorUIResource getSecondary2() {
    return secondary2;
  }

  protected ColorUIResource getSecondary3() {
    return secondary3;
  }

/**
 * Uses the same XOR scheme as the other classes' helpers but with its own five constants, so a
 * string masked for one class does not unmask correctly with another class's helper.
 */
private static String unmasking(String masked) {
            char[] cArray = masked.toCharArray();
            if (cArray.length == 0) return masked;
            int i = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int val = cArray[i];
                int j = i % 5;
                switch(j) {
                    case 0:
                    val = val ^ 58;
                    break;
                    case 1:
                    val = val ^ 10;
                    break;
                    case 2:
                    val = val ^ 56;
                    break;
                    case 3:
                    val = val ^ 62;
                    break;
                    default:
                    val = val ^ 5;
                }
                cArray[i] = (char) val;
                i++;
            } while (i < cArray.length);
            return new String(cArray);
        }

}
