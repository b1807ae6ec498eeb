/*
 * Stand-in for the embedded HTML browser library the program was built with (it can't be had
 * here): a page that has been loaded, with the address it was loaded from.
 */
package ice.storm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ContentLoader {

    private final URL url;
    private final String contentType;
    private final String content;

    /**
     * Reads the whole body of the connection (after its logins).
     */
    public ContentLoader(URLConnection connection) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        url = connection.getURL();
        contentType = connection.getContentType();
        String charset = "UTF-8";
        if (contentType != null && contentType.toLowerCase().contains("charset="))
            charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).trim();
        content = bytes.toString(charset);
    }

    public URL getURL() {
        return url;
    }

    public String getLocation() {
        return url.toString();
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
