package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The HTTP connection HttpsStreamHandler hands out for http and https URLs. Each request goes
 * over its own socket from SocketHttpClient (through the proxy when one is set) and the server
 * closes it after the reply. Cookies come from and go to CookieStore, the User-Agent is
 * ConnectionChecker's, and on a 401 the Authenticator is asked for a login, again on every 401,
 * until it gives none. A PUT sends the last login accepted by the host up front.
 */
public class UploadVisitor extends HttpURLConnection {

	/** "Basic ..." of the last login each host:port accepted. */
	protected static Hashtable credentials = new Hashtable();

	protected HttpsStreamHandler handler;
	private Socket socket;
	private OutputStream out;
	private InputStream in;
	private ByteArrayOutputStream buffer;
	private boolean streaming;
	private long written;
	private boolean sent;
	private String authorization;
	private Vector headerKeys = new Vector();
	private Vector headerValues = new Vector();

	public UploadVisitor(URL url, HttpsStreamHandler handler) {
		super(url);
		this.handler = handler;
	}

	/**
	 * Sends the task's bytes from its offset as the request body; returns when the task is done.
	 */
	public final void visit(AlbumUploadTask2 task) throws IOException {
		setFixedLengthStreamingMode(task.getRemainingBytes());
		connect();
		task.setOutput(new PrintStream(getOutputStream()));
	}

	private final int port() {
		if (url.getPort() != -1)
			return url.getPort();
		return url.getProtocol().equals("https") ? 443 : 80;
	}

	public void connect() throws IOException {
		if (connected)
			return;
		if (handler.proxyHost == null) {
			socket = SocketHttpClient.doConnect(url, url.getHost(), port());
		}
		else {
			socket = SocketHttpClient.doConnect(url, handler.proxyHost, handler.proxyPort);
		}
		socket.setSoTimeout(getReadTimeout());
		out = socket.getOutputStream();
		connected = true;
	}

	public OutputStream getOutputStream() throws IOException {
		if (fixedContentLengthLong == -1) {
			if (buffer == null)
				buffer = new ByteArrayOutputStream();
			return buffer;
		}
		// A fixed length goes straight to the socket after the head; closing it keeps the socket.
		streaming = true;
		connect();
		sendHead(fixedContentLengthLong);
		return new FilterOutputStream(out) {
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				written += len;
			}

			public void close() throws IOException {
				flush();
			}
		};
	}

	private final void sendHead(long length) throws IOException {
		boolean viaProxy = handler.proxyHost != null && url.getProtocol().equals("http");
		String file = url.getFile().length() == 0 ? "/" : url.getFile();
		StringBuffer head = new StringBuffer();
		head.append(method).append(' ').append(viaProxy ? new URL(url, file).toExternalForm() : file).append(" HTTP/1.0\r\n");
		head.append("Host: ").append(url.getHost()).append(url.getPort() == -1 ? "" : ":" + url.getPort()).append("\r\n");
		head.append("User-Agent: ").append(ConnectionChecker.userAgent).append("\r\n");
		head.append("Connection: close\r\n");
		String cookies = CookieStore.getDefault().getCookieHeader(url);
		if (cookies != null)
			head.append("Cookie: ").append(cookies).append("\r\n");
		String login = authorization;
		if (login == null && method.equals("PUT"))
			login = (String) credentials.get(url.getHost() + ":" + port());
		if (login != null)
			head.append("Authorization: ").append(login).append("\r\n");
		if (length >= 0)
			head.append("Content-Length: ").append(length).append("\r\n");
		head.append("\r\n");
		out.write(head.toString().getBytes("ISO-8859-1"));
		sent = true;
	}

	private static final String readLine(InputStream is) throws IOException {
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = is.read()) != -1 && c != '\n') {
			if (c != '\r')
				line.append((char) c);
		}
		return line.toString();
	}

	private final void readHead(InputStream is) throws IOException {
		headerKeys.clear();
		headerValues.clear();
		String status = readLine(is);
		if (!status.startsWith("HTTP/"))
			throw new IOException("Invalid HTTP response: " + status);
		headerKeys.add(null);
		headerValues.add(status);
		String[] parts = status.split(" ", 3);
		responseCode = Integer.parseInt(parts[1].trim());
		responseMessage = parts.length > 2 ? parts[2] : "";
		String line;
		while ((line = readLine(is)).length() > 0) {
			int colon = line.indexOf(':');
			if (colon < 0)
				continue;
			String key = line.substring(0, colon).trim();
			String value = line.substring(colon + 1).trim();
			headerKeys.add(key);
			headerValues.add(value);
			if (key.equalsIgnoreCase("Set-Cookie"))
				CookieStore.getDefault().add(url, value);
		}
	}

	/**
	 * Sends the request when not yet sent and reads the reply. A 401 asks the Authenticator and
	 * repeats the request with its login. The body is read until the server closes the connection.
	 */
	public InputStream getInputStream() throws IOException {
		if (in == null) {
			while (true) {
				if (!sent) {
					connect();
					sendHead(buffer == null ? -1 : buffer.size());
					if (buffer != null)
						buffer.writeTo(out);
				}
				out.flush();
				// A body cut short (a cancelled upload) ends the request.
				if (streaming && written < fixedContentLengthLong) {
					disconnect();
					throw new IOException("insufficient data written");
				}
				InputStream is = new BufferedInputStream(socket.getInputStream());
				readHead(is);
				if (streaming) {
					in = is;
					break;
				}
				if (responseCode == HTTP_UNAUTHORIZED) {
					String realm = getHeaderField("WWW-Authenticate");
					if (realm != null && realm.indexOf("realm=") >= 0)
						realm = realm.substring(realm.indexOf("realm=") + 6).replace("\"", "");
					PasswordAuthentication login = Authenticator.requestPasswordAuthentication(url.getHost(), null, port(), url.getProtocol(), realm, "basic", url, Authenticator.RequestorType.SERVER);
					if (login != null) {
						authorization = "Basic " + Base64.getEncoder().encodeToString((login.getUserName() + ":" + new String(login.getPassword())).getBytes("UTF-8"));
						reset();
						continue;
					}
				}
				in = is;
				break;
			}
			if (authorization != null && responseCode < 400)
				credentials.put(url.getHost() + ":" + port(), authorization);
		}
		if (responseCode == HTTP_NOT_FOUND)
			throw new FileNotFoundException(url.toString());
		if (responseCode >= 400)
			throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
		return in;
	}

	private final void reset() throws IOException {
		socket.close();
		connected = false;
		sent = false;
	}

	public String getHeaderField(String name) {
		for (int i = headerKeys.size() - 1; i > 0; i--)
			if (name.equalsIgnoreCase((String) headerKeys.get(i)))
				return (String) headerValues.get(i);
		return null;
	}

	public String getHeaderFieldKey(int n) {
		return n < headerKeys.size() ? (String) headerKeys.get(n) : null;
	}

	public String getHeaderField(int n) {
		return n < headerValues.size() ? (String) headerValues.get(n) : null;
	}

	public void disconnect() {
		try {
			if (socket != null)
				socket.close();
		}
		catch (IOException e) {
		}
		connected = false;
	}

	public boolean usingProxy() {
		return handler.proxyHost != null;
	}
}
