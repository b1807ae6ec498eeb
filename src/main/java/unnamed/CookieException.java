/*
 * Checked exception with an optional message; CookieFormatException extends it.
 */
package unnamed;

public class CookieException extends Exception {
  public CookieException() {
    super();
  }

  public CookieException(String msg) {
    super(msg);
  }
}
