package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The user interface texts, read from the bundle unnamed/messages.properties. A lookup never
 * throws: a missing key gives the key between exclamation marks.
 */
public class Messages {
  private static ResourceBundle bundle = null;

  static {
    try {
      bundle = ResourceBundle.getBundle("unnamed.messages");
    }
    catch (MissingResourceException e) {
      bundle = null;
    }
  }

  private Messages() {
  }

  public static String getString(String key) {
    try {
      return bundle.getString(key);
    }
    catch (RuntimeException e) {
      return '!' + key + '!';
    }
  }

  public static String get(String key) { return getString(key); }
  public static String getMessage(String key) { return getString(key); }
  public static String getLabel(String key) { return getString(key); }
  public static String getPattern(String key) { return getString(key); }
  public static String getCaption(String key) { return getString(key); }
  public static String getTooltip(String key) { return getString(key); }
  public static String getText(String key) { return getString(key); }
  public static String getMessageText(String key) { return getString(key); }
  public static String getTitle(String key) { return getString(key); }
  public static String getFormat(String key) { return getString(key); }

  /**
   * Compares two texts, ignoring case; two nulls are the same, a null and a text are not.
   */
  public static boolean sameText(String a, String b) {
    return (a == null) ? (b == null) : a.equalsIgnoreCase(b);
  }

  public static boolean sameName(String a, String b) { return sameText(a, b); }
  public static boolean isSame(String a, String b) { return sameText(a, b); }
  public static boolean isSameFile(String a, String b) { return sameText(a, b); }
  public static boolean equalsText(String a, String b) { return sameText(a, b); }

  /**
   * True when there is no filter, or the value is the filter text.
   */
  public static boolean matches(String value, String filter) {
    return filter == null || sameText(value, filter);
  }
}
