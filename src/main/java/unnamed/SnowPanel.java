package unnamed;

import Snow.Snowbnd;

import java.awt.Container;

/**
 * An icon backed by a Snowbound image.
 */
public class SnowPanel extends PhotoIcon {
    /**
     * Instantiates a new snow panel.
     *
     * @param bitmap the Snowbound image
     * @param width the width
     * @param height the height
     */
    public SnowPanel(Snowbnd bitmap, int width, int height) {
        // The Snowbound image and size go to PhotoIcon unchanged.
        super(bitmap, width, height);
    }

    /**
     * Render calls from components.
     *
     * @param component passed to the icon afterwards
     */
    protected final void renderImage(Container component) {
        // This is final, so subclasses cannot change how rendering reaches PhotoIcon.
        super.renderImage(component);
    }
}
