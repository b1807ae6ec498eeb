/*
 * Decodes low-resolution photo files into bitmaps, keeps reduced copies in a URL-keyed pool and
 * renders them into Swing labels as PhotoIcon or SnowPanel icons. renderThumbSized,
 * isWithinMemoryLimit and tryResave all look in the pool first and fall back to loadBitmap. Of
 * these, only the first two add entries, and reset() frees every entry. Print checks convert a
 * frame's millimetres to pixels at the configured dpi and compare that with the image through
 * scaleSize. The public imageSize field and the static screenSize are shared scratch state.
 */
package unnamed;

import Snow.Snowbnd;

import com.obtalio.model.MeasuredValue;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ImagePool extends ThumbnailLayout {
   
    //=========================================================
    // Properties
    //=========================================================
    
    private static Dimension screenSize = null;
    
    // Hashtable with images
    private Hashtable pool = new Hashtable(36);
    private static String windowTitleError = Messages.getString("WINDOW_TITLE_ERROR");
    
    /**
     * Overwritten by renderIcon, renderThumbSized, isWithinMemoryLimit and tryResave, so it holds
     * whatever the most recent of them measured.
     */
    public Dimension imageSize = new Dimension();

    //=========================================================
    // Methods (Constructors)
    //=========================================================
    
    /** Creates a new instance of ImagePool */
    public ImagePool() {
        // The ratios apply only while screenSize is still null, so later instances ignore changed
        // settings; a 1920 by 1080 screen with both ratios 0.5 gives 960 by 540.
        double xRatio = Settings.getInstance().getScreenWidthRatio();
        double yRatio = Settings.getInstance().getScreenHeightRatio();
        
        // Initialize screenSize
        if (screenSize == null) {
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            screenSize.width = (int)(screenSize.width * xRatio);
            screenSize.height = (int)(screenSize.height * yRatio);
        }
    }

    //=========================================================
    // Methods (Public)
    //=========================================================
    
    /**
    * Removes the item's image from the pool.
    */
    public final void releaseItem(Photo item) {
        if (item == null) {
            return;
        }

        // Check if item is in pool at all
        URL url = item.getLowResUrl();
        if (url == null) {
            return;
        }
        
        // The low-res URL is the pool key; a URL that was never pooled removes nothing and logs
        // nothing.
        Object value = pool.remove(url);
        if (value != null) {
            // Log success
            Log.logMessageAtLevel(1, "Image " + item.getName() +
                                    " removed from ImagePool");
        }
    }
    
    /**
    * Resets the image collection.
    */
    public final void reset() {
        // Release all bitmap memory
        Enumeration e = pool.elements();
        // Each pooled bitmap's memory is released by an explicit finalize() before clear() drops
        // the references, so none of them may be used afterwards.
        while (e.hasMoreElements()) {
            Snowbnd bm = (Snowbnd)e.nextElement();
            bm.finalize();
        }
        
        // Clear pool
        pool.clear();

		// Stop task-running thread if necessary
		IdleWatcher.stop();
    }
    
    private final void clearIcon(JLabel label) {
        label.setIcon(null);
    }

    //=========================================================
	// Global methods 
	//=========================================================     
    public final void renderIcon(JLabel label, Dimension labelSize, 
                                 Photo photo, int rot) {
		// Decodes a new bitmap on every call and never pools it, so rotating and resizing it here
		// leaves cached copies alone.
		SizedImage bitmap = null;
		URL url;
		Dimension size = new Dimension(labelSize);
		
        if (photo != null && photo.getLowResUrl() != null) {
            url = photo.getLowResUrl();
            bitmap = loadBitmap(url);
		
		    reduceResolution(bitmap, labelSize);
		
		    if (bitmap != null) {                                  
                // Perform the bitmap-level rotation
                if (rot != 0) {
                   // Angles are in hundredths of a degree, as in rotateIcon where 9000 is a
                   // quarter turn, and the sign is flipped: rot 90 becomes -9000.
                   bitmap.IMG_rotate_bitmap(-1 * rot * 100);
                }
		    
		        imageSize.width = bitmap.getWidth();
		        imageSize.height = bitmap.getHeight();
		    
		        // rot is 0 here because the bitmap is already rotated; an 800 by 600 bitmap in a
		        // 200 by 200 label gives scale 4 and a 200 by 150 result.
		        size = scaleSize(imageSize, labelSize, 0);

	            // Resize bitmap to desired size for storage
                bitmap.IMG_resize_bitmap(size.width, size.height);

			    label.setSize(size);		
		    }
		    else {
                clearIcon(label);
		    }
		}
		
        Icon photoIcon = null;
        if (bitmap != null) {
            photoIcon = new SnowPanel(bitmap, size.width, size.height);
        }
        
        if (photoIcon != null) {
            label.setIcon(photoIcon);
            label.setText("");
        }
	}
	
	// Rotates the label's icon by 90 degrees in one direction.
	public final void rotateIconClockwise(JLabel label) {
        rotateIcon(label, 1);
	}
	
	// Rotates the label's icon by 90 degrees in the other direction.
	public final void rotateIconCounterClockwise(JLabel label) {
		rotateIcon(label, -1);
	}
	
	private final void rotateIcon(JLabel label, int direction) {
	    Icon icon = label.getIcon();
	    if (icon == null || !(icon instanceof SnowPanel)) {
		    return;
		}
		
		// Captured before setBounds so that the rotated label keeps the same center.
		Rectangle bounds = label.getBounds();
		
		// Save off original image
		PhotoIcon photoIcon = (PhotoIcon)icon;
        Image image = photoIcon.getImage();

        Snowbnd temp = new Snowbnd();
        ErrorReportStream.resetError();
        temp.IMG_decompress_bitmap(image, 24);
        
        if (ErrorReportStream.hasError()) {
            clearIcon(label);
            return;
        }
        
        // Rotate the bitmap 90 degrees at bitmap level once
        temp.IMG_rotate_bitmap(9000 * direction);
        
        // Swap width and height around the label's center
        int x = bounds.x + bounds.width/2;
        int y = bounds.y + bounds.height/2;
        
        // Swaps width and height about the old center: bounds 10, 20, 100 by 50 have center 60, 45
        // and become 35, -5, 50 by 100.
        label.setBounds(x - (bounds.height/2), y - (bounds.width/2),
            bounds.height, bounds.width);
        
        photoIcon.update(temp, bounds.height, bounds.width);
	}

	/**
	 * Shows the photo no larger than its own pixel size. The label size is clamped to the image
	 * size and then fitted to the image's aspect ratio, while the bitmap itself is left unrotated
	 * and is handed to PhotoIcon together with rot.
	 */
	public final void updateIcon(JLabel label, 
	                       Dimension labelSize,
	                       Photo photo, 
	                       int rot) {
	                       
		Snowbnd bitmap = null;
		URL url;
		Dimension size = new Dimension(labelSize);
		// This local shadows the field, so this method leaves the shared imageSize unchanged.
		Dimension imageSize;
		
        if (photo != null && photo.getLowResUrl() != null) {
            url = photo.getLowResUrl();
            bitmap = loadBitmap(url);
        }

		if (bitmap != null) {
	        imageSize = new Dimension(bitmap.getWidth(), bitmap.getHeight());
	        if (rot == 90 || rot == 270) {
	            imageSize.setSize(imageSize.height, imageSize.width);
	        }
	        
	        size.width = Math.min(imageSize.width, size.width);
	        size.height = Math.min(imageSize.height, size.height);
	        
    		// Fitting is skipped when the clamp already equals the image: a 100 by 80 image in a
    		// 200 by 200 label stays 100 by 80, while 400 by 300 is fitted to 200 by 150.
    		if (!imageSize.equals(size)) {
    		    size = scaleSize(imageSize, size, 0);
    		}
    		
		    label.setIcon(new PhotoIcon(bitmap, imageSize, size, rot));
		}
		else {
		    clearIcon(label);
		}

		label.setSize(size);
	}
	
	    
	//=========================================================
	// Global methods 
	//=========================================================     
    private final void reduceResolution(SizedImage image, Dimension size) {
        if (image == null) {
            return;
        }
        
        // Determine reduction scaling
        if (image.getWidth() > size.width || image.getHeight() > size.height) {
	        // Shrinks by the smaller axis ratio, so the result still covers size on both axes:
	        // 4000 by 3000 into 1000 by 1000 uses ratio 3 and gives 1333 by 1000.
	        double    ratio = Math.min((double)image.getWidth()/size.width,
	                                   (double)image.getHeight()/size.height);
	        
	        // An image already smaller than the target on one axis gets a ratio of 1 or less and
	        // is left alone: 2000 by 500 into 1000 by 1000 gives min(2, 0.5).
	        if (ratio > 1) {
                Log.logMessageAtLevel(1, "*** In reduceResolution()" +
                                        ": \n     reduced_size = " + size.width + " x " + size.height +
                                        "\n     Image size (before) = " +
                                        image.getWidth() + " x " + image.getHeight() +
                                        "\n     ratio used = " + ratio);
	        
                // Set new resolution
	            image.IMG_resize_bitmap((int)((double)image.getWidth()/ratio),
                                          (int)((double)image.getHeight()/ratio));
	        }
	    }
    }
	
    public final void clearLabel(JLabel label) {
        clearLabel(label, true);
    }
	
    private final void clearLabel(JLabel label, boolean removeIcon) {
        Icon icon = label.getIcon();
        if (icon == null) {
            return;
        }
        
        // Clear icon's bitmap
        if (icon instanceof PhotoIcon) {
            ((PhotoIcon)icon).refresh();
        }
        
        // Remove icon entirely, only if needed.
        if (removeIcon) {
            label.setIcon(null);
        }
    }
    
	/**
	* Determines whether the image meets the pixel density threshold for the frame size.
	*/
	public final boolean canFit(Photo item, MeasuredSize frameSize, int rot) {
	
	    // With the check switched off every image fits; otherwise the check may decode the image
	    // and pool it, reduced to screenSize.
	    if (!Settings.getInstance().isResolutionCheckEnabled()) {
	      return true;
	    }
		return isWithinMemoryLimit(item, frameSize, rot, true);
	}

	/**
	* Saves a bitmap to given file name using the given quality.
	*/
	public final boolean saveImage(Snowbnd bitmap,
	                               String fileName,
	                               int quality) {
	                               
	    // A null bitmap is reported as a successful save without writing any file.
	    if (bitmap == null) {
	        return true;
	    }
	    
		// The library is given 100 minus the requested quality, so 80 becomes 20.
		bitmap.IMGLOW_set_comp_quality(100 - quality);
		
        // The bitmap is finalized after the save, so it must not be a pooled one, which is why
        // tryResave reloads a private copy first; a status of 0 or more counts as success.
        int status = bitmap.IMG_save_bitmap(fileName, 13);

        // Release bitmap
        bitmap.finalize();
        
		// Stop task-running thread if necessary
		IdleWatcher.stop();
		
        // Return status
        return (status >= 0);
	}
	
	public final void renderThumb(JLabel label,
			Photo photo,
			int rot,
            int scaleMode) {
			
		renderThumbSized(label, photo, rot, scaleMode, screenSize);
	}
	  
    /**
     * A pooled bitmap is reused as it is, so size only matters on the first decode of a URL. With
     * scaleMode 0 the label size is fitted to the image with rotation; any other mode keeps the
     * label's current size.
     */
    public final void renderThumbSized(JLabel label,
                               Photo photo,
                               int rot,
                               int scaleMode,
							   Dimension size) {
		SizedImage bitmap = null;
		URL url;
		Dimension labelSize = new Dimension(label.getSize());
        
        if (photo != null && photo.getLowResUrl() != null) {
            url = photo.getLowResUrl();
            Object value = pool.get(url);
            
            if (value != null) {
                bitmap = (SizedImage) value;
                bitmap.touch();
            } else {
                // Load bitmap
                bitmap = loadBitmap(url);
                
                if (bitmap != null) {
                    // Log bitmap info before and after reduction
                    logBitmapInfo(bitmap, url.getFile());
                        
                    // Reduce bitmap to the requested resolution
                    reduceResolution(bitmap, size);
                    logBitmapInfo(bitmap, url.getFile());
                    
                    pool.put(url, bitmap);
                    bitmap.touch();
                }
            }
                
            if (bitmap == null) {
                clearIcon(label);
                return;
            }

            imageSize.width = bitmap.getWidth();
            imageSize.height = bitmap.getHeight();
            
            // With rot 90 the sides swap before fitting: an 800 by 600 image in a 300 by 300 label
            // becomes 225 by 300.
            if(scaleMode == 0)
    		    labelSize = scaleSize(imageSize, label.getSize(), rot);
        }

		label.setText("");
        // The old PhotoIcon's bitmap is refreshed before it is replaced; with no photo, the label
        // ends with no icon and no text.
        clearLabel(label, false);

        Icon photoIcon;
		if (bitmap != null) {
	        photoIcon = new PhotoIcon(bitmap, label.getWidth(), label.getHeight(), 
	                                   labelSize.width, labelSize.height, rot);
		} else {
		    photoIcon = null;
		}
		
		label.setIcon(photoIcon);
    }
    
	
	/**
	 * Returns a new, unpooled bitmap, or null for a null URL, a negative status, a flagged error
	 * or any exception, after printing to standard error; only the URL's file part is used as the
	 * path.
	 */
	protected final SizedImage loadBitmap(URL url) {
		int ret = 0;
		SizedImage bitmap = null;
		
		if (url != null) {
			bitmap = new SizedImage();
		
    		try {
				// Resetting here clears any error flagged before this call, so callers that check
				// the flag later see only errors from this load onward.
				ErrorReportStream.resetError();
			    ret = bitmap.IMG_decompress_bitmap(url.getFile(), 0);
			    
			    if (ret < 0 || ErrorReportStream.hasError()) {
			        System.err.println("Error reading file " + url.getFile() +
                                       "\n  Error code = " + ret);
			        return null;
			    }
		    }
		    catch (Exception ex) {
			    System.err.println("Exception while reading file " +
			                        url.getFile() +
                                    "\n  Error code = " + ret);
                ex.printStackTrace();
                bitmap = null;
		    }
		}
		
		return bitmap;
	}
	
	//=========================================================
	// Global methods 
	//=========================================================     
	public final Dimension scaleSize(Dimension source,
									 Dimension target,
									 int rot) {
								
	    // Fits source inside target, keeping its aspect ratio, by dividing both sides by the
	    // larger axis ratio; it enlarges as well as shrinks, and results are truncated.
	    int targetW = target.width;
	    int targetH = target.height;
	    Dimension preScale = new Dimension(0, 0);
	    double imageW;
	    double imageH;
        
        // Don't switch width & height for 180 degree rotations
        if (rot == 0 || rot == 180 || rot == -180) {
            imageW = source.width;
            imageH = source.height;
        } else {
    	    imageW = source.height;
    	    imageH = source.width;
	    }
	    
	    try {
    	    //First we scale to correct dimensions 
    	    double Zh = imageW / targetW;
    	    double Zv = imageH / targetH;
    
    	    // 1200 by 800 into 300 by 300 gives ratios 4 and 2.67, uses 4 and returns 300 by 200;
    	    // 100 by 50 into the same target uses 0.5 and returns 200 by 100.
    	    double Z = ((Zh < Zv)? Zv : Zh);
    	    preScale.width = new Double (imageW / Z).intValue();
    	    preScale.height = new Double (imageH / Z).intValue();
	    }
	    catch(Exception e){
	    }

		// With a zero target side and positive source sides, the divisions become infinite rather
		// than throwing, and the result is 0 by 0.
		return preScale;
	}
    
    //=========================================================
	// Global methods 
	//========================================================= 
    public final MeasuredSize scaleItem(Dimension source,
                                    MeasuredSize target,
                                    int rot) {
	    MeasuredValue w = target.getWidth();
	    MeasuredValue h = target.getHeight();
	    
	    MeasuredSize preScale = new MeasuredSize();
        double imageW;
        double imageH;
        
        // Don't switch width & height for 180 degree rotations
        if (rot == 0 || rot == 180 || rot == -180) {
            imageW = source.width;
            imageH = source.height;
        } else {
    	    imageW = source.height;
    	    imageH = source.width;
	    }
    	
	    try {
    	    //First we scale to correct dimensions 
    	    double Zh = imageW / w.getValue();
    	    double Zv = imageH / h.getValue();
    
    	    double Z = ((Zh < Zv)? Zv : Zh);
    	    preScale.getWidth().setValue(imageW / Z);
    	    preScale.getHeight().setValue(imageH / Z);
	    }
	    catch(Exception e){
	    }
        
        return preScale;
    }
    
	
	public final void logBitmapInfo(Snowbnd bitmap, String fileName) {
	    // Bytes per pixel uses integer division, so 24-bit gives 3 and anything under 8 bits gives
	    // 0; a 1000 by 800 bitmap at 3 bytes logs 2,400,000.
	    int depth = bitmap.getBitsPerPixel()/8;
        int numBytes = bitmap.getWidth() * bitmap.getHeight() * depth;
        
        Log.logMessageAtLevel(1,"\nSnowbnd: " + fileName);
        Log.logMessageAtLevel(1, "Pixels: " + bitmap.getWidth() +
                                " X " + bitmap.getHeight() +
                                "  Depth = " + depth + " bytes");
        Log.logMessageAtLevel(1, "Width * Height * depth = " +
                                numBytes);
        Log.logMessageAtLevel(1, "Number of bytes in Snowbnd: " +
                                bitmap.dis_dib.dib_ptr.length);
	}

	/**
	* Determines if image is above pixels/cm threshold
	*/
	private final boolean isWithinMemoryLimit(
		Photo item, 
		MeasuredSize frameSize, 
		int imageRotation, 
		boolean loadInvokedHere) {
		// Returns false when the image has too few pixels for the frame area under the dpc limit,
		// or when a JPEG is compressed harder than its pixel surplus allows; a missing item, URL
		// or bitmap counts as fitting.
		SizedImage bitmap = null;
		URL url = null;

        if (item != null && item.getLowResUrl() != null) {
            url = item.getLowResUrl();
             
            // Load image into temp bitmap
            Object value = pool.get(url);
            if (value != null) {
                bitmap = (SizedImage)value;
                bitmap.touch();
            } else {
                bitmap = loadBitmap(url);
                if (bitmap != null) {
                    // Only with loadInvokedHere is a freshly decoded bitmap reduced and pooled;
                    // otherwise it is used once at full size and not kept.
                    if (loadInvokedHere) {
                        // Now resolution is reduced at a preset number of pixels
                        reduceResolution(bitmap, screenSize);
                        
                        // Save image to pool
                        pool.put(url, bitmap);
                        bitmap.touch();
                    }
                }
            }
            
            if (bitmap != null) {
                if (imageRotation == 0
                        || imageRotation == 180
                        || imageRotation == -180) {
                    imageSize.setSize(bitmap.getImageWidth(),
                                      bitmap.getImageHeight());
                                      
                } else {
                    imageSize.setSize(bitmap.getImageHeight(),
                                      bitmap.getImageWidth());
                }

                // Get src & dest sizes for pixel scaling
                double dpi = Settings.getInstance().getDpi();
                // Frame millimetres become pixels at the configured dpi: 100 mm at 300 dpi is
                // 30000 / 25.4, truncated to 1181.
                Dimension dstSize = new Dimension((int)(frameSize.getWidth().getMm() * dpi / 25.4),
					(int)(frameSize.getHeight().getMm() * dpi / 25.4));

                Dimension scaledSize = scaleSize(imageSize, dstSize, 0);
                
                // Derive scaling factor from dimensions 
                double scalingFactor = (double)imageSize.height
                            / (double)scaledSize.height;

                // Image pixels per fitted pixel along the height, squared into an area ratio: a
                // 2362 by 1772 image in a 1181 by 1181 frame fits to 1181 by 886, factor 2, ratio
                // 4.
                double ratio = scalingFactor * scalingFactor;

                double dpcLimit = Settings.getInstance().getDpcLimit();

                // If image is below pixels/dpc threshold
                // skip the rest of this logic
                if (ratio < dpcLimit) {
		            return false;

                } else {
                     if (MimeTypes.isJpegUrl(url)) {
                         int limit = Settings.getInstance().getJpegSizeLimit();

                         long bitmapSize = (long) imageSize.width * imageSize.height;

                         // Get depth
                         int depth = (bitmap.getBitsPerPixel() / 8);
                         bitmapSize = bitmapSize * depth;

 		                 // Uncompressed bytes over file length: 2362 × 1772 × 3 = 12,556,392 bytes
 		                 // from a 1,000,000 byte file gives about 12.6, which fails when it
 		                 // exceeds the JPEG limit times ratio.
 		                 double originalSize = (double) bitmapSize / ( (new File(url.getFile())).length());
 		                 
 		                 if ((originalSize > (limit * ratio))) {
		                     return false;
                         }
                    }
                }
            }
        } // Done looping on URL

        // Return true if we've made it this far
        return true;
	}

    //=========================================================
    // Methods (Public)
    //=========================================================
    
    /**
    * Attempts to re-save the image at a reduced resolution or quality.
    * Returns true if a new file was saved.
    * Files below the configured minimum size are not re-saved.
    */
    public final boolean tryResave(ImageElement element, URL url, String newFile) {
        // Returns true only when a JPEG or TIFF copy was written to newFile and, for a JPEG, came
        // out smaller than the original; other formats get no copy.
        int limit;
        double ratio = 1;
        boolean resolutionReduced = false;
        
        if (!Settings.getInstance().isResaveEnabled()) {
            return false;
        }
            
        File originalFile = new File(url.getFile());
        long originalSize = originalFile.length();
        // Compared in whole kilobytes: an 80,000 byte file counts as 78 KB, so with a 100 KB
        // minimum it is not re-saved.
        if (Settings.getInstance().getMinResaveSizeKb() > originalSize / 1024) {
            return false;
        }
        
        // If something is wrong, or savedSize >= originalSize, ensure no save.
        boolean isFileSaved = false;
        
        try {
            ErrorReportStream.resetError();
            // Set while bitmap is the pooled instance, which must not be resized or passed to
            // saveImage; each such step loads a private copy first.
            boolean isMapped = true;

            // Default quality
            int quality = Settings.getInstance().getDefaultQuality();
            
            // Search pool
            Object value = pool.get(url);
            SizedImage bitmap;
            if (value != null) {
                bitmap = (SizedImage)value;
                bitmap.touch();
            } else {
                isMapped = false;
                bitmap = loadBitmap(url);
            }
            
            if (bitmap != null) {
                int rotation = element.getRotation();
                // Get src & dest sizes for pixel scaling
                if (rotation == 0 || rotation == 180 || rotation == -180) {
                    imageSize.setSize(bitmap.getImageWidth(),
                                      bitmap.getImageHeight());
                } else {
                    imageSize.setSize(bitmap.getImageHeight(),
                                      bitmap.getImageWidth());
                }

                double dpi = Settings.getInstance().getDpi();
                Dimension dstSize = new Dimension((int)(element.getBounds().getWidth().getMm() * dpi / 25.4), 
                    (int)(element.getBounds().getHeight().getMm() * dpi / 25.4));

                Dimension scaledSize = scaleSize(imageSize, dstSize, 0);

                double scalingFactor = (double)imageSize.height /
                        (double)scaledSize.height;
                // The same area ratio as the fit check, but measured against the element's bounds
                // rather than a frame size.
                ratio = scalingFactor * scalingFactor;

                Settings.getInstance().getDpcLimit();

                // Resample down if the image has more pixels than the frame needs
                if (ratio > 1.0) {
                    if (isMapped) {
                        // Bitmap won't be in pool after resample. Load one.
                        bitmap = loadBitmap(url);
                        isMapped = false;
                    }
                    
                    if (bitmap != null) {
                        // scaledSize was worked out in the rotated orientation, so it is swapped
                        // back to the bitmap's own orientation before resizing.
                        if (rotation == 90 || rotation == 270) {
                            int height = scaledSize.height;
                            scaledSize.height = scaledSize.width;
                            scaledSize.width = height;
                        }

                        if (bitmap.IMG_resize_bitmap((int) scaledSize.getWidth(), (int) scaledSize.getHeight()) >= 0
                                && !ErrorReportStream.hasError()) {
                            // Only a resize with a non-negative status and no flagged error
                            // counts; ratio is then taken as 1 for the quality rules below.
                            ratio = 1.0;
                            resolutionReduced = true;
                        }
                    }
                }

                if (MimeTypes.isJpegUrl(url)) {
                    limit = Settings.getInstance().getResaveSizeLimit();

                    // Get info from image
                    long bitmapSize = (long) imageSize.width * imageSize.height;

                    // Get depth
                    int depth = bitmap.getBitsPerPixel() / 8;
                    bitmapSize = bitmapSize * depth;

                    // imageSize still holds the pre-resize size, so 12,556,392 decoded bytes from
                    // a 2,000,000 byte file give a resample of about 6.3.
                    double resample = (double)bitmapSize /
                            (double)originalSize;

                    if (resolutionReduced || (resample < (limit * ratio))) {
                        // With default quality 75 and limit 10, a resample of 6.3 keeps 75 at
                        // ratio 1 and gives 60 at ratio 0.8; a reduced image at or over limit
                        // times ratio saves at quality equal to the truncated resample.
                        if (resample < (limit * ratio)) {
                            quality = (int)(quality * ratio);
                        } else {
                            quality = (int)resample;
                        }
                        
                        // Reload so that saving does not release the pooled bitmap
                        if (isMapped) {
                            bitmap = loadBitmap(url);
                        }

                        if (bitmap != null) {
                            isFileSaved = saveImage(bitmap, newFile, quality);
                            // The written file is measured afterwards; one at least as large as
                            // the original is reported as not saved.
                            File f = new File(newFile);
                    
                            // Only use new image if it's smaller
                            if (f.length() >= originalSize) {
                                isFileSaved = false;
                            }
                        }
                    }
                } else if (MimeTypes.isTiffUrl(url)) {
                    // Reload so that saving does not release the pooled bitmap
                    if (isMapped) {
                        bitmap = loadBitmap(url);
                    }
                    
                    // TIFF copies use the default quality, keep any resize done above and are
                    // reported as saved without a size comparison.
                    if (bitmap != null) {
                        isFileSaved = saveImage(bitmap, newFile, quality);
                    }
                }
            }
        } finally {
            // Only errors flagged since the last reset reach this dialog, and each loadBitmap call
            // also resets; exceptions are not caught here and still propagate afterwards.
            if (ErrorReportStream.hasError()) {
                System.out.println("finally: error");
                ErrorReportStream.showErrorDialog();
            } 
        }
        
        return isFileSaved;
    }

}
