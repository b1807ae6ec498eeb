package unnamed;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Base for objects that read and write their state as attributes of XML elements.
 */

public abstract class XmlPersistable implements Serializable {

    /**
     * Reads this object's own attributes from the element.
     */
    public abstract void readXml( Element root ) throws XmlLoadException;

    /**
     * Receives a child object persisted as its own element.
     */
    public abstract void setComponent( XmlPersistable component );

    public abstract XmlPersistable[] getComponents();

    public abstract void writeXml( final Element root ) throws XmlLoadException;

    /**
     * This helper will parse an int from the attribute
     * String returned from a call to Element.getAttribute(String).
     * @param root
     * @param attName name of the attribute that you wish to parse as a int.
     * @return int parsed from String data.
     * @see Integer#parseInt(String)
     */
    protected final int readInt(Element root, String attName) throws XmlLoadException {
        // Absent or empty attributes raise XmlLoadException. Non-numeric text raises an unchecked
        // NumberFormatException that is not wrapped.
        return Integer.parseInt( this.readAttribute( root, attName ) );
    }

    /**
     * This helper will parse a double from the attribute
     * String returned from a call to Element.getAttribute(String).
     * @param root
     * @param attName
     * @return double parsed from String data.
     * @see Double#parseDouble(String)
     */
    protected final double readDouble(Element root, String attName)
            throws XmlLoadException {
        String att = this.readAttribute(root, attName);
        return Double.parseDouble(att);
    }

    /**
     * This helper will parse a boolean from the attribute
     * String returned from a call to Element.getAttribute(String).
     * @param root
     * @param attName
     * @return boolean parsed from String data.
     * @see Boolean#valueOf(String)
     */
    protected final boolean readBoolean(Element root, String attName)
            throws XmlLoadException {
        String att = this.readAttribute(root, attName);
        // Only "true", in any case, gives true. The "True" and "False" written by writeBoolean
        // read back correctly.
        return Boolean.valueOf(att).booleanValue();
    }

    protected final boolean isTransparent(Element root, String attName) {
        // compare ignoring case
        if( root.getAttribute( attName ).equalsIgnoreCase( "Transparent" ) )
            return true;
        return false;
    }

    /**
     * This helper method will attempt to parse a Color
     * from the attribute with the name provided.  If the attribute is "Transparent",
     * or does not hold exactly three tokens, new Color( 8, 8, 8 ) will be returned.
     * The formatting is: "R G B" (inverted) or "Black" or "White" or "Transparent".
     * @param root
     * @param attName
     * @return Color parsed from String data
     */
    protected final Color readColor( Element root, String attName )
    throws XmlLoadException {
        // Transparent and malformed values both read as Color(8, 8, 8). Stored components are
        // inverted. For example, "245 235 225" reads as (10, 20, 30), and writeColor writes that
        // color back as "245 235 225".
        if( this.isTransparent(root, attName) )
            return new Color( 8, 8, 8 );
        if( root.getAttribute( attName ).equalsIgnoreCase( "Black" ) )
            return Color.black;
        if( root.getAttribute( attName ).equalsIgnoreCase( "White" ) )
            return Color.white;
        StringTokenizer tokens = new StringTokenizer( root.getAttribute( attName ) );
        try {
            if( tokens.countTokens() != 3 )
                return new Color( 8, 8, 8 );
            int red = this.parseColorComponent( tokens.nextToken() );
            int green = this.parseColorComponent( tokens.nextToken() );
            int blue = this.parseColorComponent( tokens.nextToken() );
            return new Color( red, green, blue );
        } catch( NoSuchElementException e ) {
            throw new XmlLoadException( e.getMessage() );
        }
    }

    /**
     * Writes the color as "Transparent", "Black", "White" or in this form: R G B (each inverted)
     * @param root
     * @param attName
     * @param color
     * @param isTransparent
     */
    protected final void writeColor( Element root, String attName, Color color, boolean isTransparent ) {
        // Alpha is not written. Pure black and pure white are stored by name, and every other
        // color as inverted components.
        if( isTransparent )
            root.setAttribute( attName, "Transparent" );
        else if( color.getRed() == 0 && color.getGreen() == 0 && color.getBlue() == 0 )
            root.setAttribute( attName, "Black" );
        else if( color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255 )
            root.setAttribute( attName, "White" );
        else
            root.setAttribute( attName,
                    Integer.toString( 255 - color.getRed() ) + ' ' +
                            Integer.toString( 255 - color.getGreen() ) + ' ' +
                            Integer.toString( 255 - color.getBlue() ) );
    }

    /**
     * This helper will write an int into the attribute
     * with a call to Element.setAttribute(String, String).
     * @param root
     * @param attName name of the attribute that you wish to write as a int.
     * @param value int to write into String data.
     */
    protected final void writeInt( Element root, String attName, int value )
            throws XmlLoadException {
        this.writeAttribute( root, attName, Integer.toString( value ) );
    }

    /**
     * This helper will write a double into the attribute
     * with a call to Element.setAttribute(String, String).
     * @param root
     * @param attName
     * @param value double to write into String data.
     */
    protected final void writeDouble( Element root, String attName, double value )
            throws XmlLoadException {
        this.writeAttribute( root, attName, Double.toString( value ) );
    }

    /**
     * This helper will write a boolean into the attribute
     * with a call to Element.setAttribute(String, String).
     * @param root
     * @param attName
     * @param value boolean to write into String data.
     */
    protected final void writeBoolean( Element root, String attName, boolean value )
            throws XmlLoadException {
        this.writeAttribute( root, attName, value ? "True" : "False" );
    }

    /**
     * This helper will write a String into the attribute
     * with a call to Element.setAttribute(String, String).
     * @param root
     * @param attName
     * @param value String to write into String data.
     */
    protected final void writeString( Element root, String attName, String value )
            throws XmlLoadException {
        this.writeAttribute( root, attName, value );
    }

    // ***********************************************************************
    // This method returns the value of an attribute in the document.
    // ***********************************************************************
    private final String readAttribute(Element root, String attName) throws XmlLoadException {
        if (attName == null)
            throw new XmlLoadException("Input attribute name is null");
        String value = root.getAttribute(attName);
        // An empty value counts as missing, so a value skipped by writeAttribute fails on a typed
        // read.
        if ( ( value == null ) || value.length() == 0 )
            throw new XmlLoadException( "Attribute " + attName + " not found" );
        return value;
    }

    // ***********************************************************************
    // This method writes the value of an attribute in the document.
    // Null or empty values are not written.
    // ***********************************************************************
    private final void writeAttribute( Element root, String attName, String value ) throws XmlLoadException {
        if (attName == null) {
            throw new XmlLoadException("Input attribute name is null");
        }
        // Values skipped here read back as absent. The typed readers then throw XmlLoadException.
        if ( ( value != null ) && ( value.length() != 0 ) )
            root.setAttribute( attName, value );
    }

    // This method will clamp the parsed String into the range between
    // 0 and 255, inverted (so that black is high and white is low) for usage as a
    // typical color as defined in Java. Unparsable text counts as 0.
    private final int parseColorComponent( String source ) {
        // Clamped to 0..255, then inverted. For example, "300" gives 255 and then 0, "-5" gives 0
        // and then 255, and "abc" counts as 0 and gives 255.
        int result = 0;
        try {
            result = Integer.parseInt( source );
        } catch( NumberFormatException e ) {
        }
        if( result < 0 )
            result = 0;
        else if( result > 255 )
            result = 255;
        // invert it
        result = 255 - result;
        return result;
    }

}
