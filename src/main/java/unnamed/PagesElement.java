package unnamed;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Ordered list of an album's pages plus the page format.
 */
public class PagesElement extends XmlPersistable implements Cloneable, Serializable
    {
       private Vector   pages=new Vector(5);
       private MeasuredSize pageFormat=null;
      

      /**
       * Returns the page element from specified position.
       */
      public final unnamed.Page getPage(int idx)
      {
        // An index at or past the end gives null. A negative index throws from elementAt.
        if (idx < pages.size())
            return((Page)pages.elementAt(idx));
        else
            return(null);
      }
      
      
      /**
       * Returns an iterator over the pages.
       */
      public final PageIterator pageIterator()
      { 
          // The iterator reads the live vector, so pages added meanwhile are seen.
          return(new PageIterator(pages));
      }
      
      
      /**
       * Reflects the number of pages in the album.
       */
      public final int getPageCount(){return(pages.size());}
    
      
      /**
       * Sets the page size.
       */
      public final void setPageFormat(MeasuredSize pageFormat){this.pageFormat=pageFormat;}
      
      
      /**
       * Deep copy: the page format is cloned and every page is copied into a fresh vector, so
       * changes to the clone leave the original alone. The page format must be set, or the clone
       * throws.
       */
      public final Object clone()
      { Object      pageElement;
        PagesElement    cloned=null;
      
      
          try{ cloned=(PagesElement)super.clone();
               // Clone the page format.
               cloned.pageFormat=(MeasuredSize)pageFormat.clone();
                   // In clone initialize the vector to default size.
               cloned.pages = new Vector(5);
               // Loop though the page elements.
               PageIterator iterator=pageIterator();
               
               // The loop ends at the first null returned by the iterator.
               for(;((pageElement = iterator.next())!=null);)
                   cloned.pages.addElement(((Page)pageElement).copyPage());                
             }catch (CloneNotSupportedException toss){toss.printStackTrace();}
        
        return(cloned);
      }
    
      
      /**
       * Diagnostics print.
       */
      public final void printPages(int indentSize)
      { PageIterator iterator;
        int              idx=0;
        Object           pageElement;
        String           spaces;
        
            spaces=MimeTypes.indent(indentSize);  
        
            System.out.println   (spaces+"<<<  Inside Pages  >>>"+"\n"+spaces+"Size: "+pageFormat);
            
            
            for(   iterator=pageIterator();((pageElement = iterator.next())!=null);idx++)
            {    
                System.out.println ( spaces + "Page number " + idx);
              ((Page)pageElement).print(indentSize+1);
            }
      }

     ////////////////////////////////////////////////////
      //                                                //
      //                  XML MAINTENANCE               //
      //                                                //
      ////////////////////////////////////////////////////

      public final void readXml(Element node)throws XmlLoadException
      {
         // Nothing to do here.         
      
      }
      
      
      /**
       * Pages are appended in the order they arrive. Any other component is ignored.
       */
      public final void setComponent(XmlPersistable component) 
      {  // Accumulate the page elements.
         if (component instanceof Page)
             addPage((Page)component);
      }
      
      /**
      * Returns the pages as an array.
      */
      public final XmlPersistable[] getComponents()
      { XmlPersistable[] retval=new XmlPersistable[getPageCount()];
        // Extract the entrire pages vector into array for dispatch back.
        pages.toArray(retval);
        
        return(retval);
        
      }
      
      /**
       * This element writes no attributes of its own. Its pages go out through getComponents.
       */
      public final void writeXml(Element node)throws XmlLoadException
      {   //  Nothing to do here.
      }
      
      /**
      * Add one page to pages vector.
      */
      public final void addPage(Page page)
      {
          // Pages are kept in insertion order, which sets their index in getPage.
          pages.addElement(page);
      }
      
    }// PagesElement
