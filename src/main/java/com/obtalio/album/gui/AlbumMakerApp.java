package com.obtalio.album.gui;

import com.obtalio.model.MeasuredValue;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.UIManager;

import unnamed.AlbumEditorFrame;
import unnamed.AlbumLoadTask;
import unnamed.Album;
import unnamed.CommandRunner;
import unnamed.ErrorReportStream;
import unnamed.InstanceManager;
import unnamed.LaunchArgs;
import unnamed.Messages;
import unnamed.SaveAlbumThread;
import unnamed.Settings;

/**
 * Starts the album editor. execute receives argument arrays through the listener registered with
 * InstanceManager in the constructor.
 */
public class AlbumMakerApp implements CommandRunner {
  // Command-line arguments storage.
  public static String [] launchArgs = null;
  // Message format for the opening-album message.
  private static MessageFormat openingMessage =
    new MessageFormat(Messages.getString("MESSAGE_OPENING_ALBUM"));

  /**
   * Stays null until setLoadTask is called; execute treats null as ready to handle arguments.
   */
  private AlbumLoadTask loadTask;

  // Hands the command-line arguments on and exits if another instance is
  // reported, otherwise registers this instance, then creates the window.
  public AlbumMakerApp () {
    // Set up instance handling on port 5357.
    try {
      InstanceManager.getInstance ().startServer (5357);
      // When isPrimary reports false, the arguments are handed on and the process ends here, so no
      // window is created.
      if (!InstanceManager.getInstance ().isPrimary ()) {
        // Pass the arguments on.
        InstanceManager.getInstance ().forwardArgs (launchArgs);
        // Exit appropriately.
        System.exit (0);
      }
      else {
        // Register this instance to receive arguments.
        InstanceManager.getInstance ().setListener (this);
      }
    }
    catch (Exception ex) {
      // A failure is only printed, and startup goes on to create a window without instance
      // handling.
      ex.printStackTrace ();
    }
    // Set the default look and feel.
    try {
      // This must run before createWindow so the new components pick up this look and feel. On
      // failure the default one stays.
      UIManager.setLookAndFeel (
        UIManager.getCrossPlatformLookAndFeelClassName ());
    }
    catch (Exception e) { }
    // Create the window.
    createWindow ();
  }
  
  public static final void main (String [] args) {
    // Store arguments for the window.
    launchArgs = args;
    // Create application.
    new AlbumMakerApp ();
  }
  
  public final void createWindow () {
    // Ensure that last-used measurement are used.
    try {
      MeasuredValue.setUnit (Settings.getInstance ().getDefaultUnit ());
    }
    catch (Exception ex) {
      ex.printStackTrace ();
    }
    // Create the window for the target given by the command-line arguments.
    AlbumEditorFrame window = null;
    // LaunchArgs must hold the arguments before getTarget is asked for them.
    LaunchArgs.setArgs (AlbumMakerApp.launchArgs);
    Object target = LaunchArgs.getTarget ();
    if (target != null) {
      if (target instanceof File) {
        window = new AlbumEditorFrame ((File) target);
      }
      else if (target instanceof Album) {
        window = new AlbumEditorFrame ((Album) target);
      }
    }
    else {
      window = new AlbumEditorFrame ();
    }
    // Send everything written to stderr to the window.
    System.setErr (new ErrorReportStream (window));
    // Initialize the window.
    window.initSafely ();
    // Display the window.
    window.setVisible (true);
  }
  
  /**
   * Arguments are handled when there is no load task yet, or when the task is not loading.
   * Otherwise they are dropped.
   */
  public final void execute (String [] args) {
    // Start a thread for the arguments unless the current task is still
    // loading.
    if (loadTask == null) {
      new SaveAlbumThread (this, args).start ();
    }
    else if (!loadTask.isLoading ()) {
      new SaveAlbumThread (this, args).start ();
    }
  }

  /**
   * Stores task and returns it, so the call can be used as an expression.
   */
  public static final AlbumLoadTask setLoadTask (AlbumMakerApp app, AlbumLoadTask task) {
      return app.loadTask = task;
  }

  public static final AlbumLoadTask getLoadTask (AlbumMakerApp app) {
      return app.loadTask;
  }

  public static final MessageFormat getOpeningMessage () {
    return openingMessage;
  }
}
