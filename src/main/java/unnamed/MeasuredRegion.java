/*
 * Holds a rectangle as a Location for the top-left corner and a MeasuredSize for width and height,
 * and converts them to AWT geometry on request. The coordinate and size getters delegate to those
 * two parts, and getBottomRight adds them in millimetres. getBounds and the size getters hand out
 * objects that are reused between calls, so a caller that keeps one sees it change on the next
 * call. Equality and cloning go through the position and size parts.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * An x,y position with a width and height, all MeasuredValues.<br/>
 * Units support is provided by MeasuredValue.<br/>
 *
 * <p>Maps to Rectangle.</p>
 *
 * Dependencies:
 *      MeasuredSize - unnamed/MeasuredSize.java
 *      Location - unnamed/Location.java
 */

public class MeasuredRegion extends ModelBase {

    // instance members

    private Location position = null;
    private MeasuredSize size = null;

    // reused by getBounds
    private Rectangle cachedBounds = new Rectangle();

    private Location offset = new Location();

    public MeasuredRegion() {
        this.position = new Location();
        this.size = new MeasuredSize();
    }

    public MeasuredRegion( MeasuredValue xInput, MeasuredValue yInput, MeasuredValue widthInput, MeasuredValue heightInput ) {
        this.position = new Location( xInput, yInput );
        this.size = new MeasuredSize( widthInput, heightInput );
    }

    public MeasuredRegion( double xInput, double yInput, double aWidth, double aHeight, int units ) throws Exception {
        this.position = new Location( xInput, yInput, units );
        this.size = new MeasuredSize( aWidth, aHeight, units );
    }

    // position and size

    public final MeasuredValue getX() {
        return this.position.getX();
    }

    public final MeasuredValue getY() {
        return this.position.getY();
    }

    public final MeasuredValue getWidth() {
        return this.size.getWidth();
    }

    public final MeasuredValue getHeight() {
        return this.size.getHeight();
    }

    /**
     * Returns the held MeasuredSize itself, not a copy.
     */
    public final MeasuredSize getSize() {
        return this.size;
    }

    public final Dimension getPixelSize() {
        return this.size.getPixelSize();
    }

    public final Dimension getPointSize() {
        return this.size.getPointSize();
    }

    /**
     * The same Rectangle is returned on every call; each call overwrites its location from
     * position.toPoint() and its size from the point size, so copy it before keeping it.
     */
    public final Rectangle getBounds() {
        this.cachedBounds.setLocation( this.position.toPoint() );
        this.cachedBounds.setSize( this.size.getPointSize() );
        return this.cachedBounds;
    }

    /**
     * Each coordinate is the sum of position and extent in millimetres, passed to the one-argument
     * MeasuredValue constructor: for x at 10 mm and width 25 mm the corner gets 35 for x. A new
     * Location is built on each call.
     */
    public final Location getBottomRight() {
        // calculate bottom right
        Location corner = new Location();
        corner.setX( new MeasuredValue( this.position.getX().getMm() + this.size.getWidth().getMm() ) );
        corner.setY( new MeasuredValue( this.position.getY().getMm() + this.size.getHeight().getMm() ) );
        return corner;
    }

    // BEGIN ModelBase implementation //////////////////////////////////////////////////////////////////////////////////

    public final boolean equals( Object input ) {
        boolean rval = false;
        if ( input instanceof MeasuredRegion ) {
            MeasuredRegion rect = ( MeasuredRegion ) input;
            // Regions are equal only when both the corner and the size match by their own equals.
            rval = this.position.equals( rect.position ) && this.size.equals( rect.size );
        }
        return rval;
    }

    public final Object clone() {
        MeasuredRegion rval = null;
        try {
            // Position and size are replaced by their own clones, so the copy does not hold
            // references to this region's parts; if cloning is refused, the trace is printed and
            // null is returned.
            rval = (MeasuredRegion) super.clone();
            rval.position = (Location) this.position.clone();
            rval.size = (MeasuredSize) this.size.clone();
        } catch ( CloneNotSupportedException ex ) {
            ex.printStackTrace();
        }
        return rval;
    }

    // END ModelBase implementation //////////////////////////////////////////////////////////////////////////////////



    // BEGIN Object implementation /////////////////////////////////////////////////////////////////////////////////////

    // returns the string representation of this object
    public final String toString() {
        return new String( "rectangle: " + this.position + " " + this.size );
    }

    // END Object implementation /////////////////////////////////////////////////////////////////////////////////////

}
