/*
 * Checked exception that carries an optional message and must be caught or declared.
 */
package unnamed;

public class AlbumFormatException extends Exception {
  public AlbumFormatException() {
    super();
  }

  public AlbumFormatException(String msg) {
    super(msg);
  }
}
