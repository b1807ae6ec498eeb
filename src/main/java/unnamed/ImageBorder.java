/*
 * Border that stretches an image loaded from a class-path resource over the whole area it is asked
 * to paint, with insets taken from the last call that supplied them.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

public class ImageBorder extends AbstractBorder {
  public ImageBorder(String path) {
    try {
      // Resolves the path through a class named ImageBorder. A missing resource or any failure leaves image
      // null.
      URL imageLink = Class.forName("unnamed.ImageBorder")
        .getResource(path);

      if (imageLink != null) {
        // ImageIcon waits for the image to load, so painting can pass a null observer.
        image = new ImageIcon(
          Toolkit.getDefaultToolkit().getImage(imageLink)).getImage();
      }
    }
    catch (Exception e) {
      image = null;
    }
  }

  public final boolean isBorderOpaque() {
    return true;
  }

  public final void paintBorder(Component c, Graphics g,
    int x, int y, int width, int height) {

    if (image != null)
      g.drawImage(image, x, y, width, height, null);
  }

  /**
   * Copies the given insets into a new object and keeps it for the one-argument overload; the
   * argument itself is not modified.
   */
  public final Insets getBorderInsets(Component c, Insets i) {
    insets = new Insets(i.top, i.left, i.bottom, i.right);
    return insets;
  }

  public final Insets getBorderInsets(Component c) {
    // Zero on every side until the two-argument overload has run.
    return insets;
  }

  private Image image;
  private Insets insets = new Insets(0, 0, 0, 0);
  private Dimension size = new Dimension();
}
