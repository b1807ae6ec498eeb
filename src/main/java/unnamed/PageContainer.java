package unnamed;

public interface PageContainer extends ItemGroup {
	/**
	 * Returns the Photo frame of the group.
	 */
	Photo getFrame ();
    /**
     * Returns the FitMode that gives the margins.
     */
    FitMode getMargins ();
}
