package unnamed;

/**
 * Something that can be switched active or inactive.
 */
public interface ActiveState {
    /**
     * Sets this component as active or inactive
     * @param value true to make it active.
     */
    void setActive(boolean value);

    /**
     * Checks if this component is active
     * @return true if active.
     */
    boolean isActive();
}
