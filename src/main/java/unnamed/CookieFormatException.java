/*
 * CookieException subtype that always carries a message, so CookieException handlers also catch
 * it.
 */
package unnamed;

public class CookieFormatException extends CookieException {
  public CookieFormatException(String msg) {
    super(msg);
  }
}
