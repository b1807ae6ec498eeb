package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * Opens the sockets of UploadVisitor's requests. For https, connections are opened through the
 * configured SocketFactory; any other protocol gets a plain Socket.
 */
public class SocketHttpClient {

	protected static SocketFactory socketFactory = null;

	protected static final Socket doConnect( URL url, String host, int port )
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
