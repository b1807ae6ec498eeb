/*
 * Checked exception, with or without a message, thrown by refused XML loads.
 */
package unnamed;

public class XmlLoadException extends Exception {
  public XmlLoadException() {
    super();
  }

  public XmlLoadException(String msg) {
    super(msg);
  }
}
