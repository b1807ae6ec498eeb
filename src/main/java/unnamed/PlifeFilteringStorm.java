package unnamed;

import ice.storm.ContentLoader;
import ice.storm.StormBase;

import java.net.URL;

/**
 * Storm browser base that filters out plife URLs.
 */
public class PlifeFilteringStorm extends StormBase {
    /**
     * The filtered content handler.
     *
     * @param cp the content loader
     * @param location the location
     */
    @Override
    public synchronized void renderContent(ContentLoader cp, String location) {
        DebugLog.logInfo("Other renderContent function: " + cp.getLocation());
        // Plife content is never rendered; the String overload passes plife links to their handler
        // instead.
        if (cp.getURL().getProtocol().equals("plife")) {
            return;
        }

        // Only non-plife content reaches the base renderer.
        super.renderContent(cp, location);
    }

    /**
     * Content render handler - filters all plife urls.
     *
     * @param cp The loaded content
     * @param loc The url of this resource
     */
    @Override
    public synchronized void renderContentFully(ContentLoader cp, String loc) {
        DebugLog.logInfo("Other renderContent function: " + cp.getLocation());
        if (cp.getURL().getProtocol().equals("plife")) {
            return;
        }

        super.renderContentFully(cp, loc);
    }

    /**
     * Overridden to add plife protocol handling.
     * A plife url is passed to its handler; if it has an anchor,
     * the part after the # is rendered instead.
     *
     * @param href the url
     * @param source the source context
     * @param target the target window
     */
    @Override
    public synchronized void renderContent(String href, String source, String target) {
        DebugLog.logInfo("The renderContent function: " + href);
        // Matching is by prefix, so any href starting with "plife:" takes this path.
        if (href.startsWith("plife:")) {
            URL url = null;

            try {
                url = new URL(href);
                UrlHandler handler = UrlHandlerFactory.getHandler(url);
                handler.handle(url);
            } catch (Exception me) {
                me.printStackTrace();

                return;
            }

            // Only the anchor is rendered. A plife URL without one renders nothing after it is
            // handled.
            String ref = url.getRef();

            if (ref != null) {
                super.renderContent(ref, source, target);
            }
        } else {
            super.renderContent(href, source, target);
        }
    }
}
