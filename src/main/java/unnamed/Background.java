package unnamed;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Element;

public class Background extends BaseResource implements Cloneable, PageContainer
{
  // Image used for this background
  private Photo image = null;

  // Tile texture on true, scale texture on false
  private boolean tile = false;

  // Basic page info
  private RotatedPageInfo info = null;

  // Scale settings
  private FitMode scale = new FitMode(0);
  
  
  // Currently selected rotation angle
  private int rotation;
    
  // Default background color
  private Color bgcolor = null;
  private boolean colorless = false;  
  
  // DataFlavors for copy / paste
  public static final DataFlavor backgroundFlavor;
  static {
		try {
            // Any failure is rethrown unchanged out of the static initializer.
            Class backgroundClass=Class.forName("unnamed.Background");
            backgroundFlavor=new DataFlavor(backgroundClass,"BackgroundFlavor");
		} catch (Throwable t) {
			throw Background.<RuntimeException>rethrow(t);
        }
	}
  public static DataFlavor backgroundFlavors[]={backgroundFlavor};
  
  // Static list of default backgrounds of different sizes 
  private static Vector backgrounds = new Vector(2);
  
  /**
   * Each size keeps one shared blank background, held for the life of the class; the first entry
   * with an equal size is returned.
   */
  public static final Background getBlankBackground(MeasuredSize size)
  {
    ElementIterator2 enumerator = new ElementIterator2(backgrounds);
    
    Background b = null;     
    while((b = enumerator.next()) != null) {
      if(b.getSize().equals(size)) return b;
    }
    
    Background blank = new Background(Messages.getMessage("BLANK_BACKGROUND_NAME"), size, 
    				          Messages.getMessage("BLANK_BACKGROUND_DESCRIPTION"));
    // Cached before returning, so later calls with an equal size get this same instance.
    backgrounds.addElement(blank);
    return blank;
  }
 
  public Background() { }
  
  /**
   * Creates a background of the given name and size. The name
   * is used as description when none is given.
   */
  public Background(String name, MeasuredSize size, String description)
  {
    // A null description falls back to the name.
    applyInfo(name, size, description != null ? description : name);
  }

  public final MediaItem asItem() {
  	// Returns itself, not a copy.
  	return this;
  }
  
  /**
   * Attaches an observer.
   */
  public final void addObserver(Observer observer)
  {
    getInfo().addObserver(observer);
  }

  /**
   * Removes an <code>Observer</code> if attached.
   *
   * @see #addObserver
   */
  public final void removeObserver(Observer observer)
  {
    getInfo().removeObserver(observer);
  }

  /**
   * Sets whether the texture is tiled (true) or scaled (false).
   */
  public final void setTile(boolean tiling)
  {
    tile = tiling;
  }
  
  /**
   * Sets the background color.
   */
  public final void setColor(Color color)
  {
    bgcolor = color;
  }  
  
  /**
   * Sets whether the background color is ignored.
   */
  public final void setColorless(boolean colorless)
  {
    this.colorless = colorless;
  }    
  
  

  /**
   * True if the texture is tiled. Default false.
   */
  public final boolean isTile()
  {
    return tile;
  }
  
  /**
   * True if the background color is ignored. Default false.
   */
  public final boolean isColorless()
  {
    return colorless;
  }

  /**
   * Returns container for basic info.
   */
  protected final PageInfo getInfo()
  {
    if(info == null)
        info = new RotatedPageInfo();
        
    return info;
  }

  /**
   * Name of descriptor
   */
  public final String toString()
  {
  	return getName();
  }

  public final void print(int indent)
  {
    String spaces = MimeTypes.indent(indent);

    System.out.println(spaces + "<<<  Background  >>>" + "\n" + spaces + 
                                "Tile: " + tile + "\n");

    info.dump(indent);
  }

  /**
   * Creates a copy of this Background with its own info container.
   */
  public final Object clone()
  {
    Background clone = null;

    try{
      clone = (Background)super.clone();
    
      // Only the info container is copied; the image, scale and color are shared with the
      // original.
      clone.info = (RotatedPageInfo)info.copy();
    }
    catch(CloneNotSupportedException e){
      e.printStackTrace();
    }

    return clone;
  }

  /**
   * Equality test. By fingerprint.
   */
  public final boolean equals(Object o)
  {
    if(!(o instanceof Background)) return false;
    
    try{
      Background other = (Background)o;
      
      return getFingerprint().equals(other.getFingerprint() );
    }
    catch(Exception e){
      return false;
    }
      
  }

  public final synchronized DataFlavor[] getTransferDataFlavors() {
	  return backgroundFlavors;
  }
  
  public final Color getColor() {
	  return bgcolor;
  }
  
  public final boolean isDataFlavorSupported(DataFlavor flavor){
	  boolean isIt=false;
	  int length=Background.backgroundFlavors.length;
	  for(int i=0;i<length;i++){
		  if(flavor.equals(Background.backgroundFlavors[i])){
			  isIt=true;
			  break;
		  }
	  }
	  return isIt;
  }
  
  public final synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException{
	  if(flavor.equals(backgroundFlavors[0])) return this;
	  else throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Loads Background descripror.
   */
  public final void readXml(Element element) throws XmlLoadException
  {
    super.readXml(element);
    // Custom to this class
    setScale(new FitMode(element.getAttribute("Scale")));
    setColor(readColor(element, "BgColor"));
    // colorless holds the negation of the attribute's transparency flag. writeXml passes
    // !isColorless() back, so the flag round-trips.
    setColorless(!isTransparent(element, "BgColor"));
    // The rotation is stored as read, with no range check.
    setRotation(readInt(element, "Rotation"));
    setTile(readBoolean(element, "Tile"));
  }

  public final void setComponent(XmlPersistable storeElement)
  {
    if(storeElement instanceof Photo)
      setImage((Photo)storeElement, rotation);
    else if (storeElement instanceof ProviderId)
    	setStore((ProviderId)storeElement);
  }

  public final XmlPersistable[] getComponents()
  {
    // Always two slots; the image slot is null when no image is set.
    XmlPersistable[] comps = new XmlPersistable[2];

    comps[0] = image;
    comps[1] = super.store;

    return comps;
  }

  public final void writeXml(Element element) throws XmlLoadException
  {
    super.writeXml(element);
    // Custom to this class
    writeString(element, "Scale", getScale().getModeName());
    writeColor(element, "BgColor", getColor(), !isColorless());
    writeInt(element, "Rotation", getRotation());
    writeBoolean(element, "Tile", isTile());
  }

  public final Photo getPhoto(){
    return image;
  }

  public final void setImage(Photo pic, int angle) {
  	// A null photo leaves the current image unchanged.
  	if (pic != null) {
		image = pic;
  	}
  }

  public final void setScale(FitMode m)
  {
  	scale = m;
  }

  public final FitMode getScale()
  {
    return scale;
  }

  public final void rotateMinus90(ItemGroup group)
  {
    // The given group turns through its own rotateMinus90; rotatePlus90(group) turns it the other way.
    group.rotateMinus90();
  }

  public final void rotatePlus90(ItemGroup group)
  {
    group.rotatePlus90();
  }

  public final void rotateMinus90()
  {
    int angle = getRotation();
    // Java % keeps the sign of the dividend, so 0 gives -90 and 90 gives 0.
    angle = (angle - 90) % 360;

    setRotation(angle);
  }

  public final void rotatePlus90()
  {
    int angle = getRotation();
    // For example, 270 gives 0 and 180 gives 270.
    angle = (angle + 90) % 360;

    setRotation(angle);
  }

  public final void setRotation(int angle)
  {
    rotation = angle;
  }

  public final int getRotation()
  {
    return rotation;
  }

  /**
   * Throws the given throwable unchanged, checked or not.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    throw (T)t;
  }
}
