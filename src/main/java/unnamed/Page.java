package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A page holding elements laid over a background.
 */
public class Page extends BaseResource implements Serializable, Cloneable, DataSource
{
  // Basic info
  private PageInfo info = null;
  
  // Vector holding all the elements
  protected Vector elements = new Vector();

  // Texture used for page background
  protected Background background = null;
  
  protected int pageType;
  
  // DataFlavors for copy / paste
  public static final DataFlavor pageFlavor;
  static {
		try {
            // Any failure here is rethrown unchanged out of the static initializer, so Page itself
            // fails to initialize.
            Class pageClass=Class.forName("unnamed.Page");
            pageFlavor=new DataFlavor(pageClass,"PageFlavor");
		} catch (Throwable t) {
			throw Page.<RuntimeException>rethrow(t);
        }
	}
  /**
   * Static fields initialize in text order, so these arrays must stay below the block that sets
   * pageFlavor.
   */
  public static DataFlavor pageFlavors[]={pageFlavor};
  /**
   * getFlavors reports all three flavors, while the transfer methods offer only the page flavor.
   */
  public static DataFlavor allFlavors[]={pageFlavor,Background.backgroundFlavor,Album.ALBUM_FLAVOR};
 
  /**
   * Returns an empty page.
   */
  public static final Page createBlank(MeasuredSize size) {
  	// A null size gives null rather than a page.
  	if (size == null) return null;
  	Page page = new Page("Blank page", 1, 
  	                      size, "This is a blank page");
  	try {
      // A configuration failure is only printed; the page is still returned, without a provider
      // id.
      page.setComponent(new ProviderId(Services.getPaths().getProviderName(), "Blank page"));
    }
  	catch (ConfigException e) { e.printStackTrace(); }
  	return page;
  }
 
  public Page() {
  	// Type 2 is what getTypeName shows as "Inside Page".
  	pageType = 2;
  }

  /**
   * Creates a page of the given name, type, size and description.
   */
  public Page(String name, int pageType, MeasuredSize size, String description)
  {
    // Info is applied before the background, so the size check in setBackground compares against
    // this page's size.
    applyInfo(name, size, description);
    this.pageType = pageType;
    setBackground(Background.getBlankBackground(size));
  }

  public MediaItem asItem() {
  	// The copy comes from clone, so it holds deep copies of the elements.
  	return (Page)clone();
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
   * Returns a copy of this page. Source and destination have
   * the same Id. The background is a reference only.
   */
  public final Page copyPage(){
    return (Page)asItem();
  }  
  

  /**
   * Returns an enumeration of the elements in this page.
   */
  public final ElementEnumerator getElementIterator()
  {
    return new ElementEnumerator(elements);
  }

  /**
   * Returns the number of elements in this page.
   */
  public final int getElementCount()
  {
    return elements != null ? elements.size() : 0;
  }

  /**
   * Specifies a background.
   * Flyweight pattern.
   */
  public final void setBackground(Background bg)
  {
	// Passing the current background is a no-op, so its retain count is unchanged.
	if (bg == background) return;
	// A background of a different size is ignored silently.
	if (bg != null && !bg.getSize().equals(getSize())) return;
  	// The old background is released before being replaced. A null argument falls back to the
  	// shared blank background of this size.
  	getBackground().release();
  	if (bg == null) {
  		background = Background.getBlankBackground(getSize());	
  	}
  	else background = bg;
  	background.retain();
  }

  /**
   * If no background is specified yet, returns
   * the blank default background.
   */
  public final Background getBackground()
  {
	if (background == null)
		background = Background.getBlankBackground(getSize());
    return background;
  }

  public final int getPageType()
  {
  	return pageType;
  }

  /**
   * Returns a readable name for the page type.
   */
  public final String getTypeName()
  {
  	// Unknown page types give an empty string.
  	String typeName = new String();
  	switch (pageType) {
  		case 1: typeName = "Blank Page"; break;
  		case 2: typeName = "Inside Page"; break;
  		case 3: typeName = "Index Page"; break;
  	}
  	return typeName;
  }
  

  /**
   * Checks if given element would fit inside this page's bounds.
   */
  public final boolean fitsBounds(MeasuredRegion region)
  {
    if(region == null) return false;
    
    Location botRight = region.getBottomRight();
    
    // Only the bottom-right corner is tested against the page size.
    return getSize().fitsWithin(botRight);
  }
  

  /**
   * Prints the data of this page to stdout.
   * (Debug only).
   */
  public final void print(int indent)
  {
    String spaces = MimeTypes.indent(indent);
    
    System.out.println(spaces + "<<<  Page  >>>" + "\n");

    getInfo().dump(indent);

    System.out.println(spaces + "Context: " + getTypeName());

    background.print(indent+1);

    System.out.println(spaces + "List of elements:");
    System.out.println(spaces + ".................");
    
    PageElement pe=null;
    ElementEnumerator imEnum = getElementIterator();
    // The enumerator signals the end by returning null.
    while((pe = imEnum.next()) != null) {
      pe.print(indent+1);
    }
  }

  /**
   * Equality test. 
   */
  public final boolean equals(Object o)
  {
    if(!(o instanceof Page)) return false;
    
    try{
      Page other = (Page)o;
      
      // Equality is by fingerprint. Any exception during the comparison gives false.
      return getFingerprint().equals(other.getFingerprint() );
    }
    catch(Exception e){
      return false;
    }
      
  }

  /**
   * Name of descriptor
   */
  public final String toString()
  {
  	return getName();
  }

  /**
   * Clones this instance with a deep copy of each contained element.
   */
  public final Object clone()
  {
    Page clone = null;

    try{
      clone = (Page)super.clone();
      // super.clone is shallow, so the clone gets its own vector instead of sharing the element
      // list.
      clone.elements=new Vector();
      
      ElementEnumerator imEnum = getElementIterator();
      PageElement element=null,elementCopy=null;
      while((element = imEnum.next()) != null) {
       elementCopy=(PageElement)element.clone();
       // Each copied element is reparented to the clone.
       elementCopy.setPage(clone);
       clone.elements.addElement(elementCopy);
     }
     
      clone.info = getInfo().copy();

      // The background is shared by reference, not copied; the clone takes its own retain.
      clone.getBackground().retain();

    }
    catch(CloneNotSupportedException e){
      e.printStackTrace();
    }

    return clone;
  }

  /**
   * Returns container for basic info.
   */
  protected final PageInfo getInfo()
  {
    // Created lazily, so callers never get null.
    if(info == null)
        info = new PageInfo();
        
    return info;
  }

  public final void readXml(Element element) throws XmlLoadException
  {
	super.readXml(element);
  }

  public final void setComponent(XmlPersistable storeElement)
  {
    // Component types other than these three are ignored.
    if(storeElement instanceof PageElement)
      elements.addElement(storeElement);
    else if(storeElement instanceof Background)
      setBackground((Background)storeElement);
    else if (storeElement instanceof ProviderId)
    	setStore((ProviderId)storeElement);
  }

  public final XmlPersistable[] getComponents()
  {
    // Layout: elements first, then the background when it has an image, then the provider id last.
    // With 3 elements and an image, the length is 5: slots 0-2 hold elements, 3 the background, 4
    // the id.
    int addCount = 1; // for provider_id component
    addCount += getElementCount();
    addCount += (getBackground().getPhoto() != null) ? 1 : 0;

    XmlPersistable[] storeElements = new XmlPersistable[addCount];
    
    if(storeElements.length > 1){
      if(getElementCount() > 0)
        elements.toArray(storeElements);    
            
      // The background is written after toArray, because toArray nulls the slot after the last
      // element when the array is larger.
      if(getBackground().getPhoto() != null)
        storeElements[addCount -2] = background;
    }

		// always add provider_id component
		storeElements[addCount-1] = store;

    return storeElements;
  }

  public final void writeXml(Element element) throws XmlLoadException
  {
    super.writeXml(element);
  }
  
  public DataFlavor[] getFlavors(){
  	return allFlavors;
  }
  
  /**
   * Only backgrounds and pages can be dropped on a page.
   */
  public final boolean canImport(MediaItem item){
  	// Only backgrounds and pages are accepted, and only when their size matches this page.
  	if (!(item instanceof Background) && !(item instanceof Page)) return false;
  	return getInfo().isSameSize(item);
  }

  public void importItem(MediaItem item){
  	if (item instanceof Background) setBackground((Background)item);
  	else if (item instanceof Page) mergeFrom((Page)item);
  }
  
  // -- TRANSFERABLE interface --
  public synchronized DataFlavor[] getTransferDataFlavors(){
	  return pageFlavors;
 }
  
  public boolean isDataFlavorSupported(DataFlavor flavor){
	  boolean isIt=false;
	  int length=Page.pageFlavors.length;
	  for(int i=0;i<length;i++){
		  if(flavor.equals(Page.pageFlavors[i])){
			  isIt=true;
			  break;
		  }
	  }
	  return isIt;
  }
  
  public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException{
	  // Returns this page itself, not a copy.
	  if(flavor.equals(Page.pageFlavors[0])){
		  return this;
	  }else{
		  throw new UnsupportedFlavorException(flavor);
	  }
  }
  
  
  
  
  /**
   * Merges new page from a dropped one. 
   * Only pages of the same size are merged.
   */
  private final void mergeFrom(Page dropped) {
  	// A dropped page of a different size leaves this page untouched.
  	if (!dropped.getSize().equals(getSize())) return;
	// Save old elements
	Vector photos = new Vector(5), texts  = new Vector(5);
	// Old images and texts are split by kind and keep their order, so they pair one to one with
	// dropped elements of the same kind.
	ElementEnumerator enumerator = getElementIterator();
    PageElement pe=null,copy=null;
	while ((pe = enumerator.next())!=null) {
		if (pe instanceof ImageElement) photos.addElement(pe);
		else if (pe instanceof TextElement) texts.addElement(pe);
	}
	ElementEnumerator imEnum = new ElementEnumerator(photos);
	ElementEnumerator txEnum = new ElementEnumerator(texts);
	
	ImageElement oldImage = (ImageElement)imEnum.next();
	TextElement oldTextel = (TextElement)txEnum.next();

    // Remove old elements
    elements.removeAllElements();
    
    // Copy the dropped elements, keeping old photos and texts
    enumerator = dropped.getElementIterator();
	TextElement txel;
	while ((pe = enumerator.next())!=null) {
		// The dropped elements are copied, so the dropped page keeps its own.
		copy = pe.copy();
		copy.setPage(this);
		elements.addElement(copy);
		if (copy instanceof ImageElement) {
			if (oldImage != null) {
				Photo pic = oldImage.getPhoto();
				if (pic != null) {
					// setPhoto receives a copy of the old photo, then the local handle is
					// released.
					Photo backup = (Photo)pic.asItem();
					((ImageElement)copy).setPhoto(backup,oldImage.getRotation());	
					backup.release();
				}
				oldImage = (ImageElement)imEnum.next();
			}
		}
		else if (copy instanceof TextElement) {
			if (oldTextel != null) {
				txel  = oldTextel;
				String oldText = txel.getText();
				// An empty old text leaves the dropped element's text and style as they are.
				if (oldText != null && oldText.length()>0) {
					txel = (TextElement)copy;
					txel.setText(oldText);
					txel.setFont(oldTextel.getFont());
					txel.setColor(oldTextel.getColor());
					txel.setAlignment(oldTextel.getAlignment());
				}
				// An old text is used up only when a dropped text element takes it.
				oldTextel = (TextElement)txEnum.next();
			}
		}
	}

    // Release the photos left over
    while (oldImage != null) {
		// Old images that no dropped element took are released.
		oldImage.release();
		oldImage = (ImageElement)imEnum.next();
    }
  }

  /**
   * Throws the given throwable unchanged, checked or not.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
  	// The cast is erased at run time, so any Throwable passes through unchecked. The return type
  	// lets callers write "throw".
  	throw (T)t;
  }
  
}
