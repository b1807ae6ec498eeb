/*
 * An InputStream that is always at end of stream and holds no bytes.
 */
package unnamed;

import java.io.InputStream;

class EmptyInputStream extends InputStream {

	public final int available() {

	    return 0;
	}

	public final int read() {

	    return -1;
	}
}
