package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Provides support for HTTP and HTTPS connections.
 * HTTPS connections use the shared socket factory, which is set up
 * by the <CODE>configureSsl</CODE> methods.
 */
public class HttpsStreamHandler extends URLStreamHandler
{


	/**
	 * Constructs an HttpsStreamHandler, reading the proxy settings
	 * from the system properties.
	 */
	public HttpsStreamHandler()
	{
		super();
		// Proxy settings are read only when proxySet is "true". An unset port gives 8083 and an
		// unparsable one gives -1.
		if ("true".equalsIgnoreCase(System.getProperty("proxySet")))
		{
			proxyHost = System.getProperty("proxyHost");
			try
			{
				proxyPort = Integer.parseInt(System.getProperty("proxyPort", "8083"));
			}
			catch (NumberFormatException nfe)
			{
				proxyPort = -1;
			}
		}
		else
		{
			proxyHost = null;
			proxyPort = -1;
		}
	}


	protected final URLConnection openConnection(URL originalUrl) throws IOException
	{
		URL url;
		String proto = originalUrl.getProtocol();
		if (originalUrl.getPort() == -1)
		{
			int port = 80;
			if (proto.equals("https"))
			{
				port = 443;
			}
			url = new URL(proto, originalUrl.getHost(), port, originalUrl.getFile(), this);
		}
		else
		{
			url = originalUrl;
		}
		DebugLog.logInfo("H1: Connection to: " + url.toString());
		URLConnection connection = new UploadVisitor(url, this);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		if (proto.equals("https"))
		{
			DebugLog.logInfo("Connection in SSL mode.");
			// The first https connection creates the default factory when none is configured.
			// After configureSsl disables SSL, the next https connection re-creates it here.
			if (sharedSocketFactory == null)
			{
				try
				{
					enableSsl(true);
				}
				catch (Exception ex)
				{
					throw new IOException(ex.getMessage());
				}
			}
			// This class sets the holder only while it is empty, so a factory from a later
			// configureSsl does not reach it through here.
			if (SocketHttpClient.getSocketFactory() == null)
			{
				SocketHttpClient.setSocketFactory(sharedSocketFactory);
			}
		}
		else if (!proto.equals("http"))
		{
			throw new IOException("Can't open connection: protocol " + proto + " not supported.");
		}
		return connection;
	}


	/**
	 * Sets the shared socket factory: the default one when no key store
	 * is given, one trusting the given key store otherwise, or none
	 * when SSL is disabled.
	 */
	public static final void configureSsl(String keyStore, char[] password, boolean enable) throws Exception
	{
		if (enable)
		{
			if (keyStore == null)
			{
				sharedSocketFactory = SSLSocketFactory.getDefault();
			}
			else
			{
				configureSslContext(null, CacertsTrustManager.getInstance(keyStore, password));
			}
		}
		else
		{
			sharedSocketFactory = null;
		}
	}


	/**
	 * Builds the shared socket factory from the given key and trust
	 * managers; uses the default factory when no trust manager is given.
	 */
	public static final void configureSslContext(KeyManager managers[], X509TrustManager tmanager) throws Exception
	{
		if (tmanager == null)
		{
			sharedSocketFactory = SSLSocketFactory.getDefault();
		}
		else
		{
			TrustManager tmanagers[] =
			{
				tmanager
			};
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(managers, tmanagers, new SecureRandom());
			sharedSocketFactory = sslContext.getSocketFactory();
		}
	}


	/**
	 * Enables or disables the default SSL socket factory.
	 */
	public static final void enableSsl(boolean enable) throws Exception
	{
		configureSsl(null, null, enable);
	}


	protected String proxyHost;
	protected int proxyPort;
	protected static SocketFactory sharedSocketFactory = null;


}
