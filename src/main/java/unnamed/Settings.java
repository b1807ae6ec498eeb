/*
 * Builds one shared settings table on the first getInstance call, from settings.properties in the
 * lib folder that Services.getPaths names. Typed getters read through get, which trims the text,
 * and each setter goes through set, which updates the table and then rewrites the whole file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings, kept in the run folder's lib/settings.properties. A value that is
 * missing or unreadable gives its default; a change is written back at once.
 */
public class Settings {
  /**
   * Stays null until the first getInstance call builds the single shared instance.
   */
  private static Settings instance = null;

  private final Properties values = new Properties();
  private final File file;

  /**
   * Synchronized so two threads calling at once for the first time cannot build two instances.
   */
  public static synchronized Settings getInstance() {
    if (instance == null)
      instance = new Settings();
    return instance;
  }

  private Settings() {
    file = new File(Services.getPaths().getLibDir(), "settings.properties");
    // The try closes the stream; any failure, including a missing or unreadable file, leaves the
    // table empty.
    try (InputStream in = new FileInputStream(file)) {
      values.load(in);
    }
    catch (Exception e) {
      // No file yet: every value takes its default.
    }
  }

  private String get(String key, String def) {
    // Trimming means a stored value of " 42 " reads as 42; an absent key yields the default, which
    // is trimmed too.
    return values.getProperty(key, def).trim();
  }

  private int getInt(String key, int def) {
    try {
      // The default travels as text and back, so an absent key gives def; a stored "abc" fails to
      // parse and also gives def.
      return Integer.parseInt(get(key, String.valueOf(def)));
    }
    catch (NumberFormatException e) {
      return def;
    }
  }

  private double getDouble(String key, double def) {
    try {
      return Double.parseDouble(get(key, String.valueOf(def)));
    }
    catch (NumberFormatException e) {
      return def;
    }
  }

  private boolean getBoolean(String key, boolean def) {
    // Only "true", in any case, reads as true; other stored text such as "yes" gives false rather
    // than the default.
    return Boolean.parseBoolean(get(key, String.valueOf(def)));
  }

  private synchronized void set(String key, Object value) {
    // A null value deletes the key, so the getters return to their defaults for it.
    if (value == null)
      values.remove(key);
    else
      values.setProperty(key, String.valueOf(value));
    try (OutputStream out = new FileOutputStream(file)) {
      // The whole table is rewritten on every call, with the header line and the timestamp comment
      // that Properties.store adds.
      values.store(out, "Album Maker settings");
    }
    catch (Exception e) {
      // A failed write is only printed; the changed value stays in memory for this run.
      e.printStackTrace();
    }
  }

  // Measurement unit: 1 = millimetres, 2 = inches.
  public int getDefaultUnit() { return getMeasurementUnit(); }
  public int getMeasurementUnit() { return getInt("measurement.unit", 1); }
  public void setMeasurementUnit(int unit) { set("measurement.unit", unit); }

  public boolean isLowQuality() { return getBoolean("low.quality", false); }
  public void setLowQuality(boolean on) { set("low.quality", on); }
  public void setConfirmEnabled(boolean on) { set("confirm.enabled", on); }
  public void setAskAgain(boolean on) { set("ask.again", on); }

  // Upload speed: 0 fast, 1 moderate, 2 slow.
  public int getUploadSpeed() { return getInt("upload.speed", 0); }
  public void setUploadSpeed(int speed) { set("upload.speed", speed); }

  public boolean isServiceEnabled() { return getBoolean("service.enabled", true); }
  public boolean isProviderListEnabled() { return getBoolean("provider.list.enabled", true); }

  // Intervals in seconds.
  public int getRefreshInterval() { return getInt("refresh.interval", 30); }
  public int getGcInterval() { return getInt("gc.interval", 60); }

  public double getWidthScale() { return getDouble("width.scale", 0.5); }
  public double getHeightScale() { return getDouble("height.scale", 0.75); }
  public double getWidthMargin() { return getDouble("width.margin", 0.05); }
  public double getHeightMargin() { return getDouble("height.margin", 0.05); }
  public double getWidthMarginRatio() { return getDouble("width.margin.ratio", 0.05); }
  public double getHeightMarginRatio() { return getDouble("height.margin.ratio", 0.05); }
  public double getScreenWidthRatio() { return getDouble("screen.width.ratio", 0.5); }
  public double getScreenHeightRatio() { return getDouble("screen.height.ratio", 0.5); }

  public String getProviderId() { return get("provider.id", ""); }
  public String getInProviderId() { return get("in.provider.id", ""); }
  /**
   * Reads the table directly, so an absent key gives null instead of going through get.
   */
  public String getRootDir() { return values.getProperty("root.dir"); }
  public void setRootDir(String dir) { set("root.dir", dir); }

  /**
   * The address of the print service.
   */
  public String getServiceUrl() { return get("service.url", "http://127.0.0.1:8765/cns"); }
  public void setServiceUrl(String url) { set("service.url", url); }

  public boolean isResolutionCheckEnabled() { return getBoolean("resolution.check", true); }
  public int getDpi() { return getInt("dpi", 300); }
  public double getDpcLimit() { return getDouble("dpc.limit", 1.5); }
  public int getJpegSizeLimit() { return getInt("jpeg.size.limit", 20); }
  public boolean isResaveEnabled() { return getBoolean("resave.enabled", true); }
  public int getMinResaveSizeKb() { return getInt("resave.min.kb", 100); }
  public int getDefaultQuality() { return getInt("jpeg.quality", 85); }
  public int getResaveSizeLimit() { return getInt("resave.size.limit", 10); }

  /**
   * True when the file's extension is one of the supported image types.
   */
  public boolean isSupported(File f) {
    // Matching ignores case and needs a dot before the extension: with the default list,
    // "Photo.JPG" matches, while a file named just "jpg" does not.
    String name = f.getName().toLowerCase();
    for (String ext : get("image.extensions", "jpg,jpeg").split(","))
      if (name.endsWith("." + ext.trim().toLowerCase()))
        return true;
    return false;
  }

  /**
   * Gives the same result as isSupported.
   */
  public boolean isSupportedFile(File f) { return isSupported(f); }

  public String getImageFilterDescription() {
    return get("image.filter.description", "JPEG images (*.jpg, *.jpeg)");
  }
}
