package unnamed;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Gives http and https URLs to HttpsStreamHandler and plife URLs to ServiceUrlStreamHandler; any
 * other protocol keeps the JDK's handler.
 */
public class StreamHandlerFactory implements URLStreamHandlerFactory {

	private static boolean installed = false;

	/**
	 * Makes this the JVM's factory. The JVM takes one factory only, so later calls do nothing.
	 */
	public static synchronized void install() {
		if (!installed)
			URL.setURLStreamHandlerFactory(new StreamHandlerFactory());
		installed = true;
	}

	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (protocol.equals("http") || protocol.equals("https"))
			return new HttpsStreamHandler();
		if (protocol.equals("plife"))
			return new ServiceUrlStreamHandler();
		return null;
	}
}
