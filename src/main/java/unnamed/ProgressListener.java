/*
 * Something with a size that can write its content to a PrintStream.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

public interface ProgressListener {

	public long getSize();
	public void writeTo( PrintStream out ) throws IOException;
}
