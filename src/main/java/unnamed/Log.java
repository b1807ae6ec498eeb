package unnamed;

/**
 * Provides support for logging to output channels for debugging
 * and detecting problems.
 */
public class Log
{
	/**
	 * Master switch. Each level from 0 to 4 also needs its own flag, and all are off by default.
	 */
	private static boolean ENABLED = true;
	private static boolean LVL_ENABLED[] =
	{
		false, false, false, false, false
	};


	public static final void logMessage(String msg)
	{
		if (ENABLED)
		{
			System.out.println(msg);
		}
	}


	public static final void logMessageAtLevel(int lvl, String msg)
	{
		if (ENABLED)
		{
			// Levels above 4 are dropped.
			if (lvl > 4)
			{
				return;
			}
			if (LVL_ENABLED[lvl])
			{
				System.out.println(msg);
			}
		}
	}


	public Log()
	{
		super();
	}


}
