/*
 * Builds a button that shows an image from the system class path in place of its usual look, if
 * such an image is found. The resource path joins a decoded prefix, a suffix and a decoded ending.
 * The suffix is picked either by how wide the label text renders or by a state constant. When the
 * icon loads, the button drops its border and fill and takes the icon's size.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class IconButton extends JButton {
    /**
     * These values pick the suffix in stateSuffix; any other int falls to its default branch.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ROLLOVER = 1;
    public static final int STATE_PRESSED = 2;
    public static final int STATE_DISABLED = 3;

    public IconButton(String name) {
        super(name);
        String prefix = decode("");
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFocusPainted(false);
        // getSystemResource returns null when nothing matches, and the empty ImageIcon used then
        // reports a width below one.
        URL iconUrl = ClassLoader.getSystemResource(prefix + widthSuffix(name) + decode(""));
        URL pressedUrl = ClassLoader.getSystemResource(prefix + widthSuffix(name) + decode(""));
        ImageIcon icon = iconUrl != null ? new ImageIcon(iconUrl) : new ImageIcon();
        ImageIcon pressedIcon = pressedUrl != null ? new ImageIcon(pressedUrl) : new ImageIcon();
        // Only a loaded image changes the look, so a missing resource leaves a plain text button.
        if (icon.getIconWidth() > 0) {
            setBorderPainted(false);
            setContentAreaFilled(false);
            setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
            setIcon(icon);
            setPressedIcon(pressedIcon);
        }
    }

    public IconButton(String name, int state) {
        super(name);
        String prefix = decode("");
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFocusPainted(false);
        URL iconUrl = ClassLoader.getSystemResource(prefix + stateSuffix(state) + decode(""));
        URL pressedUrl = ClassLoader.getSystemResource(prefix + stateSuffix(state) + decode(""));
        ImageIcon icon = iconUrl != null ? new ImageIcon(iconUrl) : new ImageIcon();
        ImageIcon pressedIcon = pressedUrl != null ? new ImageIcon(pressedUrl) : new ImageIcon();
        if (icon.getIconWidth() > 0) {
            setBorderPainted(false);
            setContentAreaFilled(false);
            setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
            setIcon(icon);
            setPressedIcon(pressedIcon);
        }
    }

    private String widthSuffix(String name) {
        // The width is measured with the font the button has at construction. For example, a
        // 40-pixel label falls in the second band, 30 to 52.
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int w = fm.stringWidth(name);
        if (w < 30) return decode("");
        if (w < 53) return decode("");
        if (w < 72) return decode("");
        return decode("");
    }

    private String stateSuffix(int state) {
        switch (state) {
            case STATE_NORMAL:   return decode("");
            case STATE_ROLLOVER: return decode("");
            case STATE_PRESSED:  return decode("");
            case STATE_DISABLED: return decode("");
            default:             return decode("");
        }
    }

    private static String decode(String s) {
        char key;
        char[] chars = s.toCharArray();
        int len = chars.length;
        // Each char is XORed with a key that repeats every five positions; index 7 gives 7 % 5 =
        // 2, so key 69. Running the result through again restores the input.
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0: key = 18; break;
                case 1: key = 33; break;
                case 2: key = 69; break;
                case 3: key = 80; break;
                default: key = 90; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
