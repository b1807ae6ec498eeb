package unnamed;

/**
 * Runs a command with string arguments.
 */
public interface CommandRunner {
	
	/**
	 * Runs the command with the given arguments.
	 */
  public void execute(String[] args);
}
