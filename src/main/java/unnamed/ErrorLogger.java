/*
 * Writes log entries to error.log in the library directory, each preceded by a version line and a
 * timestamp. Opening the file without append mode truncates it, so the file only ever holds the
 * latest entry.
 */
package unnamed;

import java.io.FileOutputStream;
import java.util.Date;

class ErrorLogger implements Logger {

  static String logFilePath = 
      Services.getPaths().getLibDir() + Services.getPaths().getFileSeparator() + "error.log";

  public final void onSuccess(String result) {
    writeLogEntry("Error: " + result);
  }

  public final void onFailure(String error) {
    writeLogEntry("Warning: " + error);
  }

  public final void log(String entry) {
    writeLogEntry(entry);
  }

  public final void writeLogEntry(String error) {
    try {
      FileOutputStream writer = new FileOutputStream(
        logFilePath);
      writer.write(new String("\r\nVersion " + Services.getPaths().getVersion() + "\r\n").getBytes());
      writer.write(new String("\r\nTime: " + (new Date()).toString() + "\r\n").getBytes());
      writer.write(error.getBytes());
      writer.close();
    }
    catch (Exception ex) {
      // Write failures are only printed and are never passed to the caller.
      ex.printStackTrace();
    }
  }
}
