/*
 * Shared base that makes model classes cloneable and serializable and holds a static
 * screen-resolution flag.
 */
package unnamed;

import java.io.Serializable;

public abstract class ModelBase implements Cloneable, Serializable {

    protected static boolean useScreenResolution = true;

	public static final boolean isUseScreenResolution() {
		return useScreenResolution;
	}
}
