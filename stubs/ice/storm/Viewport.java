/*
 * Stand-in for the embedded HTML browser library the program was built with (it can't be had
 * here): a named browser window area. The id is the name. The page is shown in a non-editable
 * JEditorPane; link clicks and GET form submits go back to the browser's renderContent.
 */
package ice.storm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.StringReader;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.FormSubmitEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class Viewport {

    private final StormBase browser;
    private final String name;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final JEditorPane pane = new JEditorPane();
    private final HTMLEditorKit kit = new HTMLEditorKit();
    private String location;
    int loads;

    Viewport(StormBase browser, String name) {
        this.browser = browser;
        this.name = name;
        kit.setAutoFormSubmission(false);
        pane.setEditorKit(kit);
        pane.setEditable(false);
        pane.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                follow(e);
        });
    }

    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    /** The address of the page shown, or null. */
    public String getLocation() {
        return location;
    }

    /** The pane the pages are shown in. */
    public JEditorPane getPane() {
        return pane;
    }

    void attach(Container container) {
        if (container == null)
            return;
        container.setLayout(new BorderLayout());
        container.add(new JScrollPane(pane), BorderLayout.CENTER);
        container.validate();
    }

    void addListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    void fire(String what) {
        SwingUtilities.invokeLater(() -> changes.firePropertyChange("contentLoading", null, what));
    }

    void show(ContentLoader loader) {
        try {
            HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
            doc.setBase(loader.getURL());
            doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
            kit.read(new StringReader(loader.getContent()), doc, 0);
            pane.setDocument(doc);
            location = loader.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void follow(HyperlinkEvent e) {
        if (e instanceof FormSubmitEvent) {
            FormSubmitEvent form = (FormSubmitEvent) e;
            if (form.getMethod() != FormSubmitEvent.MethodType.GET)
                return;
            String action = form.getURL().toString();
            if (action.indexOf('?') >= 0)
                action = action.substring(0, action.indexOf('?'));
            browser.renderContent(action + "?" + form.getData(), location, name);
        } else {
            browser.renderContent(e.getDescription(), location, name);
        }
    }
}
