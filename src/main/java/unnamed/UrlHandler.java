package unnamed;

import java.net.URL;

/**
 * A function that is requested through a URL.
 */
public interface UrlHandler
{
  /**
   * Executes the function performed by the Java class implementing this
   * interface.
   *
   * @param  url The URL providing the data values to use in the operation.
   */
  void handle(URL url) throws ProcessException;
}
