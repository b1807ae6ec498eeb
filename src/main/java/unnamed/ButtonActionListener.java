package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Submits an OrderBookSession when an action is performed.
 */
public class ButtonActionListener implements ActionListener {
    /** The session to submit. */
    private OrderBookSession handler = null;

    /**
     * Constructs a new ActionListener for the given session.
     *
     * @param handler The session.
     */
    public ButtonActionListener(OrderBookSession handler) {
        super();
        this.handler = handler;
    }

    /**
     * The action event that was fired.
     *
     * @param evt Actual event.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Every action event calls refresh again, so repeated clicks refresh repeatedly. The handler
        // must not be null.
        handler.refresh();
    }
}
