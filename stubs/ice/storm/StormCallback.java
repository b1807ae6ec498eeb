/*
 * Stand-in for the embedded HTML browser library the program was built with (it can't be had
 * here): the callback through which the program supplies and removes a viewport's container.
 */
package ice.storm;

import java.awt.Container;

public interface StormCallback {

    /** Returns the container the viewport's page is shown in. */
    Container createTopLevelContainer(Viewport viewport);

    /** Called when the viewport is closed. */
    void disposeTopLevelContainer(Viewport viewport);
}
