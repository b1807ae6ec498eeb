package unnamed;

/**
 * The error log: a TextCallback that also takes plain entries.
 */
public interface Logger extends TextCallback {
  void log(String entry);
}
