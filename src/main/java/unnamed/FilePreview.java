/*
 * Shows a thumbnail of the file selected in a JFileChooser: it listens to the chooser's property
 * changes, records the newly selected file and, while visible, renders it when it is an image.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FilePreview extends JComponent implements PropertyChangeListener 
{
  public File file = null;
  public JLabel imageLabel = new JLabel();

  public FilePreview(JFileChooser fc) 
  {
    setPreferredSize(new Dimension(100, 50));
    fc.addPropertyChangeListener(this);
    imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    imageLabel.setVerticalAlignment(SwingConstants.CENTER);

    setLayout(new GridBagLayout());
    add(
    	imageLabel, 
    	new GridBagConstraints(
    	0,
    	0, 
    	1, 1, 0, 0, 
    	GridBagConstraints.CENTER, 
    	GridBagConstraints.NONE, 
    	new Insets(0,0,0,0), 0,0)
    );

  }

  public final void updatePreview()
  {
	  // A null selection returns early and leaves the previous icon on the label.
	  if (file == null)
		  return;

    if (MimeTypes.getExtension(file) != null
    	&& SplashScreen.isImageFileType(file.getPath()))
    {
        // Non-image files clear the icon in the else branch; images are rendered into a 90 by 150
        // area, and a load or render failure is only printed.
        Dimension imageSize = new Dimension(90, 150);

		  Photo thumbImage = null;
        try 
        {
          thumbImage = new Photo(file.toURL(), "image");
          ThumbnailLayout.getInstance()
        	  .renderIcon(
				  imageLabel, imageSize, 
				  thumbImage, 0);
        }
        catch (Exception ex) 
        {
           ex.printStackTrace();
        }
    }
    else
    {
      imageLabel.setIcon(null);
    }
  }
  
  
  public final void propertyChange(PropertyChangeEvent event)
  {
    String propertyName = event.getPropertyName();
    if (propertyName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
    {
    	file = (File) event.getNewValue();
      // While hidden the file is still stored, so a later updatePreview call can show it.
      if (isShowing())
      {
        updatePreview();
      }
    }
  }
}
