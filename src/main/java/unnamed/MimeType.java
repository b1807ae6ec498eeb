package unnamed;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Defines an implementation for particular resource MIME type.
 * It contains main information about allowed resource file extensions and
 * its description.
 */
public class MimeType {
  private String type = new String();
  private String description = new String();
  private boolean binary;
  private String[] extensions;

  /**
   * Returns a new instance of a MimeType.
   */
  public MimeType(String aType) throws Exception {
    StringTokenizer st = new StringTokenizer(aType, ",");
    int size = st.countTokens();
    if ( size < 4 )
      throw new Exception("Mismatch MIME type description: "+aType);

    type = st.nextToken();
    description = st.nextToken();
    binary = new Boolean(st.nextToken()).booleanValue();
    size -= 3;
    extensions = new String[size];
    for (int i = 0; i < size; i++) {
      extensions[i] = st.nextToken();
    }
  }

  /**
   * Returns a MIME type string value.
   *
   * @return MIME type string
   */
  public final String getType() {
    return type;
  }

  /**
   * Checks whether this description matches a specified file.
   */
  public final boolean matches(File file) {
    String extension = new String(MimeTypes.getExtension(file));
    for (int i = 0; i < extensions.length; i++) {
      if ( extension.equalsIgnoreCase(extensions[i]) )
        return true;
    }
    return false;
  }
}
