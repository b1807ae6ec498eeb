/*
 * Callback interface with a refresh hook and a clear hook, whose meaning implementers define.
 */
package unnamed;

public interface ProgressCallback
{
	void refresh();

	void clear();
}
