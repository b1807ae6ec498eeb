package unnamed;

import Snow.Snowbnd;

import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class SplashScreen {
  private static JFrame frame = null;
  private static JLabel label = null;
  private static boolean visible = false;

  // Loads an image into the cache
  public static final boolean loadImage(ImageElement elem, URL provider_url, String lowURL)
  {
    // Loading is delegated to the shared ThumbnailLayout instance, and its result is returned
    // unchanged.
    return ThumbnailLayout.getInstance().tryLoad(elem, provider_url, lowURL);
  }
  
  /**
   * True only for the single type code below.
   */
  public static final boolean isImageFileType(String url)
  {
    // Snowbound reports file type 13 for the accepted images
    int type = new Snowbnd().IMGLOW_get_filetype(url);
    if (type == 13)
      return true;
    return false;
  }
}
