/*
 * Checked exception with an optional message that callers must catch or declare.
 */
package unnamed;

public class ConfigException extends Exception {
  public ConfigException() {
    super();
  }

  public ConfigException(String msg) {
    super(msg);
  }
}
