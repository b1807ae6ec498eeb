package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import sun.net.www.http.HttpClient;

/**
 * For https, connections are opened through the configured SocketFactory; any other protocol gets
 * a plain Socket.
 */
public class SocketHttpClient extends HttpClient {

	protected static SocketFactory socketFactory = null;

	public SocketHttpClient( URL url, String proxyHost, int proxyPort ) throws IOException {

		super( url, proxyHost, proxyPort );
	}

	/**
	 * Reuses a cached kept-alive client for the URL and points it at the new URL. Otherwise it
	 * creates a client with no proxy host and port -1.
	 */
	public static final HttpClient New( URL url ) throws IOException {

		HttpClient httpc = (SocketHttpClient)HttpClient.kac.get(url);

		if (httpc == null)

			httpc = new SocketHttpClient( url, null, -1 );

		else

			httpc.url = url;
		return httpc;
	}

	protected final Socket doConnect( String host, int port )
		throws UnknownHostException, IOException {

		Socket s = null;

		if ( "https".equalsIgnoreCase( url.getProtocol() ) ) {

			// An https connection with no factory set fails rather than falling back to a plain
			// socket.
			if ( socketFactory == null )

				throw new IOException("SocketFactory of the HTTPS hasn't been defined.");

			s = socketFactory.createSocket( host, port );
		}
		else {

			s = new Socket( host, port );
		}

		return s;
	}

	protected static final void setSocketFactory( SocketFactory sf ) {

		socketFactory = sf;
	}

	protected static final SocketFactory getSocketFactory() {

		return socketFactory;
	}
}
