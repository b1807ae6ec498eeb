/*
 * Refreshes the preview image and the pixel-size and printed-size labels of a PhotoInfoPanel2 on a
 * separate thread. A counter shared through PhotoInfoPanel2 is raised on entry and lowered in a
 * finally block. The refresh is done only if the counter reads 1 at that moment, so a thread skips
 * the work while another such thread is also pending. The preview lock makes these threads run
 * their updates one at a time.
 */
package unnamed;

/**
 * Updates the size information shown in the photo info panel.
 */

public class UploadStatusThread extends Thread {
   /**
    * Handles actual status update operation.
    */
   public final void run() {
      PhotoInfoPanel2.incrementInstanceCount();
      
      // Holding the preview's lock keeps one thread's scroll pane removal and re-adding from
      // interleaving with another's.
      synchronized (dialog.photoPreview) { 
         try {
         dialog.photoPreview.removeScrollPane();
         if (PhotoInfoPanel2.getInstanceCount() == 1) {
            dialog.photoPreview.showImage(
               dialog.currentItem.getPhoto(),
               dialog.currentItem.getRotation());
         }

         if (PhotoInfoPanel2.getInstanceCount() == 1) {
            // Update dialog information.
            dialog.photoPreview.addScrollPane();

            int width = dialog.photoPreview.getThumbnailWidth();
            int height = dialog.photoPreview.getThumbnailHeight();

            try {
               dialog.originalSizeValue.setText(
                  PhotoInfoPanel2.getDimensionFormatShort().format(
                     new Object[] {
                        new Integer(width),
                        "",
                        new Integer(height),
                        Messages.getString("DIMENSION_FORMAT_PIXELS")
                     }));
            }
            catch (Exception ex) {
               // A formatting failure blanks the label instead of leaving the previous photo's
               // value.
               dialog.originalSizeValue.setText("");
            }

            MeasuredSize sz = dialog.currentItem.getBounds().getSize();
            int rotation = dialog.currentItem.getRotation();
            if (rotation == 0) {
               rotation = dialog.currentItem.getPhoto().getRotationAngle();
            }
            // The thumbnail's pixel size is scaled by ThumbnailLayout into measured units, which
            // the long format then shows together with their unit labels.
            dialog.size.setSize(width, height);
            sz = ThumbnailLayout.getInstance().scaleItem(
               dialog.size, sz, 0);
            try {
               dialog.printedSizeValue.setText(
                  PhotoInfoPanel2.getDimensionFormatLong().format(
                     new Object[] {
                        sz.getWidth().formatValue(),
                        sz.getWidth().getUnitLabel(),
                        sz.getHeight().formatValue(),
                        sz.getHeight().getUnitLabel(),
                     }));
            }
            catch (Exception ex) {
               dialog.printedSizeValue.setText("");
            }
         }
         } finally {
         // Runs even when the update fails, so later updates are not skipped.
         PhotoInfoPanel2.decrementInstanceCount();
         }
      }

      // The repaint is requested after the lock is released, whether or not the refresh ran.
      dialog.repaint();
   }

   /**
    * Constructs the thread.
    *
    * @param dlg   Dialog to update.
    */
   public UploadStatusThread(final PhotoInfoPanel2 dlg) {
      dialog = dlg;
   }

   /**
    * Data memebers.
    */
   public final PhotoInfoPanel2 dialog;
}
