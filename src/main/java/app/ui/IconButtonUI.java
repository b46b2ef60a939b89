/*
 * Button UI that gives plain text buttons an image face in one of four sizes. Every button shares
 * the one instance from createUI. On a button's first paint, chooseIcon measures the text in the
 * button's font and stores a normal and a pressed icon in instance fields. paint then installs
 * both on the button and sets the button's preferred size to the icon's size. IconButton
 * instances, buttons inside a JComboBox and buttons that already have an icon are left as they
 * are. paintText draws the label only for enabled buttons.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/** Uses ImageIcon objects to paint the button. */
public class IconButtonUI extends BasicButtonUI {
  /**
   * One UI object serves every button, so icon and pressedIcon are scratch state shared between
   * chooseIcon and the lines of paint that read them right after it.
   */
  private static final IconButtonUI sharedInstance   = new IconButtonUI();
  private static Rectangle          viewRect         = new Rectangle();

  /**
   * Each icon is loaded once in the static block; a missing resource gives an empty ImageIcon
   * rather than null.
   */
  private static final ImageIcon    smallIcon;
  private static final ImageIcon    mediumIcon;
  private static final ImageIcon    largeIcon;
  private static final ImageIcon    xLargeIcon;

  private static final ImageIcon    smallPressedIcon;
  private static final ImageIcon    mediumPressedIcon;
  private static final ImageIcon    largePressedIcon;
  private static final ImageIcon    xLargePressedIcon;

  static {
    String baseName = "";

    URL smallIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL mediumIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL largeIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL xLargeIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());

    URL pressedSmallIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL pressedMediumIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL pressedLargeIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());
    URL pressedXLargeIconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(baseName))
        .append("").toString());

    smallIcon = smallIconResource != null ? new ImageIcon(smallIconResource) : new ImageIcon();
    mediumIcon = mediumIconResource != null ? new ImageIcon(mediumIconResource) : new ImageIcon();
    largeIcon = largeIconResource != null ? new ImageIcon(largeIconResource) : new ImageIcon();
    xLargeIcon = xLargeIconResource != null ? new ImageIcon(xLargeIconResource) : new ImageIcon();

    smallPressedIcon = pressedSmallIconResource != null ? new ImageIcon(pressedSmallIconResource) : new ImageIcon();
    mediumPressedIcon = pressedMediumIconResource != null ? new ImageIcon(pressedMediumIconResource) : new ImageIcon();
    largePressedIcon = pressedLargeIconResource != null ? new ImageIcon(pressedLargeIconResource) : new ImageIcon();
    xLargePressedIcon = pressedXLargeIconResource != null ? new ImageIcon(pressedXLargeIconResource) : new ImageIcon();
  }

  public static ComponentUI createUI(JComponent b) {
    return sharedInstance;
  }

  public void installUI(JComponent c) {
    super.installUI(c);
  }

  /** For plain text buttons, hides the button face and shows an icon sized to the text. */
  public void paint(Graphics g, JComponent c) {
    AbstractButton button = (AbstractButton) c;
    if (!(c instanceof IconButton) && !(c.getParent() instanceof JComboBox)) {
      // Once setIcon below has run, getIcon is no longer null, so the face is chosen only on the
      // first paint and later text changes do not resize it.
      if (button.getIcon() == null) {
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setFocusPainted(false);
        // Must run before setIcon so that icon and pressedIcon hold this button's choice and not
        // the previous button's.
        chooseIcon(g, button, button.getModel(), button.getText());
        button.setIcon(icon);
        button.setPressedIcon(pressedIcon);
        button.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
      }
    }
    super.paint(g, c);
  }

  protected void paintText(Graphics g, JComponent c, Rectangle aRect, String text) {
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    FontMetrics fm = g.getFontMetrics();
    // Disabled buttons get no text from this method; y adds the ascent because drawString takes a
    // baseline, not a top edge.
    if (model.isEnabled()) {
      g.setColor(b.getForeground());
      BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), aRect.x, aRect.y + fm.getAscent());
    }
  }

  /**
   * Picks the first threshold the text width is under: 40 pixels fails the check against 30,
   * passes the one against 53 and gives medium; 80 pixels fails all three and falls through to
   * extra-large. When MainFrame.busy is set, the width checks are skipped and extra-large is used.
   */
  private void chooseIcon(Graphics g, AbstractButton button, ButtonModel buttonModel, String text) {
    boolean busy = MainFrame.busy;
    FontMetrics fm = g.getFontMetrics(button.getFont());
    int stringWidth = fm.stringWidth(text);
    if (!busy) {
      if (stringWidth < 30) {
        icon = smallIcon;
        pressedIcon = smallPressedIcon;
        if (!busy) {
          return;
        }
      }
      if (!busy) {
        if (stringWidth < 53) {
          icon = mediumIcon;
          pressedIcon = mediumPressedIcon;
          if (!busy) {
            return;
          }
        }
        if (stringWidth < 72) {
          icon = largeIcon;
          pressedIcon = largePressedIcon;
          if (!busy) {
            return;
          }
        }
      }
    }
    icon = xLargeIcon;
    pressedIcon = xLargePressedIcon;
  }

  private Icon       icon;

  private Icon       pressedIcon;

  private boolean    painted = false;
}
