package unnamed;

import java.awt.datatransfer.Transferable;
import java.io.Serializable;

/**
 * A thing that may be transferred (e.g. through Drag n Drop) and observed for changes.
 */

public interface MediaItem extends Serializable, Transferable {

    public abstract String getName();

    public abstract int getRefCount();

    public abstract String getDescription();

    public abstract MeasuredSize getSize();

    /**
     * ItemList.findByFingerprint compares items by this value.
     */
    public abstract ProviderId getFingerprint();

    /**
     * A photo returns itself here.
     */
    public abstract MediaItem asItem();

    public abstract void addObserver( java.util.Observer receiver );

    public abstract void removeObserver( java.util.Observer receiver );

}
