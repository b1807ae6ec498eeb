package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * A stream handler that opens the URL given as the reference part of the
 * requested URL.
 */
public class ServiceUrlStreamHandler extends URLStreamHandler
{
  /**
   * Creates a url-connection instance based on the URL received as the
   * single argument.
   */
  protected final URLConnection openConnection(URL url) throws IOException
  {
    System.out.println("SIMG:openConnection");
    // The part after '#' must itself be a complete URL; an invalid one throws
    // MalformedURLException, which is an IOException.
    if (url.getRef() != null)
    {
      URL targetUrl = new URL(url.getRef());
      return targetUrl.openConnection();
    }
    // A URL without a reference part cannot be opened.
    throw new IOException("SIMGP: no URL target defined.");
  }
}
