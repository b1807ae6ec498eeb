package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.Vector;

/**
 * The registry of the known resource MIME types and the file name helpers that go with them.
 */
public class MimeTypes {
  private static final String[] definitions = {
    "image/jpeg,JPEG image,true,jpg,jpeg,jpe",
    "image/tiff,TIFF image,true,tif,tiff",
    "image/gif,GIF image,true,gif",
    "image/png,PNG image,true,png",
    "image/bmp,Bitmap image,true,bmp",
    "text/xml,Album data,false,aml,xml",
  };

  private static final Vector types = new Vector();

  static {
    for (int i = 0; i < definitions.length; i++) {
      try {
        types.addElement(new MimeType(definitions[i]));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private MimeTypes() {
  }

  /**
   * Returns the extension of a file name without the dot, or null when it has none.
   */
  public static String getExtension(File file) {
    String name = file.getName();
    int i = name.lastIndexOf('.');
    if (i <= 0 || i == name.length() - 1)
      return null;
    return name.substring(i + 1);
  }

  /**
   * Returns a file name without its extension.
   */
  public static String stripExtension(String name) {
    int i = name.lastIndexOf('.');
    if (i <= 0)
      return name;
    return name.substring(0, i);
  }

  /**
   * Returns the MIME type of a file, or null when its type is unknown.
   */
  public static String getMimeTypeOf(File file) {
    if (getExtension(file) == null)
      return null;
    for (int i = 0; i < types.size(); i++) {
      MimeType type = (MimeType) types.elementAt(i);
      if (type.matches(file))
        return type.getType();
    }
    return null;
  }

  /**
   * Returns the MIME type of the file a URL names, or null when its type is unknown.
   */
  public static String getMimeType(URL url) {
    return getMimeTypeOf(new File(url.getPath()));
  }

  public static boolean isJpegUrl(URL url) {
    return "image/jpeg".equals(getMimeType(url));
  }

  public static boolean isTiffUrl(URL url) {
    return "image/tiff".equals(getMimeType(url));
  }

  /**
   * Returns the files of a folder that have the given extension.
   */
  public static File[] listFiles(File folder, final String extension) {
    return folder.listFiles(new FileFilter() {
      public boolean accept(File f) {
        return f.isFile() && extension.equalsIgnoreCase(getExtension(f));
      }
    });
  }

  /**
   * Returns a string of the given number of spaces.
   */
  public static String indent(int count) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < count; i++)
      sb.append(' ');
    return sb.toString();
  }
}
