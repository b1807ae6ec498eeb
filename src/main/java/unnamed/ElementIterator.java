package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Iterates MediaItems over an Enumeration; next returns null once the elements are used up.
 */
public class ElementIterator {

    public Enumeration elements = null;

    public ElementIterator( Vector input ) {
        this.elements = input.elements();
    }

    public ElementIterator( Enumeration input ) {
        this.elements = input;
    }

    public final boolean hasNext() {
        return this.elements.hasMoreElements();
    }

    /**
     * Returns null once the elements are used up, instead of throwing. Loops in ItemList depend on
     * that null to stop.
     */
    public final MediaItem next() {
        MediaItem rval = null;
        if ( this.elements.hasMoreElements() ) {
            rval = (MediaItem) this.elements.nextElement();
        }
        return rval;
    }

}
