package unnamed;

/**
 * An object that can clear another Linkable (or itself) and report whether it can be cleared.
 */
public interface Linkable {
	public void clearTarget(Linkable target);

	public boolean isClearable();
}
