package unnamed;

import java.io.File;

public class AppPaths
{
	/**
	 * Both values are fixed at class load. The application name is read from Messages then.
	 */
	private static String version = "V1.1.10A";
	private static String applicationName = Messages.getString("APPLICATION_NAME");

	private String baseDirCache = null;
	private String fileSeparator = null;
	private String cachedDir = null;
	private String commonDirName = "Common"; 
	private AppIdentity appIdentity = null;

	/**
	 * The separator comes from the running platform's file.separator property.
	 */
	AppPaths() {
		fileSeparator = System.getProperty("file.separator");
	}

	public final String getVersion() {
		return version;
	}

	public final String getApplicationName() {
		return applicationName;
	}

	/**
	 * Created on first success. After a ConfigException it stays null and is retried on the next
	 * call.
	 */
	public final AppIdentity getAppIdentity() {
		try {
			if (appIdentity == null)
				appIdentity = new AppIdentity(Settings.getInstance().getProviderId(), Settings.getInstance().getInProviderId());
		} catch (ConfigException e) {
			appIdentity = null;
		}
		return appIdentity;
	}

	public final String getFileSeparator() {
		return fileSeparator;
	}

	// This is the root directory for the entire application, taken from
	// the print.server.dir property.  If that property doesn't exist,
	// the current working directory is used.
	public final String getBaseDir() {
		// Cached after the first lookup, so later changes to print.server.dir or user.dir are
		// ignored.
		if (baseDirCache == null)
			baseDirCache = System.getProperty("print.server.dir");
		if (baseDirCache == null)
			baseDirCache = System.getProperty("user.dir");
		return(baseDirCache);
	}
	
	// This is the temp directory, created if missing
	public final String getTempDir() {
		// e.g. base /opt/app gives /opt/app/temp. mkdir creates only the last folder, and the path
		// is returned even when creation fails.
		String tempDir = new String(getBaseDir() + getFileSeparator() + "temp");
		File dir = new File(tempDir);
		if(!dir.exists())
		{
			try
			{
				if(dir.mkdir() == true)
				{
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return(tempDir);
	}
	
	// This is the templates directory
	public final String getTemplatesDir() {
		return(new String(getBaseDir() + getFileSeparator() + "templates"));
	}
	
	// This is the lib directory for the app
	public final String getLibDir() {
		return(new String(getBaseDir() + getFileSeparator() + "lib"));
	}

	// This is the security directory under lib
	public final String getSecurityDir() {
		return(new String(getLibDir() + getFileSeparator() + "security"));
	}

	// This is a path to the common background template page/picture directory
	public final String getCommonBackgroundDir() {
		return(new String(getTemplatesDir() + getFileSeparator() + "common" + getFileSeparator() + "background"));
	}

	// This is a path to the specific theme background template page/picture directory
	public final String getBackgroundDir(String theme) {
		// The theme is inserted as given, e.g. theme x gives templates/x/background.
		return(new String(getTemplatesDir() + getFileSeparator() + theme + getFileSeparator() + "background"));
	}

	// This is a path to the common page template page/picture directory
	public final String getCommonPageDir() {
		return(new String(getTemplatesDir() + getFileSeparator() + "common" + getFileSeparator() + "page"));
	}

	// This is a path to the specific theme page template page/picture directory
	public final String getPageDir(String theme) {
		return(new String(getTemplatesDir() + getFileSeparator() + theme + getFileSeparator() + "page"));
	}

	// This is a path to the common album template page/picture directory
	public final String getCommonAlbumDir() {
		return(new String(getTemplatesDir() + getFileSeparator() + "common" + getFileSeparator() + "album"));
	}

	// This is a path to the specific theme album template page/picture directory
	public final String getAlbumDir(String theme) {
		return(new String(getTemplatesDir() + getFileSeparator() + theme + getFileSeparator() + "album"));
	}

	// This is the service provider directory under lib
	public final String getSpDir() {
		return(new String(getLibDir() + getFileSeparator() + "sp"));
	}

	// This is the MyBooks directory, created if missing
	public final String getMyBooksDir() {
		// Like getTempDir, only the last folder is created, and the path is returned whether or
		// not that worked.
		String mybooksDir = new String(getBaseDir() + getFileSeparator() + "MyBooks");
		File dir = new File(mybooksDir);
		if(!dir.exists())
		{
			try
			{
				if(dir.mkdir() == true)
				{
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return(mybooksDir);
	}

	/**
	 * Same path as getLibDir.
	 */
	public final String getLibraryDir() {
		// User library dir 
		return(getLibDir());
	}
	
	// This is the application root from the settings
	public final String getAppRoot() {
		return(Settings.getInstance().getRootDir());
	}

	// This is to set the application root in the settings
	public final void setAppRoot(String newRoot)
	{
		// This writes the root in Settings, which getAppRoot reads. It does not change getBaseDir.
		Settings.getInstance().setRootDir(newRoot);
	}
	
	// This is the address of the print service, from the settings
	public final String getConfiguredServiceUrl() {
		return(Settings.getInstance().getServiceUrl());
	}

	public final String getCommonDirName() {
		return commonDirName;
	}

	// This is the folder that albums are extracted to while they are open
	public final String getExtractDir() {
		return getTempDir();
	}

	public final String getProviderName() {
		return commonDirName;
	}

	// The run folder and the data folder under it, each ending with a separator
	public final String getBaseDirectory() {
		return getBaseDir() + getFileSeparator();
	}

	public final String getDataDirectory() {
		return "lib" + getFileSeparator();
	}

	public final String getBuild() {
		return "1";
	}

	// The address of the print service, from the settings
	public final String getServerUrl() {
		return getConfiguredServiceUrl();
	}
}
