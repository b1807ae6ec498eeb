/*
 * Stand-in for the embedded HTML browser library the program was built with (it can't be had
 * here). It keeps named viewports whose containers the callback supplies, loads a page through
 * the program's own URL handlers on a worker thread, shows it in the viewport, and fires the
 * viewport's "contentLoading" property: "connect", then "end" or "error". No scripts, no frames.
 */
package ice.storm;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

public class StormBase {

    private StormCallback callback;
    private final Hashtable<String, Viewport> viewports = new Hashtable<>();
    private Viewport activeViewport;

    /** Only Swing is offered here. */
    public void setComponentToolkitName(String name) {
    }

    public void setCallback(StormCallback callback) {
        this.callback = callback;
    }

    /** The viewport that loaded a page last, or null. */
    public Viewport getActiveViewport() {
        return activeViewport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String viewportId) {
        Viewport viewport = viewports.get(viewportId);
        if (viewport != null)
            viewport.addListener(listener);
    }

    /**
     * Loads href (resolved against source when given) into the viewport named target, which is
     * created when missing.
     */
    public void renderContent(String href, String source, String target) {
        Viewport viewport = viewports.get(target);
        if (viewport == null) {
            viewport = new Viewport(this, target);
            viewports.put(target, viewport);
            if (callback != null)
                viewport.attach(callback.createTopLevelContainer(viewport));
        }
        activeViewport = viewport;
        int ticket = ++viewport.loads;
        viewport.fire("connect");
        Viewport v = viewport;
        new Thread(() -> load(href, source, target, v, ticket), "page loader").start();
    }

    private void load(String href, String source, String target, Viewport viewport, int ticket) {
        try {
            URL url = source == null ? new URL(href) : new URL(new URL(source), href);
            URLConnection connection = url.openConnection();
            ContentLoader loader = new ContentLoader(connection);
            if (ticket != viewport.loads)
                return;
            renderContent(loader, target);
            viewport.fire("end");
        } catch (IOException e) {
            e.printStackTrace();
            viewport.fire("error");
        }
    }

    /** Shows loaded content in the target viewport. */
    public void renderContent(ContentLoader loader, String target) {
        renderContentFully(loader, target);
    }

    public void renderContentFully(ContentLoader loader, String target) {
        Viewport viewport = viewports.get(target);
        if (viewport != null)
            SwingUtilities.invokeLater(() -> viewport.show(loader));
    }

    public void closeViewport(String nameOrId) {
        Viewport viewport = viewports.remove(nameOrId);
        if (viewport == null)
            return;
        viewport.loads++;
        if (activeViewport == viewport)
            activeViewport = null;
        if (callback != null)
            callback.disposeTopLevelContainer(viewport);
    }

    public void stopLoading(String nameOrId) {
        Viewport viewport = viewports.get(nameOrId);
        if (viewport != null) {
            viewport.loads++;
            viewport.fire("end");
        }
    }
}
