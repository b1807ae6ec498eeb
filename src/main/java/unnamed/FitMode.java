package unnamed;

import java.io.Serializable;

/**
 * Fit mode for placing an image: best fit, crop as necessary, scale or fit to width.
 * This class also provides debug string conversions.
 */

public class FitMode implements Cloneable, Serializable {

    /**
     * best fit
     */
    public final static int BEST_FIT = 0;

    /**
     * crop as necessary
     */
    public final static int CROP_AS_NECESSARY = 1;

    /**
     * scale
     */
    public final static int SCALE = 2;

    /**
     * fit to width
     */
    public final static int FIT_TO_WIDTH = 4;

    /**
     * Instance ctor.
     */
    public FitMode() {
        this.setMode( FitMode.BEST_FIT );
    }

    /**
     * Instance ctor.
     * @param mode BEST_FIT (0), or CROP_AS_NECESSARY (1), or SCALE (2), or FIT_TO_WIDTH (4).
     */
    public FitMode(int mode) {
        this.setMode(mode);
    }

    /**
     * @param mode BESTFIT, or CROPASNECESSARY, or SCALE, or FITTOWIDTH.
     */
    public FitMode(String mode) {
        this.setModeByName( mode );
    }

    /**
     * FitMode.BEST_FIT (0), or FitMode.CROP_AS_NECESSARY (1), or FitMode.SCALE (2), or FitMode.FIT_TO_WIDTH (4).
     */
    private int mode = FitMode.BEST_FIT;

    public final int getMode() {
        return this.mode;
    }

    /**
     * @param mode FitMode.BEST_FIT (0), or FitMode.CROP_AS_NECESSARY (1), or FitMode.SCALE (2),
     *             or FitMode.FIT_TO_WIDTH (4); anything else selects BEST_FIT.
     */
    public final void setMode(int mode) {
        // clamp
        switch ( mode ) {
            // Only 0, 1, 2 and 4 are kept. Any other value, including 3, selects BEST_FIT.
            case FitMode.BEST_FIT:
            case FitMode.CROP_AS_NECESSARY:
            case FitMode.SCALE:
            case FitMode.FIT_TO_WIDTH:
                this.mode = mode;
                break;
            default:
                this.mode = FitMode.BEST_FIT;
                break;
        }
    }

    /**
     * @param mode BESTFIT, or CROPASNECESSARY, or SCALE, or FITTOWIDTH (case ignored, words may be
     *             separated by '_' or ' '); anything else selects BEST_FIT.
     */
    public final void setModeByName( String mode ) {
        // A null name selects BEST_FIT.
        if ( mode == null )
            this.mode = FitMode.BEST_FIT;
        else if ( mode.equalsIgnoreCase("BESTFIT") || mode.equalsIgnoreCase("BEST_FIT") || mode.equalsIgnoreCase("BEST FIT") )
            this.mode = FitMode.BEST_FIT;
        else if ( mode.equalsIgnoreCase("CROPASNECESSARY") || mode.equalsIgnoreCase("CROP_AS_NECESSARY") || mode.equalsIgnoreCase("CROP AS NECESSARY") )
            this.mode = FitMode.CROP_AS_NECESSARY;
        else if ( mode.equalsIgnoreCase("SCALE") )
            this.mode = FitMode.SCALE;
        else if ( mode.equalsIgnoreCase("FITTOWIDTH") || mode.equalsIgnoreCase("FIT_TO_WIDTH") || mode.equalsIgnoreCase("FIT TO WIDTH") )
            this.mode = FitMode.FIT_TO_WIDTH;
        else  // default
            this.mode = FitMode.BEST_FIT;
    }

    // Cloneable implementation

    public final Object clone() {
        Object rval = null;
        try {
            // A shallow copy is complete because the only state is an int.
            rval = super.clone();
        } catch ( CloneNotSupportedException ex ) {
            ex.printStackTrace();
        }
        return rval;
    }

    // returns short version of mode name
    public final String getModeName() {
        // These names read back through setModeByName, since "BestFit" matches "BESTFIT" when case
        // is ignored. An unknown mode is reported as "BestFit".
        String rval = "BestFit";
        switch ( this.mode ) {
            case FIT_TO_WIDTH:
                rval = "FitToWidth";
                break;
            case SCALE:
                rval = "Scale";
                break;
            case CROP_AS_NECESSARY:
                rval = "CropAsNecessary";
                break;
            default:  // case BEST_FIT:
        }
        return rval;
    }

    // Object implementation

    public final String toString() {
        // The setters keep mode to the four values, so the default branch leaves null only for a
        // mode set by other means. These forms also read back through setModeByName.
        String rval = null;
        switch ( this.mode ) {
            case BEST_FIT:
                rval = "Best Fit";
                break;
            case CROP_AS_NECESSARY:
                rval = "Crop as Necessary";
                break;
            case SCALE:
                rval = "Scale";
                break;
            case FIT_TO_WIDTH:
                rval = "Fit to width";
                break;
            default:
        }
        return rval;
    }

    public final boolean equals(Object test) {
        if ( !(test instanceof FitMode)) // verify type
            return false;
        FitMode fm = (FitMode)test;
        // Equal when the modes are equal.
        return this.mode == fm.mode;
    }

    public final int hashCode() {
        return this.mode;
    }
}
