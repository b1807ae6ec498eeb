/*
 * Models a text block on a page: its string, colour, font, line spacing, and wrap and hyphenation
 * flags. These are read from and written to XML element attributes, with the string held as the
 * element's child text. readXml calls the base reader first and then fills each property; writeXml
 * mirrors it and appends the text as a text node. When no font has been set, getFont creates Arial
 * plain 12, so writeXml always has a font. For copy and paste it offers only the string flavor,
 * and it accepts no imported items.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class TextElement extends PageElement
{
    
    
    // Sets the text content.
    public final void setText(String x)                   {  text=x;        }
    
    public final void setWrapText   (boolean x)    {  wrapText   =x;    }
    public final void setHyphenation(boolean x)    {  hyphenation=x;    }

    public final void setColor         (Color x)   {  color=x;          }
    public final void setUseDefaultColor(boolean x){  useDefaultColor=x;}
    public final java.lang.String getText()            {  return(text);  };
    public final Color getColor()                 {  return(color);}
    public final void setLineSpacing(double x)     {  lineSpacing=x; }           
    public final double getLineSpacing()            {  return(lineSpacing);};
    public final Font getFont()
    {  if (font==null)
         font=new Font("Arial", Font.PLAIN, 12);
       return(font); 
    }
    
      
    /**
     * Matching ignores case. Anything else, including "None", yields PLAIN, and a null string
     * throws NullPointerException. Example: "bolditalic" gives BOLD|ITALIC.
     */
    public final int parseFontStyle(String  x)
    { int   retval=Font.PLAIN;
    
      if (x.equalsIgnoreCase("Bold"))
          retval=Font.BOLD;
      else if (x.equalsIgnoreCase("Italic"))
          retval=Font.ITALIC;
      else if (x.equalsIgnoreCase("BoldItalic"))
          retval=Font.BOLD|Font.ITALIC;
      return(retval);
    }
    
     
    public final String getFontStyleName()
    {  switch (getFont().getStyle())
       { case Font.BOLD          :  return("Bold");
         case Font.ITALIC        :  return("Italic");
         case Font.BOLD|Font.ITALIC:return("BoldItalic");
         // PLAIN and any unlisted style map to "None", which parseFontStyle turns back into PLAIN.
         case Font.PLAIN         :  
         default:                   return("None");
       }
    }

    
    /**
     * Null is ignored, so the current font is kept.
     */
    public final void setFont(Font x)   {  if (x!=null) font=x; }
    
    
    /**
     * super.clone gives a shallow copy that shares the text, font and colour objects. On
     * CloneNotSupportedException the stack trace is printed and null is returned.
     */
    public final Object clone()
      {
      TextElement cloned=null;
      try{
      cloned=(TextElement)super.clone();}catch (CloneNotSupportedException toss){toss.printStackTrace();}
      return(cloned);
      }
    
    // Special methods
    public final void print(int indentSize)
    { String spaces;
    
      // The qualified TextElement.super calls the same base printBase as a plain super would.
      TextElement.super.printBase(indentSize);
      spaces=MimeTypes.indent(indentSize);  
      System.out.println(spaces+"<<<  Text element  >>>"+"\n"
                   +spaces+"Text: "+text+"\n"
                   +spaces+"Line spacing: "+lineSpacing
                       );
    }
    
    /**
     * Only the text is cleared; the formatting fields keep their values.
     */
    public final void release()
    { text=new String();
    }
    
    
    /////////////////////////////////////////////////////////////////////////
    //                                                                     //
    //                               XML support.                          //    
    //                                                                     //
    /////////////////////////////////////////////////////////////////////////
    
    private String text=new String();
    /**
     * Defaults that stay in place until set or read: single line spacing, wrapping on, hyphenation
     * off, and no colour.
     */
    private double lineSpacing=1;
    private Font   font=null;
    private Color  color=null;
    private boolean useDefaultColor=false;
    private boolean wrapText=true;
    private boolean hyphenation=false;
    
    
    // Transfer support data flavors for copy/paste operation.
    public final DataFlavor[] getFlavors()
    {DataFlavor[] flavors=new DataFlavor[1];
    
     // A new array is built on each call, so changing the returned array does not affect later
     // calls.
     flavors[0]=DataFlavor.stringFlavor;
     return(flavors);
    }
    
    
    /**
     * Every item is refused, and importItem likewise does nothing.
     */
    public final boolean canImport(MediaItem item)
    {/* Not applicable */
     return(false);    
    }


    public final boolean isUseDefaultColor(){ return(useDefaultColor);        }
    public final boolean isWrapText()       { return(wrapText);               }
    public final boolean isHyphenation()    { return(hyphenation);            }
    
    public final void importItem(MediaItem item){/* Not applicable */}

    
    public final void readXml(Element node)throws XmlLoadException
    { 
      super.readXml(node);
      alignment.setHorizontal(node.getAttribute("Justification"));
      setColor            (readColor  (node, "FgColor"));
      // useDefaultColor is set to the opposite of isTransparent for FgColor. writeXml passes the
      // opposite of the flag back to writeColor as its last argument.
      setUseDefaultColor  ((isTransparent(node, "FgColor")==false));
      setLineSpacing      (readDouble (node, "LineSpacing"));
      setWrapText         (readBoolean(node, "WrapText"));
      setHyphenation      (readBoolean(node, "Hyphenation"));
      
      // Read font attributes only if running at the same resolution.
      if (ModelBase.isUseScreenResolution())
      {  setFont(new Font(trimSpaces(node.getAttribute("FontName")),parseFontStyle(node.getAttribute("FontStyle")),readInt(node, "FontSize")));
      }
      // Read the text content; other child nodes are taken as entity references.
      {String textValue=new String();
       String nodeName =new String();
        // Text nodes, including CDATA sections since DOM treats them as Text, are appended as they
        // are. Any other child whose node name is lt, gt, amp, apos or quot adds that one
        // character, and all other children are dropped. Example: the children Text "a", an entity
        // reference named lt, and Text "b" give "a<b".
        for (int i=0; i < node.getChildNodes().getLength(); i++) 
        {  if (node.getChildNodes().item(i) instanceof Text)
              {
                  textValue+=node.getChildNodes().item(i).getNodeValue();
              }
           else
           {  nodeName=node.getChildNodes().item(i).getNodeName();
              if (nodeName.equals("lt"))
                  textValue+="<";
              else if (nodeName.equals("gt"))
                  textValue+=">";
              else if (nodeName.equals("amp"))
                  textValue+="&";
              else if (nodeName.equals("apos"))
                  textValue+="'";
              else if (nodeName.equals("quot"))
                  textValue+="\"";
           }
           
        }
        // An element with no children sets the text to an empty string.
        setText(textValue);
        
       }
    
   }
    
    public final void setComponent(XmlPersistable component) 
    {  /* Not applicable. */
    }

    public final XmlPersistable[] getComponents()
    { // Nothing to do here just return null.
      return(null);
    }
       
    
    public final void writeXml(Element node)throws XmlLoadException
    { 
      
      // Font attributes are always written, but readXml reads them back only when
      // ModelBase.isUseScreenResolution() is true. getFont supplies Arial plain 12 if no font has
      // been set.
      super.writeXml(node);
      writeString    (node, "Justification", super.alignment.getHorizontalName());
      writeColor     (node, "FgColor",     getColor(),(isUseDefaultColor()==false));
      writeDouble    (node, "LineSpacing", getLineSpacing());
      writeBoolean   (node, "WrapText",    isWrapText());
      writeBoolean   (node, "Hyphenation", isHyphenation());
      writeString    (node, "FontStyle"  , getFontStyleName()); 
      writeInt       (node, "FontSize"   , getFont().getSize());
      // Taking the family name in the English locale keeps the stored name independent of the
      // default locale.
      writeString    (node, "FontName"   , getFont().getFamily(Locale.ENGLISH));
      // Write the text content.    
      if(text!=null)
      {
         // setText accepts null, so the text can be null here. The check skips the
         // node in that case.
         node.appendChild(node.getOwnerDocument().createTextNode(text));
      }
    }
    
    
    /////////////////////////////////////////////////////////////////////////
    //                                                                     //
    //                      Transferable support methods                   //
    //                                                                     //
    //                      ( THIS METHOD SET IS STUB )                    //
    /////////////////////////////////////////////////////////////////////////
    
    public final DataFlavor[] getTransferDataFlavors()
    { // Not Needed
      // These Transferable methods return no data: a null flavor list, no supported flavor and a
      // null payload.
      return(null);
    }
    
    public final boolean isDataFlavorSupported(DataFlavor flavor)
    { // Not Needed
      return(false);
    }
    
    public final Object getTransferData(DataFlavor flavor) 
           throws   IOException, UnsupportedFlavorException
    { // Not Needed
      return(null);
    }
       
    

    /**
     * Removes at most one space from each end, so " Arial  " becomes "Arial ". The origin must not
     * be null.
     */
    private final String trimSpaces(String origin)
    {  String modified=origin;
    
       // If there is space in the first character of
       // name, then trim the space.
       if(modified.startsWith(" "))
           modified=modified.substring(1);
       // If there is space in the last location
       // of the name then trim the space.
       if(modified.endsWith(" "))
           modified=modified.substring(0, modified.length()-1);
       return(modified);
    }

    
} // TextElement
