/*
 * Writes timestamped ERROR, WARNING and INFO lines to standard output and appends them to the file
 * named by the net.debug system property. The first log call opens the file stream lazily; if that
 * fails, logging is switched off for good.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class DebugLog {

	protected static DebugLog instance = null;
	private static PrintStream stream = null;
	protected static boolean enabled = true;

	/**
	 * If net.debug is unset, new File(null) throws NullPointerException, which the log methods
	 * catch like any other failure.
	 */
	protected DebugLog() throws Exception {

		String path = System.getProperty( "net.debug" );
		File debugFile = new File( path );

		if ( !debugFile.exists() ) debugFile.createNewFile();

		// Opening in append mode keeps the output of earlier runs.
		stream = new PrintStream( new FileOutputStream( path, true ) );
	}

	public static final void logError( String error ) {

		if ( !enabled ) return;

		String msg = "ERROR < " + new Date().toString() + " >: " + error;

		System.out.println( msg );

		if ( stream == null ) {

			try {

				instance = new DebugLog();
			}
			catch ( Exception e ) {

				// Once disabled, later calls return before printing even to standard output; the
				// current message was already printed there.
				stream = null;
				enabled = false;

				return;
			}
		}

		stream.println( msg );
	}

	public static final void logWarning( String warning ) {

		if ( !enabled ) return;

		String msg = "WARNING: < " + new Date().toString() + " >: " + warning;

		System.out.println( msg );

		if ( stream == null ) {

			try {

				instance = new DebugLog();
			}
			catch ( Exception e ) {

				stream = null;
				enabled = false;

				return;
			}
		}

		stream.println( msg );
	}

	public static final void logInfo( String info ) {

		if ( !enabled ) return;

		String msg = "INFO: < " + new Date().toString() + " >: " + info;

		System.out.println( msg );

		if ( stream == null ) {

			try {

				instance = new DebugLog();
			}
			catch ( Exception e ) {

				stream = null;
				enabled = false;

				return;
			}
		}

		stream.println( msg );
	}

	public static final PrintStream getStream() {

		return stream;
	}

	public static final boolean isEnabled() {

		// True only after the file stream has been opened successfully.
		return enabled && ( stream != null );
	}
}
