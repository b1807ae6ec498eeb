package unnamed;

import Snow.Snowbnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.Icon;

/** 
 * Class for holding the image data over lifetime of the page.
 * When the icon is disposed, the bitmap is released..
 **/

public class PhotoIcon implements Icon, Refreshable, Serializable
{
    /** For referencing the bitmap within the Snowbnd native server. **/
    public transient Snowbnd snowbnd;
    /** Java context for image data. */
    public transient Image image;
    /** Graphics content to make painting more convinient. */
    public transient Graphics graphics;
    /** Icon width and height. */
    public transient int width, height;
    /**
     * Every field is transient. A deserialized icon has no bitmap or image, so it paints nothing
     * until update supplies a new bitmap.
     */
    public transient int originalWidth;
    public transient int originalHeight;
    /** Rotation applied when rendering. */
    public transient int rotationDegrees;
    
    public PhotoIcon(Snowbnd snowbnd, Dimension originalSize, Dimension iconSize, int rotation)
    {
      this(snowbnd, originalSize.width, originalSize.height, iconSize.width, iconSize.height, rotation);
    }
    
    
    public PhotoIcon(Snowbnd snowbnd, int width, int height)
    {
      this(snowbnd, width, height, width, height, 0);
    }
    
    
    public PhotoIcon(Snowbnd snowbnd, int originalWidth, int originalHeight, int width, int height, int rotationDegrees)
    {
      this.snowbnd    = snowbnd;
      this.originalWidth = originalWidth;
      this.originalHeight = originalHeight;
      this.width      = width;
      this.height     = height;
      this.rotationDegrees = rotationDegrees;
    }
    
    
    public final void update(Snowbnd snowbnd, int width, int height)
    {
      update(snowbnd, width, height, width, height, 0);
    }
    
    
    /**
     * Releases the old native bitmap and local image before taking the new ones, so they are not
     * left allocated.
     */
    public final void update(Snowbnd snowbnd, int originalWidth, int originalHeight, int width, int height, int rotationDegrees)
    {
      refresh();
      this.snowbnd    = snowbnd;
      this.originalWidth = originalWidth;
      this.originalHeight = originalHeight;
      this.width      = width;
      this.height     = height;
      this.rotationDegrees = rotationDegrees;
    }
    

/**
 * Renders the native bitmap into a local image of the icon size.
 * paintIcon() calls this while no image has been rendered yet.
 */
    protected void renderImage(Container container)
    { // Show the image in the received dimension.
      // The container must be displayable, since createImage returns null otherwise.
      int scaleMode = 0;
      
      if (snowbnd != null)
      { // Create image context on to local storage.
        image = container.createImage(width,height);
        // Get the JAVA graphics context on to the image.
        graphics = image.getGraphics();
        // The native bitmap is rotated by -rotationDegrees*100 for drawing, then by
        // +rotationDegrees*100 afterwards. For example, 90 gives -9000, then 9000, so the bitmap
        // ends where it started.
        if (rotationDegrees!=0)
        snowbnd.IMG_rotate_bitmap(rotationDegrees * -100); // rotate for aspect
        snowbnd.IMG_display_bitmap_aspect(graphics, container, 0, 0, width, height, scaleMode);
        if (rotationDegrees!=0)
        snowbnd.IMG_rotate_bitmap(rotationDegrees * 100); // restore native rotation
      }
    }
    /** 
    * Paints the icon.
    */
    public final synchronized void paintIcon(Component parent, Graphics g, int x, int y)
    {
      // Renders only once. The native reference is then cleared, and later paints draw the cached
      // image.
      if (image == null && parent instanceof Container)
      {
        renderImage((Container)parent);
        if (snowbnd != null)
        snowbnd = null;
      }
        if (image != null)
        g.drawImage(image, x, y, parent);
    }
    
    public final Image getImage()
    {
      return image;
    }
    
    public final int getIconWidth()
    {
      return width;
    }
    
    
    public final int getIconHeight()
    {
      return height;
    }
    
    public final int getOriginalWidth()
   {
     return originalWidth;
   }
    
   public final int getOriginalHeight()
   {
     return originalHeight;
   }
    
    
    private void releaseImage()
    {
      // flush frees the pixel resources held by the image. The graphics context is disposed
      // separately.
      if ((image != null))
      { // image would cause garbage without flush!
          image.flush();
          image = null;
      }
      
      if (graphics != null)
      {
        graphics.dispose();
        graphics = null; 
      }
    }
    
  
  /**
   * Release all components referenced by photo.
   */
  public final void refresh()
  {
      // Only drops the bitmap, as paintIcon does: it may be ImagePool's cached one, which the pool
      // frees itself. Then releases the local image.
      if (snowbnd != null)
      {
        snowbnd = null;
    }
    releaseImage();
} //

  
  /**
   * Always release native source.
   */
  public final void finalize() throws Throwable
  {   
     // Releases the native bitmap and image if refresh was never called.
     refresh();
  super.finalize();
  }
   

} // class
