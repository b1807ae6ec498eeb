/*
 * Abstract label that draws a thumbnail of a PageContainer's photo, with the container's rotation
 * and scale mode, through ThumbnailLayout; refresh redraws it and clear detaches the page.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Widget used to display a page thumbnail on screen 
 *
 */
  
public abstract class PageLabel extends JLabel
{
   private PageContainer page;
   
   /**
    * Shared by every label and returned by getInsets, giving a 2 pixel margin on each side.
    */
   private static Insets padding
               = new Insets(2, 2, 2, 2);

   public PageLabel(PageContainer page,Dimension size)
   {
      super();
      // The size is set before setPage and setupLabel; a setupLabel failure is printed and the
      // label is still built.
      this.setSize(size);
      setPage(page);
      try
      {
         setupLabel();
      }
      catch (Exception eSheet)
      {
         eSheet.printStackTrace();
      }
   }

   public void clear()
   {
		// A Refreshable icon is refreshed before the page is dropped; with the page null,
		// renderPage then draws nothing.
		Icon icon = getIcon();
		if (icon != null && icon instanceof Refreshable)
      {
         ((Refreshable)icon).refresh();
      }
		page = null;
   }

   private void setupLabel() throws Exception
   {
      setHorizontalAlignment(SwingConstants.CENTER);
      setVerticalAlignment(SwingConstants.CENTER);
      setHorizontalTextPosition(SwingConstants.CENTER);
      setVerticalTextPosition(SwingConstants.TOP);
      setBackground(Color.white);
   }

   public final void setPage(PageContainer page)
   {
      this.page = page;
   }

   public final PageContainer getPage()
   {
      return page;
   }

   /**
    * Update thumbnail representation of the displayed page.
    */
   public void refresh()
   {
      renderPage();
   }

   public void renderPage()
   {
      if (page != null)
      {
         ThumbnailLayout.getInstance()
            .renderThumb(this, page.getPhoto(), page.getRotation(), page.getScale().getMode());
      }
   }

   public final Insets getInsets()
   {
      return padding;
   }
}
