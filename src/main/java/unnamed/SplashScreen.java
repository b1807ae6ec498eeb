/*
 * Paints the start-up panel: an image from the class path, or a white 400 by 300 area when it
 * fails to load, with application, version, provider and credit lines drawn over it at a fixed x
 * of 217. One panel is shared through getInstance, and its constructor loads and measures the
 * image before any painting. The provider line is built on the first paint and then cached. Two
 * static helpers, resaveImage and isImageFileType, handle image checks that have nothing to do
 * with painting.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import Snow.Snowbnd;

/**
 * <p>
 * The canvas displayed the first moment the application is started.
 * The image displayed is loaded through the toolkit from the class path.
 */
public class SplashScreen extends JPanel {

  /**
   * The splash image.
   */
  public  Image     splashImage;
  
  /**
   * The splash size.
   */
  public  Dimension size            = new Dimension(0, 0);

  /**
   * Information about the service provider.
   */
  public  AppIdentity provider          = null;

  /**
   * Information of the application.
   */
  public  String    appName         = Messages.getString("APPLICATION_NAME");
  public  String    versionText     = 
    Messages.getString("CAPTION_APPLICATION_VERSION") +
    " " + Services.getPaths().getVersion();
  public  String    providerText;
  public  String    copyrightLine1  = "(C) Copyright Sample Imaging Ltd.";
  public  String    copyrightLine2  = "1999-2000. All rights reserved.";
  public  String    copyrightLine3  = "(C) 2000 ICEsoft. All rights reserved.";
  public  String    versionNumber   = "Version 5.04";
  public  String    technologyLine  = "Raster Imaging Technology";
  public  String    snowboundLine   = "copyrighted by Snowbound Software";
  public  String    corporationLine = "Corporation 1993-2000.";

  public  Color     textColor       = new Color(99, 101, 156);
  public  int       textX           = 217;

  private static JFrame frame = null;
  private static JLabel label = null;
  private static boolean visible = false;

  // Re-saves the image at url to newFile at a reduced resolution or quality
  public static final boolean resaveImage(ImageElement elem, URL url, String newFile)
  {
    // Re-saving is delegated to the shared ThumbnailLayout instance, and its result is returned
    // unchanged.
    return ThumbnailLayout.getInstance().tryResave(elem, url, newFile);
  }
  
  /**
   * A new imaging-library object is created on each call, and any type code other than the
   * accepted one gives false.
   */
  public static final boolean isImageFileType(String url)
  {
    // Snowbound reports file type 13 for the accepted images
    int type = new Snowbnd().IMGLOW_get_filetype(url);
    if (type == 13)
      return true;
    return false;
  }

  private static SplashScreen instance = null;
  /**
   * Creates the panel on the first call and returns that same panel on every later one.
   */
  public static final SplashScreen getInstance() {
    if (instance == null)
      instance = new SplashScreen();
    return instance;
  }

  private SplashScreen() {
    try {
      initSplash();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private final void initSplash() throws Exception {
    try {
      // The error flag is cleared first so that hasError below reflects only this image load.
      ErrorReportStream.resetError();
      splashImage = getToolkit().getImage(
        getClass().getResource("/images/splash.jpg")
      );
      if (ErrorReportStream.hasError()) {
        splashImage = null;
        ErrorReportStream.showErrorDialog();
      }

      if (splashImage != null) {
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(splashImage, 0);
        // Blocks until the image is loaded, so getWidth and getHeight return its real size instead
        // of -1.
        mediaTracker.waitForID(0);

        setBounds(0, 0, splashImage.getWidth(null),
                  splashImage.getHeight(null));
      }
      else
        this.setBounds(0, 0, 400, 300);
    }
    catch (Exception e) {
      // Any failure leaves no image and the 400 by 300 bounds, which match the white area that
      // paintComponent fills.
      splashImage = null;
      this.setBounds(0, 0, 400, 300);
    }
    setLayout(null);
  }

  public final void paintComponent(Graphics g) {
    if (splashImage != null)
      g.drawImage(splashImage, 0, 0, null);
    else {
      g.setColor(Color.white);
      g.fillRect(0, 0, 400, 300);
    }
    
    g.setColor(textColor);

    // The header lines sit at baselines 105, 125 and 137, all at the same x.
    g.setFont(Fonts.largeBoldText);
    g.drawString(appName, textX, 105);
    g.setFont(FontPresets.bodyFont);
    g.drawString(versionText, textX, 125);

    /*
     * Set the provider info line.
     */
    if (provider == null) {
      provider = Services.getPaths().getAppIdentity();
      // Built once and kept. For example, provider id A with inner id 7 gives the provider caption
      // followed by A.7.
      providerText =
        Messages.getString("CAPTION_APPLICATION_PROVIDER") +
        " " + provider.getProviderId() +
        "." + provider.getInProviderId();
    }
    g.drawString(providerText, textX, 137);

    g.setFont(FontPresets.bodyFont);
    g.drawString(copyrightLine1, textX, 155);
    g.drawString(copyrightLine2, textX, 167);

    // The footer credits are drawn in black, below the colored header lines.
    g.setColor(Color.black);
    g.setFont(FontPresets.footerFont);
    g.drawString(technologyLine,    textX, 190);
    g.drawString(snowboundLine,      textX, 200);
    g.drawString(corporationLine,    textX, 210);
    g.drawString(copyrightLine3,    textX, 223);
    g.drawString(versionNumber,      textX, 232);
  }

  public final Dimension getPreferredSize() {
    if (splashImage != null) {
      // Reuses the one size object, so every call returns the same instance holding the image's
      // current dimensions.
      size.width = splashImage.getWidth(null);
      size.height = splashImage.getHeight(null);
      return size;
    }

    return super.getPreferredSize();
  }
}
