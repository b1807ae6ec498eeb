package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Handles photo upload.
 */
public class AlbumUploadTask2 extends BackgroundTask implements ProgressListener, Operation {
   /**
    * Constructs the object.
    *
    * @see   #upload
    */
   public AlbumUploadTask2(final PageCollection owner) {
      super(owner, Messages.getMessage("MESSAGE_UPLOADING"), 2);

      // Registering under "UploadAlbum" routes that operation keyword to perform.
      UrlOperations.registerOperation("UploadAlbum", this);
   }

   /**
    * Gets progress of uploading items to the server.
    */
   public final double getProgress() {
      return percentComplete;
   }

   /**
    * Gets progress while uploading item to the server.
    */
   public final String getStatus() {
      if (phase == PREPARE) {
         // Scales percentComplete over the span from progress to maximum using integer division.
         // For example, a maximum of 50, progress of 10 and percentComplete of 20 give 20 * 100 /
         // 40 = 50. Equal values throw ArithmeticException.
         int percent = 
               percentComplete * 100 / 
               (progressBounds.getMaximum() - progressBounds.getValue()); 
         return prepareFormat.format(
            new Object[] { " " + percent } );
      } else {
         return transmissionFormat.format(
            new Object[] { " " + transferPercent } );
      }
   }

   /**
    * Determines if upload operation is underway.
    *
    * @return   true if upload operation is underway, otherwise false is returned.
    */
   public final boolean isRunning() {
      return running;
   }

   public final boolean isDone() {
      return !running;
   }

   /**
    * The upload runs on the UploadThread that perform starts.
    */
   public final void work() {}

   /**
    * Sends the file to the output stream and reports the outcome.
    */
   public final void upload() {
      // Sending happens only in state 1; any other state returns without sending.
      if (state != 1) {
         return;
      }
      try {
         phase = TRANSMIT;
         state = 1;
         running = true;

         input  = new BufferedInputStream(new FileInputStream(file));
         byte[] buffer = new byte[64 * 1024];
         int  len = 0;
         int  counter = 0;
         int  percent = 0;

         // The offset must lie in [0, fileSize), so for an empty file every offset is rejected.
         if (offset < 0 || offset >= fileSize) {
            throw new IOException("Offset is invalid");
         }
         // Advance to the initial offset.
         input.skip(offset);

         // The loop ends at end of file or once running is cleared by cancel, a write error or
         // completion.
         while ((len = input.read(buffer)) != -1 && running) {
            output.write(buffer, 0, len);
            // PrintStream never throws IOException on write, so failures show up only through
            // checkError.
            if (output.checkError())  {
               BrowserController.getInstance().showBlankPage();
               if (!ConnectionChecker.isServerReachable()) {
                  description = Messages.getMessage("ERROR_INTERNET_CONNECTION_FAILED");
               }
               else {
                  description = Messages.getMessage("SERVER_NOT_RESPONDING");
               }
               JOptionPane.showMessageDialog(AppState.getMainFrame(), description, Messages.getString("WINDOW_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
               state = 3;
               running = false;
               owner.taskStopped(this);
               continue;
             }
            counter ++;
            // Maps bytes sent onto the range from progressBounds maximum to 100, counting whole
            // buffers. For example, with a maximum of 40, 1048576 bytes to send from the offset and
            // 8 buffers of 65536 bytes: 40 + 524288 * 60 / 1048576 = 70. The long cast keeps
            // counter * 65536 from overflowing int.
            percentComplete = (int) (progressBounds.getMaximum() +
               (long) counter * buffer.length *
                  (100 - progressBounds.getMaximum()) / (fileSize - offset));

            // Reaching 100 marks success: the percentage is clamped, progress and a dialog are
            // shown, state becomes 2, and continue lets the loop test end the loop.
            if (percentComplete >= 100) {
               percentComplete = 100;
               transferPercent = (int) ((long) counter * buffer.length * 100 /
                  (fileSize - offset));
               reportProgress();
               JOptionPane.showMessageDialog(AppState.getMainFrame(), Messages.getMessage("MESSAGE_SUCCESSFUL_ORDER"));
               running = false;
               state = 2;
               ((PageCollection) owner).taskUpdated(this);
               // Report completion to the server.
               try {
                  // A failure to report Finished is only logged; the upload still counts as
                  // successful.
                  URL url = new URL(statusUrl+"?UAID="+album+"&Status=Finished");
                  url.openStream();
               }
               catch (IOException ex) {
                  System.err.println("Status reporting (Finished) failed.");
                  ex.printStackTrace();
               }
               continue;
            }

            // Progress is reported only when the percentage rises, which limits listener updates.
            if (percent < percentComplete) {
               transferPercent = (int) ((long) counter * buffer.length * 100 /
                  (fileSize - offset));
               reportProgress();
               percent = percentComplete;
            }
         }
         output.flush();
         input.close();
      } catch (IOException ex) {
            ex.printStackTrace();

            description = ex.getMessage();
            state = 3;
            running = false;
            JOptionPane.showMessageDialog(AppState.getMainFrame(), Messages.getMessage("MESSAGE_UPLOADING_FAILED"), Messages.getString("WINDOW_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
            owner.taskStopped(this);
      }
      catch (Exception ex) {
         ex.printStackTrace();

         description = ex.getMessage();
         state = 3;
         running = false;
         JOptionPane.showMessageDialog(AppState.getMainFrame(), Messages.getMessage("MESSAGE_UPLOADING_FAILED"), Messages.getString("WINDOW_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
         owner.taskStopped(this);
      }
   }

   /**
    * Reports progress of the upload operation.
    */
   private final void reportProgress() {
      // Notification is skipped when no owner is set.
      PageCollection owner = (PageCollection) this.owner;
      if (owner != null) {
         owner.taskUpdated(this);
      }
   }

   /**
    * Interrupts uploading operation.
    */
   public final void finish() {
      // Clearing running stops the upload loop after its current buffer. The dialog is shown
      // before the Cancelled status request.
      try {
         running = false;
         state = 4;
         JOptionPane.showMessageDialog(AppState.getMainFrame(), Messages.getMessage("MESSAGE_OPERATION_CANCELLED"), Messages.getString("WINDOW_TITLE_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
         URL url = new URL(statusUrl+"?UAID="+album+"&Status=Cancelled");
         url.openStream();
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * Executes predefined operations.
    *
    * Supported operations:
    *    1. UploadAlbum - starts uploading the album; takes 3 arguments.
    *
    * @param operation Operation keyword.
    * @param args      A set of arguments for predefined operation.
    */
   public final void perform(final String operation, final Vector args) throws ProcessException {
      // Exactly three arguments are required; otherwise an error dialog is shown and nothing
      // starts. The upload runs on a minimum-priority thread.
      if (operation.equals("UploadAlbum") && args.size() == 3) {
         arguments = args;
         Thread thread = new UploadThread(this);
         thread.setPriority(Thread.MIN_PRIORITY);
         thread.start();
      } else {
         JOptionPane.showMessageDialog(AppState.getMainFrame(), Messages.getMessage("MESSAGE_UPLOADING_FAILED"), Messages.getString("WINDOW_TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
      }
   }

   /**
    * Gets the number of bytes left to send from the offset.
    */
   public final long getRemainingBytes() {
      // For example, a fileSize of 1000 and an offset of 200 leave 800.
      return fileSize - offset;
   }

   /**
    * Notifies operation receiver of the initial offset.
    *
    * @param start Point to start readidng.
    */
   public final void setOffset(final long start) {
      offset = start;
   }

   /**
    * Sets the output stream and starts the upload.
    */
   public final void setOutput(final PrintStream output) throws IOException {
      this.output = output;
      // The upload runs synchronously on the caller's thread, so this returns only after sending
      // ends.
      upload();
   }

   /**
    * Notifies listener on failed operation.
    */
   public final void notifyFailed() {
      owner.taskStopped(this);
   }

   public final long getSize() { return getRemainingBytes(); }

   public final void writeTo(final PrintStream out) throws IOException { setOutput(out); }

   public final void accept(UploadVisitor visitor) throws IOException {
      visitor.visit(this);
   }

   /**
    * Accessors for UploadThread and AlbumUploadTask.
    */
   static final File getFile(AlbumUploadTask2 t) { return t.file; }
   static final void setFile(AlbumUploadTask2 t, File file) { t.file = file; }
   static final AlbumIdentifier getAlbum(AlbumUploadTask2 t) { return t.album; }
   static final void setAlbum(AlbumUploadTask2 t, AlbumIdentifier id) { t.album = id; }
   static final AlbumUploadTask getProgressBounds(AlbumUploadTask2 t) { return t.progressBounds; }
   static final void setProgressBounds(AlbumUploadTask2 t, AlbumUploadTask bounds) { t.progressBounds = bounds; }
   static final void setPercentComplete(AlbumUploadTask2 t, int percent) { t.percentComplete = percent; }
   static final void notifyProgress(AlbumUploadTask2 t) { t.reportProgress(); }
   static final void setPhase(AlbumUploadTask2 t, int phase) { t.phase = phase; }
   static final void setRunning(AlbumUploadTask2 t, boolean running) { t.running = running; }
   static final Vector getArguments(AlbumUploadTask2 t) { return t.arguments; }
   static final void setFileSize(AlbumUploadTask2 t, long size) { t.fileSize = size; }
   static final String getStatusUrl(AlbumUploadTask2 t) { return t.statusUrl; }
   static final void setStatusUrl(AlbumUploadTask2 t, String url) { t.statusUrl = url; }

   /**
    * Data members.
    */
   private boolean   running;
   private int       percentComplete;
   private int       transferPercent;
   /**
    * getStatus uses the prepare format until upload switches the phase to TRANSMIT.
    */
   private int       phase = PREPARE;
   
   private File      file = null;
   private long      fileSize;
   private long      offset = 0;
   private PrintStream output;
   private BufferedInputStream input;

   private AlbumIdentifier album;
   private AlbumUploadTask progressBounds;
   private Vector arguments;
   private String statusUrl;

   /**
    * Constants.
    */
   private static MessageFormat transmissionFormat =
      new MessageFormat(Messages.getPattern(
         "MESSAGE_TRANSMITION_PERCENTAGE"));
   private static MessageFormat prepareFormat =
      new MessageFormat(Messages.getPattern(
         "MESSAGE_PREPARE_PERCENTAGE"));

   /**
    * Phases of the upload operation.
    */
   private static final int PREPARE = 0;
   private static final int TRANSMIT = 1;
}
