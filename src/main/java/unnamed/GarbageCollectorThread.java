/*
 * Runs forever, calling System.gc after each sleep of the configured interval; interrupts don't
 * stop it.
 */
package unnamed;

public class GarbageCollectorThread extends Thread
{
  /**
   * The setting is multiplied by 1000, so it is taken as seconds.
   */
  final static private long interval =
    1000L * Settings.getInstance().getGcInterval();

  public final void run()
  {
    for(;;){
      try{
        Thread.sleep(interval);
      }
      catch(InterruptedException e){
        // do nothing
      }
      System.gc();
    }
  }
}
