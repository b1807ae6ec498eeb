package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handles change events and delegates them to a ColorTabbedPane.
 */
public class DelegatingChangeListener implements ChangeListener {
    /** Owner of this listener. */
    public final ColorTabbedPane owner;

    /**
     * Delegates the change event to the owner.
     *
     * @param event the change event
     */
    public final void stateChanged(ChangeEvent event) {
        // The owner must not be null. The constructor stores it unchecked, so a null owner fails
        // on the first event.
        owner.onSelectionChanged(event);
    }

    /**
     * Constructs a new listener for the given ColorTabbedPane.
     *
     * @param owner Pane to delegate to.
     */
    public DelegatingChangeListener(ColorTabbedPane owner) {
        super();
        this.owner = owner;
    }
}
