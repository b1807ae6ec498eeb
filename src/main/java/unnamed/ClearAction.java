package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears specified targets.
 */
public class ClearAction extends AbstractAction {
    public Linkable primary;
    public Linkable secondary;

    public ClearAction() {
        super(Messages.get("ACTION_CLEAR"));
    }

    public ClearAction(String key) {
        super(Messages.get(key));
    }

    /**
     * Either target may be null.
     */
    public final void setTargets(Linkable primary, Linkable secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public final void actionPerformed(ActionEvent evt) {
        // The primary clears the secondary. With no primary, the secondary clears itself. With
        // both null, nothing happens.
        if (primary != null) {
            primary.clearTarget(secondary);
        } else if (secondary != null) {
            secondary.clearTarget(secondary);
        }
    }
}
