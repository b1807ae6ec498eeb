/*
 * Contract for dialog content that takes a value, validates input and commits it.
 */
package unnamed;

public interface DialogHandler {

	public void setValue(Object value);

	public boolean isInputValid();

	public void accept();

}
