package unnamed;

import com.obtalio.model.MeasuredValue;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Base class for all elements that can be contained in a page.
 */
public abstract class PageElement extends XmlPersistable implements Serializable, Cloneable, DataSource, Transferable, ItemGroup
{
	// Default 90 step
	private static int rotationStep = 90;
	
    // Page descriptor the object belongs to
    private Page page = null;

    // Bounds of this block within page
    private MeasuredRegion bounds = null;
    
    // Selected image rotation angle
    private int rotation = 0;
    
    // Alignment of block inside page
    protected CompassPosition alignment = null;
    
    private String label = null;
    
    // Default background color
    private Color bgColor = null;
    private boolean colorless = false;

     
    /**
     * Clones this element; the copy belongs to no page.
     */
    protected Object clone() throws CloneNotSupportedException {
    	PageElement pe = null;
		try { 
			pe = (PageElement)super.clone();
			// Alignment and bounds are cloned so the copy shares no mutable state. Bounds never set
			// stay null in the copy.
			pe.alignment = (CompassPosition)alignment.clone();
			if (bounds != null) pe.bounds= (MeasuredRegion)bounds.clone();
			// The copy belongs to no page until setPage is called.
			pe.setPage(null); // don't copy page								
		} catch (CloneNotSupportedException e) { e.printStackTrace(); }
		return pe;
    }
    
    /**
     * Returns a copy, or null if cloning fails.
     */
    public final PageElement copy() {
    	PageElement pe = null;
    	// Returns null when cloning fails.
    	try { pe = (PageElement)this.clone(); }
    	catch (CloneNotSupportedException e) {}
    	return pe;
    }
    
    /**
     * Assigns a new parent page to the element.
     */
    public final void setPage(Page page) { this.page = page; }
   
  	/**
  	 * Rotates the given group to the left.
  	 */
  	public final void rotateMinus90(ItemGroup group) { group.rotateMinus90(); }
    
   /**
  	* Rotates the given group to the right.
  	*/
    public final void rotatePlus90(ItemGroup group) { group.rotatePlus90(); }
  
    /**
  	 * Rotates this element 90 degrees to the left.
  	 */
    public final void rotateMinus90() {
      int angle = getRotation();
      // Adding 360 keeps the result non-negative: 0 gives 270.
      angle = (angle - rotationStep + 360) % 360;
      setRotation(angle);
    }
  
     /**
  	  * Rotates this element 90 degrees to the right.
  	  */
    public final void rotatePlus90() {
      int angle = getRotation();
      // For example, 270 gives 0.
      angle = (angle + rotationStep) % 360;
      setRotation(angle);
    }
  
    /**
  	 * Returns the rotation angle of this element.
  	 */
    public final int getRotation() { return rotation; }
  
    /**
  	 * Sets the rotation angle, if it is a right angle.
  	 */
    public final void setRotation(int angle) {
  	  // Angles that are not multiples of 90 are ignored. Values from -360 upward are brought into
  	  // 0..359, so -90 becomes 270.
  	  if (isRightAngle(angle)) rotation = (angle + 360) % 360;
    }
  

    /**
     * Must be implemented by each instance as appropiate, the method
     * given not being null.
     */
	public abstract boolean canImport(MediaItem item); 
	
	/**
     * Adjusts image dimensions inside this image container.
     * Image bounds must fit prior assignment.
     */
    public final void setBounds(MeasuredRegion region) throws InputValueException
    {
        // On a page, bounds that do not fit are ignored silently; without a page, any bounds are
        // accepted.
        if(page != null){
          if(page.fitsBounds(region) == true)
            bounds = region;
        }
        else bounds = region;
    }

    /**
     * Returns the values used for positioning and scaling
     * this image.
     */
    public final MeasuredRegion getBounds()
    {
        return bounds;
    }

	/**
     * Sets default background color.
     */
    public final void setBackgroundColor(Color col)
    {
    	bgColor = col;
    }

    /**
     * Returns default background color.
     */
    public final Color getBackgroundColor()
    {
    	return bgColor;
    }

	public final void setAlignment(CompassPosition alignment) {
		this.alignment = alignment;
	}

	public final CompassPosition getAlignment() {
		return alignment;
	}

    /**
     * Sets whether the background color is ignored.
     */
    public final void setColorless(boolean colorless) {
      this.colorless = colorless;
    }

    public abstract void release();

    public abstract DataFlavor[] getFlavors();
  
    /**
     * True if the background color is ignored. Default false.
     */
    public final boolean isColorless() { return colorless; }

    public abstract void importItem(MediaItem item);
  
    
   private final boolean isRightAngle(int angle) {
 	  // Integer division truncates: 135/90*90 is 90, which is not 135, so 135 is rejected.
 	  if ((angle/90)*90 != angle) return false;
 	  return true;
   }
    
   public PageElement() {
  	// Always created here, so clone and readXml can rely on it.
  	alignment = new CompassPosition();
   }
    
    /**
     * Prints the data of this element to stdout.
     * (Debug only).
     */
    protected final void printBase(int indent)
    {
        String spaces = MimeTypes.indent(indent);

        System.out.println(spaces + "<<<  Element (base class)  >>>" + "\n" +
                           spaces + bounds + "\n" +
                           spaces + "Rotation: " + rotation + "\n" + spaces + alignment);
                           
    }
    
    public abstract void print(int indent);
    
    /**
	 * Loads Xml Element descriptor, which should be an instance
	 * of PageElement, and contains attributes like size, bounds, rotation
	 * and content-specific info.
	 */
	public void readXml(Element element) throws XmlLoadException
	{
		   // Load bounds
		   MeasuredRegion region=null;
		   try {
		       // Any parse failure becomes an XmlLoadException with the same message.
		       region = new MeasuredRegion(
			       new MeasuredValue(readDouble(element, "X"), 1),
			       new MeasuredValue(readDouble(element, "Y"), 1),
			       new MeasuredValue(readDouble(element, "Width"), 1),
			       new MeasuredValue(readDouble(element, "Height"), 1) );
		   }
		   catch(Exception e) { throw new XmlLoadException(e.getMessage()); }

		   int rotAngle = readInt(element, "Rotation");
		   try {
		       // If setBounds throws, the error is printed and the rotation and color setters
		       // below it are skipped.
		       setBounds(region);
			   setRotation(rotAngle);		   
	    	   setColorless(!isTransparent(element, "BgColor"));
	    	   setBackgroundColor(readColor(element, "BgColor"));
		   }
		   catch (InputValueException ive) {
		       ive.printStackTrace();
		   }

	   	   // Outside the try block, so the alignment is read even when setting the bounds fails.
	   	   alignment.setVertical(element.getAttribute("VerticalAlignment"));
	       	       
	}

	/**
	 * Writes element descriptor as XML DOM, including
	 * bounds, rotation, colorless and content-specific data.
	 */
	public void writeXml(Element element) throws XmlLoadException
	{
	    	
	    	// Bounds must be set before writing; coordinates are written as millimetre strings.
	    	writeString(element, "X", getBounds().getX().toMmString());
	    	writeString(element, "Y", getBounds().getY().toMmString());
		    writeString(element, "Height", getBounds().getHeight().toMmString());
		    writeString(element, "Width", getBounds().getWidth().toMmString());
	    	
	    	writeString(element, "VerticalAlignment", alignment.getVerticalName());
	    
	    	writeInt(element, "Rotation", getRotation());
    		// colorless is written back as the transparency flag, matching readXml.
    		writeColor(element, "BgColor", getBackgroundColor(), !isColorless());
	}


	/**
	 * Content-specific.
	 */
   public abstract DataFlavor[] getTransferDataFlavors();
   public abstract boolean isDataFlavorSupported(DataFlavor flavor);
   public abstract Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException;

}
