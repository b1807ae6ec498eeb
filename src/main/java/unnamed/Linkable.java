package unnamed;

/**
 * An object that can be linked to another Linkable and report whether it is linked.
 */
public interface Linkable {
	public void link(Linkable lnk);

	public boolean isLinked();
}
