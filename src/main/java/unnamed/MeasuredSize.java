/*
 * Stores a width and height as MeasuredValues, converts them to AWT Dimensions in pixels or in
 * scaled pixels, and tests whether a point lies within the extent in millimetres. Null arguments
 * become zero-valued MeasuredValues, so both fields are set once any constructor returns. Copies
 * are made with clone, which also clones width and height.
 */
package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;

/**
 * A width/height pair of MeasuredValues.<br/>
 * Units support is provided by MeasuredValue.
 * Maps to Dimension.<br/>
 *<br/>
 */

public class MeasuredSize extends ModelBase {

    private MeasuredValue width = null;
    private MeasuredValue height = null;

    // reused by getPixelSize and getPointSize
    private Dimension cachedSize = new Dimension();

    public MeasuredSize() {
        this.width = new MeasuredValue(0.0);
        this.height = new MeasuredValue(0.0);
    }

    /**
     * A null argument is replaced by a zero value, so later calls such as getPixels and getMm can
     * rely on both fields being set.
     */
    public MeasuredSize( MeasuredValue width, MeasuredValue height ) {
        if ( width == null )
            this.width = new MeasuredValue(0.0);
        else
            this.width = width;
        if ( height == null )
            this.height = new MeasuredValue(0.0);
        else
            this.height = height;
    }

    public MeasuredSize( double xInput, double yInput, int units ) throws Exception {
        this.width = new MeasuredValue( xInput, units );
        this.height = new MeasuredValue( yInput, units );
    }

    public final MeasuredValue getWidth() {
        return this.width;
    }

    public final MeasuredValue getHeight() {
        return this.height;
    }

    // size and bounds

    public final Dimension getPixelSize() {
        this.cachedSize.width = this.width.getPixels();
        this.cachedSize.height = this.height.getPixels();
        return this.cachedSize;
    }

    public final Dimension getPointSize() {
        this.cachedSize.width = this.width.getScaledPixels();
        this.cachedSize.height = this.height.getScaledPixels();
        return this.cachedSize;
    }

    /**
     * The test is inclusive and compares millimetres: with width 100 mm and height 50 mm, a point
     * at (100, 50) fits, while one at (100.5, 20) does not.
     */
    public final boolean fitsWithin( Location inputPoint ) {
        return ( ( inputPoint.getX().getMm() <= this.width.getMm() ) &&
                ( inputPoint.getY().getMm() <= this.height.getMm() ) );
    }

    // BEGIN ModelBase implementation //////////////////////////////////////////////////////////////////////////////////

    public final Object clone() {
        MeasuredSize rval = null;
        try {
            rval = (MeasuredSize) super.clone();
            rval.width = (MeasuredValue) this.width.clone();
            rval.height = (MeasuredValue) this.height.clone();
        } catch ( CloneNotSupportedException ex ) {
            ex.printStackTrace();
        }
        return rval;
    }

    // END ModelBase implementation //////////////////////////////////////////////////////////////////////////////////



    // BEGIN Object implementation //////////////////////////////////////////////////////////////////////////////////

    public final boolean equals( Object input ) {
        boolean rval = false;
        if ( input instanceof MeasuredSize ) {
            MeasuredSize dimension = ( MeasuredSize ) input;
            rval = width.equals( dimension.width ) && height.equals( dimension.height );
        }
        return rval;
    }

    // generates the hash code from the string representation of the object
    public final int hashCode() {
        // The hash is taken from the text of width followed by height, each produced by that
        // value's toString.
        return ( new String("" + this.width + this.height) ).hashCode();
    }

    // returns the string representation of this object
    public final String toString() {
        return new String( "Dimension: width: " + this.width + " height: " + this.height );
    }

    // END Object implementation //////////////////////////////////////////////////////////////////////////////////

}
