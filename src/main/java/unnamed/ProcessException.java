/*
 * Checked exception carrying an optional message and no other state.
 */
package unnamed;

public class ProcessException extends Exception {
  public ProcessException() {
    super();
  }

  public ProcessException(String msg) {
    super(msg);
  }
}
