/*
 * Icon that stretches a GIF to the size of the component it paints on and draws a white page area
 * inside the book's border insets, split by a gray strip of width book.gap; its size follows
 * book.pageLabel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class PageStackIcon extends ImageIcon
{
   public PageSpreadPanel book;
   public Color edgeColor;
   
   {
      this.edgeColor = new Color(153, 153, 153);
   }
   
   public PageStackIcon(PageSpreadPanel aBook) 
      throws ClassNotFoundException
   {
      // The image is looked up as a resource beside PageSpreadPanel; loading that class by name
      // can throw ClassNotFoundException.
      super(Class.forName("unnamed.PageSpreadPanel").getResource("/images/pages3d.gif"));
      this.book = aBook;
   }
   
   public final void paintIcon(Component c, Graphics g, int x, int y)
   {
      if (getImage() != null)
      {
    	  g.drawImage(getImage(), x, y, c.getWidth(), 
                       c.getHeight(), null);
      }
      
      /*----------Notebook graphics---------*/
      int bookLeft = book.borderInsets.left;
      int bookTop  = book.borderInsets.top;
      
      /*----Draw page size as proportionally positioned facsimile-----*/
      g.setColor(Color.white);
      g.fillRect(bookLeft, bookTop,
     		 c.getWidth() - book.borderInsets.left - 
     		 	book.borderInsets.right, 
     	     c.getHeight() - book.borderInsets.top - 
     	     	book.borderInsets.bottom);
      g.setColor(edgeColor);
      // The strip is centred in the inner width: a 200 wide component with 10 pixel side insets
      // and gap 4 puts it at 10 + (180 - 4) / 2 = 98.
      g.fillRect(bookLeft + ((c.getWidth() - book.borderInsets.left - 
     		 		book.borderInsets.right) - book.gap)/2, 
    		 		bookTop, book.gap, 
     	     	(c.getHeight() - 
     	     	book.borderInsets.top - book.borderInsets.bottom));
   }
   
   public final int getIconWidth()
   {
	   return book.pageLabel.getWidth();
   }
   
   public final int getIconHeight()
   {
      return book.pageLabel.getHeight();
   }
}
