/*
 * Borderless window, centered on screen and shown as soon as it is built, that paints a classpath
 * image with a one-pixel outline; if the image is missing or fails to load, a blank transparent
 * 402 by 300 image is used instead.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {
  private ImageIcon imageIcon;
  Image             image;

  public SplashWindow() {
    String resource = "";
    URL iconResource = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(resource)).append("")
        .toString());
    imageIcon = iconResource != null ? new ImageIcon(iconResource) : new ImageIcon();
    if (imageIcon.getIconWidth() <= 0) imageIcon = new ImageIcon(new BufferedImage(402, 300, BufferedImage.TYPE_INT_ARGB));

    image = imageIcon.getImage();
    // The window is 2 pixels narrower than the image, for example 400 wide for a 402-wide image,
    // so the image's two rightmost columns fall outside it.
    setSize(image.getWidth(null) - 2, image.getHeight(null));
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dim = getSize();
    setLocation((screenDim.width - dim.width) / 2, (screenDim.height - dim.height) / 2);
    setVisible(true);
  }

  public void paint(Graphics graphics) {
    super.paint(graphics);
    Dimension size = getSize();
    graphics.drawImage(image, 0, 0, null);
    graphics.drawRect(0, 0, size.width - 1, size.height - 1);
  }
}
