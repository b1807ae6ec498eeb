package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.net.URL;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Contains data representing an album model.
 */
public class Album extends BaseResource
                       implements Serializable, Cloneable, DataSource{

  public static final Integer NO_PAGE_INDEX = new Integer(-1);
  
  private int binding = 0;
  private boolean separateCover = true;
  private int readingDirection = 0;
  // Basic album info
  private PageInfo info = null;

  private URL url = null;

  // Primary album data.
  protected CoverItem cover = null;
  protected PagesElement pages = null;
  protected Page firstItem = null;
  protected Page lastItem = null;
  // Cached album layout data.
  private transient java.util.Vector cachedItems = null;
  private transient java.util.Vector cachedIcons = null;
  private int cacheState = 2;
  public static final DataFlavor ALBUM_FLAVOR;
  public static DataFlavor[] flavors;
  public static DataFlavor[] transferFlavors;

  private int thickness = 0;

  static {
    try {
      ALBUM_FLAVOR = new DataFlavor(Class.forName("unnamed.Album"), "AlbumFlavor");
      flavors = new DataFlavor[]{ ALBUM_FLAVOR };
      transferFlavors = new DataFlavor[]{CoverItem.COVER_FLAVOR};
    } catch (ClassNotFoundException e) {
      throw new ExceptionInInitializerError(e);
    }
  }



  /**
   * Implements the "clone" method for duplicating the Album.
   */
  public final MediaItem asItem(){
    return (Album)clone();
  }

  public final Album copyAlbum(){
    return (Album)clone();
  }

  public final void addObserver(Observer observer){
    getInfo().addObserver(observer);
  }

  public final void removeObserver(Observer observer){
    getInfo().removeObserver(observer);
  }

  /**
   * Overrides the Object.clone() method for the Album objects.
   *
   * @return a clone of an original object
   */
  public final Object clone() {
    Album clone = null;
    try{
      clone = (Album)super.clone();

      clone.info = (PageInfo)getInfo().clone();

      if(cover != null){
        clone.cover = (CoverItem)cover.clone();
      }
      else{
        clone.cover = null;
      }

      if(pages != null){
        clone.pages = (PagesElement)pages.clone();
      }
      
      clone.cachedIcons = null;
      clone.cachedItems = null;
    }
    catch(CloneNotSupportedException e){
      e.printStackTrace();
    }
    return clone;
  }
  
  /**
   * Returns a vector of album items.
   */

  public final java.util.Vector getItems(){
    // If cache data were destroyed, build it.
    if ( cachedItems == null )
      buildCache();

    return cachedItems;
  }


  /**
   * Returns a vector of album icons.
   */
  public final java.util.Vector getIcons(){
    // If cache data were destroyed, build it.
    if ( cachedIcons == null )
      buildCache();

    return cachedIcons;
  }

  /**
   * Sets album binding (stitch or spiral).
   */
  public final void setBinding(String objBinding) throws InputValueException {
    if ( objBinding.equalsIgnoreCase("Stitch") ){
      binding = 1;
    }else if(objBinding.equalsIgnoreCase("Spiral")){
      binding = 0;
    }else{
      throw new InputValueException("Input binding value is not allowed.");
    }
    // Need to rebuild cache.
    cachedItems = null;
    setLayoutState();
  }

  /**
   * Returns the name of the album binding.
   *
   * @return name of the album binding.
   */
  public final String getBinding(){
    if ( binding == 0 ){
      return "Spiral";
    }
    else{
      return "Stitch";
    }
  }

  /**
   * Sets Album cover.
   * Note: cover should be compatible with the album page size.
   *
   * @param coverItem album cover object
   */
  public final void setCover(CoverItem coverItem) throws InputValueException{
    if( !isCoverSizeMatching(coverItem) ){
      throw new InputValueException("Input cover is not matching the required size for page.");
    }
    cover = coverItem;
    cachedItems = null;
  }

  /**
   * Returns album cover object.
   *
   * @return album cover object
   */
  public final CoverItem getCover(){
    return cover;
  }

  /**
   * Returns PagesElement.
   *
   * @return PagesElement object
   */
  public final PagesElement getPages(){
    return pages;
  }

  /**
   * Sets whether the album has a separate cover.
   *
   * @param separateCover - true if separate cover
   */
  public final void setSeparateCover( boolean separateCover ){
    this.separateCover = separateCover;
    cachedItems = null;
    cachedIcons = null;
  }

  /**
   * Sets album thickness (small, medium or large).
   */
  public final void setThickness(String thicknessName)
                                                    throws InputValueException {
    if ( thicknessName.equalsIgnoreCase("Small") ){
      thickness = 0;
    }else if(thicknessName.equalsIgnoreCase("Large")){
      thickness = 2;
    }else if(thicknessName.equalsIgnoreCase("Medium")){
      thickness = 1;
    }else{
      throw new InputValueException("Input thickness value is not allowed .");
    }
  }


  /**
   * Returns whether the album has a separate cover.
   *
   * @return - true if separate cover
   */
  public final boolean isSeparateCover(){
    return separateCover;
  }

  /**
   * Overrides parent method for printing an object name.
   *
   * @return the Album name
   */
  public final String toString(){
    return getName();
  }

  /**
   * Sets reading direction.
   *
   * @param objReadingDirection album reading direction
   */
  public final void setReadingDirection(String objReadingDirection)
                      throws InputValueException {
    if ( objReadingDirection.equalsIgnoreCase("LeftToRight")  ){
      readingDirection = 0;
    }
    else if(objReadingDirection.equalsIgnoreCase("RightToLeft")){
      readingDirection = 1;
    }
    else if(objReadingDirection.equalsIgnoreCase("DownUP")){
      readingDirection = 2;
    }
    else{
      throw new InputValueException("Input reading direction is not allowed.");
    }
    cachedItems = null;
  }

  /**
   * Returns a reading direction.
   *
   * @return reading direction
   */
  public final String getReadingDirection(){
    switch ( readingDirection ){
      case 0 : return "LeftToRight";
      case 1 : return "RightToLeft";
      case 2 : return "DownUP";
      default : return "LeftToRight";
    }
  }

  /**
   * Verifies if cover is having valid size for this Album.
   */
  public final boolean isCoverSizeMatching(CoverItem coverObj){
    if(coverObj == null){
      return true;
    }
    double pageWidth = getSize().getWidth().getValue();
    double pageHeight = getSize().getHeight().getValue();

    double coverWidth = coverObj.getSize().getWidth().getValue();
    double coverHeight = coverObj.getSize().getHeight().getValue();

    if( coverWidth >= 2*pageWidth && coverHeight >= pageHeight){
      return true;
    }else if( coverWidth >= pageWidth && coverHeight >= 2*pageHeight){
      return true;
    }
    return false;
  }

  /**
   * Prints an Album.
   */
  public final void printAlbum(int level){
    String indent = MimeTypes.indent(level);
    System.out.print( indent+"--------------------------------------------"+
    "\n"+indent+"<<<  Album  >>>"+"\n"+indent+
    "Size: "+getSize()+"\n"+indent+"Reading direction: "+
    readingDirection+"\n"+indent+"Binding: "+binding+
    "\n"+indent+"Separate cover: "+separateCover+"\n"+
    indent+"Template name: "+getName()+"\n");

    // Rebuild the cache.
    buildCache();
    cover.print( level + 1 );
    pages.printPages( level + 1 );
  }
  
  /**
   * Returns album info.
   */
  protected final PageInfo getInfo() {
    if ( info == null ) {
      info = new PageInfo();
    }
    return info;
  }

  public final void readXml(Element element) throws XmlLoadException {
    super.readXml(element);

    try{
      setReadingDirection(element.getAttribute("Direction"));
      setThickness(element.getAttribute("Thickness"));
      setBinding(element.getAttribute("Binding"));
    }
    catch( InputValueException ive ){
      throw new XmlLoadException(ive.getMessage());
    }
    setSeparateCover(readBoolean(element, "SeparateCover"));
  }

  /**
   * Sets child element. Element types: pages element, cover, resource
   * store.
   *
   * @param component resource component object to set
   */
  public final void setComponent(XmlPersistable component){
    if(component instanceof PagesElement){
      pages = (PagesElement)component;
      pages.setPageFormat(getSize());
    }else if(component instanceof CoverItem){
      cover = (CoverItem)component;
    }else if(component instanceof ProviderId){
      setStore((ProviderId)component);
    }
  }

  /**
   * Returns children Albums, Pages...
   *
   * @return array of child objects of this object
   */
  public final XmlPersistable[] getComponents(){
    XmlPersistable[] components = null;
    int componentCount = 1;
    if ( cover != null ){
      componentCount++;
    }
    if( pages != null ){
      componentCount++;
    }

    components = new XmlPersistable[componentCount];
    int i = 0;
    if(cover != null) components[i++] = cover;
    if(pages != null) components[i++] = pages;

    components[i] = this.store;
    return components;
  }

  public final void writeXml(Element element) throws XmlLoadException {
    super.writeXml(element);

    writeString(element, "Direction", getReadingDirection());
    writeBoolean(element, "SeparateCover", isSeparateCover());
    writeString(element, "Thickness", getThickness());
    writeString(element, "Binding", getBinding());
  }

  public final DataFlavor[] getFlavors() { return transferFlavors; }

  public final boolean canImport(MediaItem item ) {
    if ( item instanceof CoverItem ) {
      return isCoverSizeMatching((CoverItem)item);
    }
    else if( item instanceof Background || item instanceof Page){
      // Verify size.
      return getInfo().isSameSize(item);
    }
    else{
      return false; // not supported.
    }
  }

  public final void importItem(MediaItem item) {
    if ( item instanceof CoverItem ) {
      try{
        setCover((CoverItem)item);
      }
      catch( InputValueException ive ){
      }
    }
  }

  /**
   * Returns flavors supported for transfer.
   */
  public final synchronized DataFlavor[] getTransferDataFlavors() {
    return flavors;
  }

  /**
   * Returns true if specified data flavor is supported.
   */
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean result = false;
    for ( int i = 0, n = flavors.length; i < n; i++ ) {
      if ( flavor.equals(flavors[i]) ) {
        result = true;
        break;
      }
    }
    return result;
  }

  public final String getThickness(){
    switch(thickness){
      case 0 : return "Small";
      case 2 : return "Large";
      case 1 : return "Medium";
      default : return "Small";
    }
  }

  /**
   * Returns transfer data for specified data flavor.
   */
  public final synchronized Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException {

    if ( flavor.equals(flavors[0]) )
      return this;
    else throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Builds a cache for album media.
   */
  private final void buildCache( ){

    cachedItems = new java.util.Vector(5);
    cachedIcons = new java.util.Vector(5);

    if ( isSeparateCover() ) {
      cachedItems.addElement(Page.createBlank(getSize()));
      cachedIcons.addElement(NO_PAGE_INDEX);
    }
    int size = pages.getPageCount();
    int pgs = 1;
    for ( int i=0; i <size; i++ ){
      cachedItems.addElement(pages.getPage(i));
      cachedIcons.addElement(new Integer(pgs + i) );
    }

    if ( isSeparateCover() ) {
      cachedItems.addElement(Page.createBlank(getSize()));
      cachedIcons.addElement(NO_PAGE_INDEX);
    }
  }

  private final void setLayoutState(){
    cacheState = 4;
  }
  
  public final boolean equals(Object o) {
  	if ( !(o instanceof Album) )
  		return false;
  	
  	try {
  		Album other = (Album)o;
  		return getFingerprint().equals( other.getFingerprint() );
  	} catch (Exception e) {
  		return false;
  	}
  }
}
