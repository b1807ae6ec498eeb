package unnamed;

import java.text.Collator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataListener;

/**
 * Named list of MediaItem(s).
 */

public abstract class ItemList {

    private static Collator collator = Collator.getInstance();

    // items contained in this set
    protected DefaultListModel items = new DefaultListModel();

    protected final DefaultListModel getItems() {
        return this.items;
    }

    /**
     * Returns number of elements.
     * @return element count.
     */
    public final int size() {
        return this.items.getSize();
    }

    /**
     * Returns null only for an empty list. An out-of-range index on a non-empty list throws.
     */
    public final MediaItem getAt( int index ) {
        if ( this.items.getSize() > 0 )
            return (MediaItem) this.items.getElementAt( index );
        else
            return null;
    }

    /**
     * Adds ListDataListener to receive change notifications.
     *
     * @param receiver the receiving listener to add
     */
    public final void addListDataListener( ListDataListener receiver ) {
        this.items.addListDataListener( receiver );
    }

    /**
     * Removes ListDataListener from receiving list change notifications.
     *
     * @param receiver the receiving listener to remove
     */
    public final void removeListDataListener( ListDataListener receiver ) {
        this.items.removeListDataListener( receiver );
    }

    // Operations

    public final void addItem( MediaItem item ) {
        // Duplicates are decided by equals. For photos that means equal fingerprints, so two
        // photos with the same fingerprint are kept once.
        if ( this.items.contains( item ) == false )
            this.items.addElement( item );
    }

    /**
     * An equal item already present is not inserted again. An index beyond the size throws.
     */
    public final void insertItem( MediaItem item, int index ) {
        if ( this.items.contains( item ) == false )
            this.items.insertElementAt( item, index );
    }

    public final void removeItem( MediaItem item ) {
        if ( this.items.contains( item ) == true )
            this.items.removeElement( item );
    }

    public abstract void loadFolder( String folder );

    /**
     * Returns the first item whose fingerprint equals the given one, or null.
     *
     * @param fingerprint provider fingerprint - null finds nothing
     */
    public final MediaItem findByFingerprint( ProviderId fingerprint ) {
        // Returns the first item whose fingerprint matches, or null when none does.
        if ( fingerprint == null )
            return null;
        MediaItem rval = null;
        ElementIterator it = this.iterator();
        MediaItem piece;
        while ( it.hasNext() ) {
            piece = it.next();
            if ( piece.getFingerprint().equals( fingerprint ) ) {
                rval = piece;
                break;
            }
        };
        return rval;
    }

    /**
     * Returns the stored instance equal to the argument, which may be a different object from it.
     */
    public final MediaItem findItem( MediaItem item ) {
        if ( item == null )
            return null;
        MediaItem rval = null;
        ElementIterator it = this.iterator();
        MediaItem piece;
        while ( it.hasNext() ) {
            piece = it.next();
            if ( piece.equals( item ) ) {
                rval = piece;
                break;
            }
        };
        return rval;
    }


    public final ElementIterator imageIterator() { return this.iterator(); }

    public final boolean containsItem( MediaItem item ) {
        return ( this.findItem( item ) != null );
    }

    /**
     * Returns those items in this ItemList that the specified source can import,
     * or all items if the source is null.
     * Performs no sort or collation.
     * @return the filtered Vector of MediaItems
     */
    public final Vector filter( DataSource source ) {
        // The initial capacity of 5 is only a starting size. Items keep their list order.
        Vector rval;
        if ( source == null )
            rval = this.toVector();
        else {
            rval = new Vector( 5 );
            MediaItem item = null;
            ElementIterator it = this.iterator();
            // The loop stops at the first null returned by next, which marks the end.
            while ( ( item = it.next() ) != null )
                if ( source.canImport( item ) )
                    rval.addElement( item );
        }
        return rval;
    }

    /**
     * Gets an iterator of the MediaItems in this ItemList.
     */
    public final ElementIterator iterator() {
        return new ElementIterator( this.getItems().elements() );
    }

    /**
     * Returns a Vector of the MediaItems in this ItemList.
     * @return Vector of the MediaItems in this ItemList
     */
    public final Vector toVector() {
        // The new Vector is separate from the list, but it holds the same item objects.
        Vector rval = new Vector( this.size() );
        ElementIterator it = this.iterator();
        MediaItem item = null;
        while ( ( item = it.next() ) != null )
            rval.addElement( item );
        return rval;
    }

}
