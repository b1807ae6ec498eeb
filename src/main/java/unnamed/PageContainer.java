package unnamed;

public interface PageContainer extends ItemGroup {
	/**
	 * Returns the ak frame of the group.
	 */
	ak getFrame ();
    /**
     * Returns the FitMode that gives the margins.
     */
    FitMode getMargins ();
}
