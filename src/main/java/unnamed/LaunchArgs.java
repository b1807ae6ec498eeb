package unnamed;

import java.io.File;

/**
 * The command-line arguments of a start, and the album file they name.
 */
public class LaunchArgs {
  private static File target = null;

  /**
   * Keeps the first argument that names an existing file as the album to open.
   */
  public static void parse(String[] args) {
    target = null;
    for (int i = 0; args != null && i < args.length && target == null; i++) {
      if (args[i] != null && new File(args[i]).isFile())
        target = new File(args[i]).getAbsoluteFile();
    }
  }

  public static void setArgs(String[] args) {
    parse(args);
  }

  /**
   * The album file given on the command line, or null.
   */
  public static Object getFileArgument() {
    return target;
  }

  public static Object getTarget() {
    return target;
  }
}
