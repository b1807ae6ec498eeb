/*
 * Holds one shared instance each of the paths, codec, logger and service profile in static fields;
 * each getter builds its object on first call and returns that same object afterwards.
 */
package unnamed;

/**

 * This class collects application level services, each created on
 * first use.
 */
public class Services
{
  private static AppPaths paths = null;
  private static PlaCodec codec = null;
  private static ErrorLogger logger = null;
  private static ServiceProfile serviceProfile = null;

  public static final AppPaths getPaths()
  {
    if (paths==null)
      paths = new AppPaths();
    return(paths);
  }

  public static final PlaCodec getCodec()
  {
    if (codec==null)
      codec = new PlaCodec();
    return(codec);
  }

  /**
   * The stored object is an ErrorLogger, but callers receive it typed only as Logger.
   */
  public static final Logger getLogger()
  {
    if (logger==null)
      logger = new ErrorLogger();
    return(logger);
  }

  public static final ServiceProfile getServiceProfile()
  {
    if (serviceProfile == null)
      serviceProfile = new ServiceProfile();
    return(serviceProfile);
  }
}
