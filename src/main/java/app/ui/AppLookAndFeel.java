/*
 * Metal look and feel that, when constructed, makes AppMetalTheme the current Metal theme and
 * writes one colour, three icons, a tree folder icon, two copied colours and possibly two fonts
 * into the global UIManager defaults. All of its description strings and keys come from the
 * private unmasking helper. initClassDefaults adds one class-default entry after the superclass
 * has filled the table.
 */
package app.ui;

import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal look and feel that installs AppMetalTheme together with its own
 * icons, colours and fonts.
 */
public
class AppLookAndFeel
      extends MetalLookAndFeel
{
  public String getDescription()
  {
    return unmasking("");
  }

  public String getID()
  {
    return unmasking("");
  }

  public String getName()
  {
    return unmasking("");
  }

  public boolean isNativeLookAndFeel()
  {
    return false;
  }

  public boolean isSupportedLookAndFeel()
  {
    return true;
  }

  public AppLookAndFeel() {
    super();
    // The theme is set in the constructor, before Swing calls getDefaults while installing this
    // look and feel, so the Metal colours come from AppMetalTheme.
    setCurrentTheme( new AppMetalTheme() );

    String base = unmasking("");
    // The system class loader returns null for a resource it cannot find, and the ternaries below
    // swap any null for an empty ImageIcon, so UIManager never receives a null icon.
    URL urlA = ClassLoader.getSystemResource(base+unmasking(""));
    URL urlB = ClassLoader.getSystemResource(base+unmasking(""));
    URL urlC = ClassLoader.getSystemResource(base+unmasking(""));
    ImageIcon iconA = urlA != null ? new ImageIcon(urlA) : new ImageIcon();
    ImageIcon iconB = urlB != null ? new ImageIcon(urlB) : new ImageIcon();
    ImageIcon iconC = urlC != null ? new ImageIcon(urlC) : new ImageIcon();
    // Plain style at size 11, wrapped as a FontUIResource so a later look and feel may replace it.
    FontUIResource f = new FontUIResource(unmasking(""),Font.PLAIN, 11 );

    // UIManager.put writes developer defaults, which take precedence over look and feel defaults
    // for the whole application.
    UIManager.put(unmasking(""), new ColorUIResource( 117, 142, 197 ) );
    UIManager.put(unmasking(""), iconA );
    UIManager.put(unmasking(""), iconB );
    UIManager.put(unmasking(""), iconC );

    UIManager.put(unmasking(""),MetalIconFactory.getTreeFolderIcon());

    // The colour is read from the defaults in effect when this constructor runs, so the copied
    // value depends on the look and feel installed before this one.
    UIManager.put( unmasking(""),
      UIManager.getColor(unmasking(""))
    );
    UIManager.put( unmasking(""),
      UIManager.getColor(unmasking(""))
    );

    // The default argument keeps property non-null, so startsWith cannot throw; the two font
    // entries are written only when the prefix does not match.
    String property = System.getProperties().getProperty(unmasking(""), "");
    if (!property.startsWith(unmasking("")) ) {
      UIManager.put(unmasking(""),f );
      UIManager.put(unmasking(""), f );
    }


  }

  protected void initClassDefaults(UIDefaults table)
  {
    // The superclass fills the table first, so the entry put next overrides its value instead of
    // being overwritten.
    super.initClassDefaults(table);
    String name = unmasking("");
    table.put( unmasking(""), name.concat( unmasking("") ) );
  }

/**
 * Each character is XORed with one of five constants, picked by its index mod 5, so running the
 * helper twice on a string returns the original.
 */
private static String unmasking(String masked) {
            char[] cArray = masked.toCharArray();
            // The early return is needed because the do-while reads cArray[0] before testing the
            // length.
            if (cArray.length == 0) return masked;
            int i = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int val = cArray[i];
                int j = i % 5;
                switch(j) {
                    case 0:
                    val = val ^ 94;
                    break;
                    case 1:
                    val = val ^ 3;
                    break;
                    case 2:
                    val = val ^ 22;
                    break;
                    case 3:
                    val = val ^ 116;
                    break;
                    default:
                    val = val ^ 56;
                }
                cArray[i] = (char) val;
                i++;
            } while (i < cArray.length);
            return new String(cArray);
        }

}
