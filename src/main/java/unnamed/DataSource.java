/*
 * Declares the flavors a source offers plus a check-then-import pair for media items.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

public interface DataSource {

	public DataFlavor[] getFlavors();
	public boolean canImport(MediaItem mediaItem);
	public void importItem(MediaItem mediaItem);
}
