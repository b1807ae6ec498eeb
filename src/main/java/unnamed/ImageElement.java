package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.w3c.dom.Element;

/**
 * Page element that shows one photo with a fit mode and a stored image file name.
 */
public class ImageElement extends PageElement implements PageContainer
{
    public final void setScale       (FitMode scale) {      this.scale=scale; }
    public final FitMode getScale  () { return(this.scale); }
    public final java.lang.String getImageFileName()     { return(imageFileName);  }
    
    /**
     * Null clears the name. An empty string is ignored and keeps the current name, so a missing
     * "Image" attribute leaves it unchanged on read.
     */
    public final void setImageFileName      (java.lang.String x)
      {  if (x==null)
           imageFileName=null;
         else if (x.length() >0)
           imageFileName=x;
      }

    
    /////////////////////////////////////////////////////////////////////////
    //                      XML maintenance                                //
    /////////////////////////////////////////////////////////////////////////
    
    public final void readXml(Element node)
      throws  unnamed.XmlLoadException
      { super.readXml(node);
        // The alignment is read from and written to the "HorizontalAlignment" attribute.
        alignment.setHorizontal       (node.getAttribute("HorizontalAlignment"));
        setScale(new FitMode(node.getAttribute("Scale")));
        setImageFileName                 (node.getAttribute("Image"));
      }
      
      
    
    public final void setComponent(XmlPersistable component) 
    {  /* Not applicable */ }

    public final XmlPersistable[] getComponents()
    { // Nothing to do here just return null.
      return(null);
    }
  
  
  
    public final void writeXml(Element node)
      throws  unnamed.XmlLoadException
      { super.writeXml(node);
        writeString(node, "HorizontalAlignment", alignment.getHorizontalName());
        writeString(node, "Scale"              , getScale().getModeName());
        // No "Image" attribute is written when the name is null. Reading it back then gives an
        // empty string, which keeps the name unset.
        if(getImageFileName()!=null)   
           writeString(node, "Image"                , getImageFileName()); 
      }


    /////////////////////////////////////////////////////////////////////////
    //                                                                     //
    //                    Support for Serializable                         //
    //                                                                     //
    /////////////////////////////////////////////////////////////////////////
    /** Maintaining the clipboard functionality (event from multiple views). **/
    public final Object clone()
    {
      ImageElement cloned=null;
                            
                // The superclass copy is shallow. The photo and scale are replaced below so the
                // clone does not share them.
                try{ cloned = (ImageElement)super.clone(); //shallow
                     if (    photo!=null)
                       {    
                           // The clone takes its own retain, so each element's release balances
                           // its own reference.
                           cloned.photo=(Photo)photo.asItem();
                           cloned.photo.retain();// Mark as in use to avoid GC.
                       }
                       // The scale is cloned so a fit change on one element does not affect the
                       // other.
                       cloned.scale=(FitMode)scale.clone();
                   }catch (CloneNotSupportedException toss){toss.printStackTrace();}
        
     return(cloned);
    }
    
    
    
    public final void print(int indentSize)
    { String spaces;
    
      super.printBase(indentSize);
      spaces=MimeTypes.indent(indentSize);  
      System.out.println ( spaces+"<<<  Image element  >>>"+ "\n"
                          +spaces+photo                  + "\n"                                   
                          +spaces+scale);
    }
    
    
    /**
     * Releases the photo, resets the rotation to 0 and clears the image file name.
     */
    public final void release()
    { // Release photo if any.
      setPhoto(null,0);
    }
    
    
    // Transfer support data flavor display values for copy and paste.
   
    public final DataFlavor[] getFlavors()
    { return(flavors);
    }
    
    /**
     * Only Photo items can be dropped onto this element.
     */
    public final boolean canImport(MediaItem item)
    {if (item instanceof Photo)
     return(true);    
     return(false);
    }


    /**
     * The imported photo keeps its own rotation.
     */
    public final void importItem(MediaItem item)
    { if (item instanceof Photo)
      {Photo photoHolder=(Photo)item;
          // For import a rotation value is needed, its availability is assumed.
          setPhoto(photoHolder, photoHolder.getRotationAngle());    
      }
    }
    
    
    public final Photo getPhoto(){return(photo);}


    
    /**
     * Releases the old photo before holding the new one and retains the new one. Null resets the
     * rotation to 0 and clears the file name.
     */
    public final void setPhoto(Photo photoHolder, int rotation)
    {
      if (photo!=null)
           photo.release();
      photo=photoHolder;
      if (photo!=null)
      { 
        // Increase the reference counter not null marked in use.
          photo.retain();  
          setRotation(rotation);
      }
      else
      {
         setRotation(0);
         setImageFileName(null); // Clear the image file name.
      }
   }
   
    
    
    public final synchronized Object getTransferData(DataFlavor flavor) 
    throws  UnsupportedFlavorException
    { // If we have content use the data flavor value on it.
	  // Transfer calls go to the held photo. With no photo this gives null instead of throwing.
	  if (photo!=null)
	      return(photo.getTransferData(flavor));
	  return(null);
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor)
    { 
	  if (photo!=null)
	      return(photo.isDataFlavorSupported(flavor));
	  return(false);
    }      // isDataFlavorSupported() end
     
    
    public final synchronized DataFlavor[] getTransferDataFlavors()
    {   
      if (photo!=null)
	      return(photo.getTransferDataFlavors());
	  return(null);
    }
    

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                          INTERNAL STATE                              // 
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////
    public static    DataFlavor[] flavors={Photo.photoFlavor,
                                            Page.pageFlavor,
                                            Background.backgroundFlavor,
                                            CoverItem.COVER_FLAVOR,
                                            Album.ALBUM_FLAVOR
                                          };
    
    
    private Photo  photo=null;
    private FitMode scale=new FitMode();
    private String imageFileName=null;
    
} // class ImageElement
