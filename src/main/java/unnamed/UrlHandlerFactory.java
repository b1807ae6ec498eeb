package unnamed;

import java.net.URL;

/**
 * Utility class returning the handler for a function URL.
 */
public class UrlHandlerFactory
{
  /**
   * Returns the URL-handler serving the request type specified
   * by the host of the input URL.
   *
   * @param url The URL set as the destination of the request.
   */
  public static final UrlHandler getHandler(URL url)
  {
    // The host must match exactly, including case; any other host gives null, which callers must
    // handle.
    if (url.getHost().equals("function.AlbumMaker"))
      return new UrlOperations();
    return null;
  }
}
