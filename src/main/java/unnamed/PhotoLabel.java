package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label showing a media item.
 */
public abstract class PhotoLabel extends JLabel implements DragHost, Linkable, ActionTarget {
    /** The item in this label. */
    public MediaItem item;

    /** For setting a drag source. */
    public transient DragSource dragSource;

    /** Whether this label is highlighted. */
    protected transient boolean highlighted = false;

    /** The mouse handler. */
    public MouseAdapter mouseHandler = new ClickAdapter2(this);

    /**
     * Creates a photo label for the given media item and size.
     *
     * @param item The item for this label.
     * @param dimension The size of this label.
     */
    public PhotoLabel(MediaItem item, Dimension dimension) {
        super();
        // The size is set before setup, so it is in place when the label is configured.
        setSize(dimension);
        // The item must be assigned before setupLabel, which reads it for the tooltip.
        this.item = item;

        // A setup failure is only printed and leaves a partly configured label.
        try {
            this.setupLabel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the current item.
     *
     * @param item Set this MediaItem
     */
    public final void setItem(MediaItem item) {
        this.item = item;
    }

    /**
     * Handles mouse clicks on this label; a double click activates the item.
     *
     * @param me Mouse event.
     */
    public final void handleMouseClick(MouseEvent me) {
        // Only exactly two clicks activate; single and triple clicks do nothing.
        if (me.getClickCount() == 2) {
            // ProgressTracker is off during activation. If accept throws, it stays off.
            ProgressTracker.setDragEnabled(false);

            accept(this);

            ProgressTracker.setDragEnabled(true);
        }
    }

    /**
     * Sets up colors, alignment, tooltip and handlers of this label.
     *
     * @throws Exception thrown <var>Exception</var>.
     */
    private void setupLabel() throws Exception {
        setForeground(Color.white);
        setBackground(Color.white);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setVerticalAlignment(SwingConstants.CENTER);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.TOP);
        this.setBorder(null);

        // The mouseHandler initializer has already run, so the handler is non-null here.
        addMouseListener(this.mouseHandler);

        if (this.getItem() != null) {
            this.setToolTipText(this.getItem().getDescription());
        }

        this.setText("");
        createDragHandler();
    }

    /**
     * Creates the drag source for this label.
     */
    protected void createDragHandler() {
        // Subclasses may override this to use another drag source.
        dragSource = new ProgressTracker(this);
    }

    /**
     * Defines an abstract activation method.
     */
    public abstract void activate();

    public final MediaItem getItem() {
        return item;
    }

    public final void prepareDrag() {
        highlighted = true;
    }

    public final void onDragFinished(boolean value) {
        // The argument is ignored; this always clears.
        highlighted = false;
    }

    public Transferable createTransferable() {
        // The item itself is the Transferable.
        return getItem();
    }

    public final void clearIcon() {
        Icon icon = this.getIcon();

        if ((icon != null) && (icon instanceof Refreshable)) {
            ((Refreshable) icon).refresh();
        }
    }

    public final void clearTarget(Linkable source) {
        // The source is ignored; clearing empties this label.
        clearIcon();
        this.setIcon(null);
        this.setText("");
    }

    public final boolean isClearable() {
        // The label counts as clearable when the item's getRefCount() is 0 or less. The item must not
        // be null.
        return item.getRefCount() < 1;
    }

    public abstract void accept(ActionTarget target);
}
