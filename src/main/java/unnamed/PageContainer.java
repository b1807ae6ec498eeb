package unnamed;

public interface PageContainer extends ItemGroup {
	/**
	 * Returns the photo of the group.
	 */
	Photo getPhoto ();
    /**
     * Returns the FitMode that scales the photo.
     */
    FitMode getScale ();
}
