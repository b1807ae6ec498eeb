/*
 * Starts one minimum-priority GarbageCollectorThread when the class first loads; stop() interrupts
 * that thread.
 */
package unnamed;

public class IdleWatcher {

    private static GarbageCollectorThread worker = new GarbageCollectorThread();

    static {
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

    public static final void stop() {
        worker.interrupt();
    }
}
