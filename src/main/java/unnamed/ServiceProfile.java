/*
 * Reads a display name and a list of toolbar actions from the resource bundle sp.SPProfile, which
 * is loaded once when the class initializes. Any loading error is printed to standard error and
 * leaves the profile partly empty.
 */
package unnamed;

import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServiceProfile {

    private static ResourceBundle bundle = null;

    static {
        try {
            bundle = ResourceBundle.getBundle("sp.SPProfile");
        } catch (Exception e) {
            System.err.println("Error loading configuration file. " +
                    e.getMessage());
        }
    }

    String   name;
    Vector   toolbarItems = new Vector(5);

    ServiceProfile() {

        try {
            // If the bundle failed to load, bundle is null and this line throws, so name stays
            // null and no toolbar items are read.
            this.name = bundle.getString("NAME");
            loadToolbar(bundle.getString("TOOLBAR"));
        } catch (Exception e) {
            System.err.println("Error reading configuration file. " + 
                    e.getMessage());
        }
    }

    public final String getName() {
        return name;
    }

    public final Object [] getToolbarItems() {
        // Returns null, not an empty array, when no items were loaded.
        return toolbarItems.size() > 0 ? toolbarItems.toArray() : null;
    }

    private final void loadToolbar(String items) {
        try {
            // Items may be separated by commas, semicolons, spaces or tabs; "SAVE, PRINT" gives
            // SAVE, whose keys are SAVE_CNS_SERVICE, SAVE_TEXT, SAVE_TOOLTIP and SAVE_ICON, and
            // then PRINT.
            StringTokenizer strTokenizer = new StringTokenizer(items, ",; \t");
            String          item;
            String          service;
            String          text;
            String          tooltip;
            String          icon;

            while (strTokenizer.hasMoreTokens()) {
                item = strTokenizer.nextToken().trim();

                service = lookupString(item + "_CNS_SERVICE");
                text    = lookupString(item + "_TEXT");
                tooltip = lookupString(item + "_TOOLTIP");
                icon    = lookupString(item + "_ICON");

                // An item without a service, text or tooltip is skipped; the icon alone may be
                // null.
                if (service != null && text != null && tooltip != null) {
                    toolbarItems.addElement(new ServiceAction(service, text,
                            tooltip, icon));
                }
            }
            toolbarItems.trimToSize();
        } catch (Exception e) {
        }
    }

    private final String lookupString(String key) {
        try {
            // A missing key makes getString throw, which is turned into null here.
            return bundle.getString(key);
        } catch (Exception e) {
        }
        return null;
    }
}
