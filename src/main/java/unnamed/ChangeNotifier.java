package unnamed;

import java.io.Serializable;
import java.util.Observable;

/**
 * Provides accessor to java.util.Observable.setChanged.
 *
 */

public class ChangeNotifier extends Observable implements Serializable {

    // Observable implementation

    public final void setChanged() {
        // Public so that other objects can mark a change; notifyObservers notifies nobody unless a
        // change was marked.
        super.setChanged();
    }

}
