/*
 * Static application state for the main frame, the album being edited, a lazily loaded default
 * album, and change detection. Change detection compares a serialized snapshot taken at load or
 * save against a fresh serialization. initialize() first stores the frame, then installs the HTTP
 * authenticator, configures SSL from the security directory's cacerts file and installs the stream
 * handler factory. Finally it rewrites a stored provider cookie if one is present.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class AppState
{
    public static final void initialize(AlbumEditorFrame frame)
    {
        mainFrame = frame;

        // setup http subsystem
        Authenticator.setDefault(new LoginAuthenticator());

        // setup security prop
        StringBuilder sb = new StringBuilder();
        sb.append(Services.getPaths().getSecurityDir());
        sb.append(Services.getPaths().getFileSeparator());
        sb.append("cacerts");
        // For example, the security directory, then the platform separator, then "cacerts".
        String cacertsLocation = sb.toString();

		try
        {
			// An SSL setup failure is only printed, and the rest of initialisation still runs.
			HttpsStreamHandler.configureSsl(cacertsLocation, null, true);
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}

        // setup https subsystem
        StreamHandlerFactory.install();

        // store the provider preference if it differs from the configured one
        AppPaths paths = Services.getPaths();
        String localWorldUrl = paths.getAppRoot();
        // Without an app root, the cookie step is skipped entirely.
        if (localWorldUrl != null)
        {
            try
            {
                URL aPath = new URL(paths.getConfiguredServiceUrl());
                String storedProvider = CookieStore.getDefault().getCookieFor(aPath, "provider");

                // A cookie is rewritten only when one already exists and differs according to
                // Messages.isSame, so an absent cookie stays absent.
                if (storedProvider != null && !Messages.isSame(storedProvider, localWorldUrl))
                {
                    CookieStore.getDefault().add(aPath, "provider="+localWorldUrl);
                }
            }
            catch (MalformedURLException ex)
            {
                ex.printStackTrace();
                System.out.println(ex.getMessage());
            }
        }
    }

    public static final AlbumEditorFrame getMainFrame()
    {
        return mainFrame;
    }

    /**
     * Counts as changed if flagged, or if the current serialization differs from the one captured
     * at the last load or save. With no album there is nothing to save.
     */
    public static final boolean isAlbumChanged()
    {
        return AppState.currentAlbum != null
            && (AppState.albumChanged || !Objects.equals(AppState.albumSnapshot, getAlbumSnapshot()));
    }

    public static final String getAlbumSnapshot()
    {
        String snapshot = null;
        try
        {
            // The album is written through the shared codec into memory. Any failure returns null,
            // so if both the stored and the fresh snapshot fail, Objects.equals(null, null)
            // reports no change.
            PlaCodec codec = Services.getCodec();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            codec.write(AppState.currentAlbum, bos, null, false);
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            snapshot = bos.toString();
            bos.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return snapshot;
    }

    public static final Album getOrLoadAlbum()
	{
        // The current album always wins, and the default is consulted only when no album is set.
        if (AppState.currentAlbum != null) {
            return AppState.currentAlbum;
        }

		if (AppState.defaultAlbum == null) {
			try {
                // The first item of the document bank is cached. On failure the cache stays null,
                // so the next call tries again.
                AppState.defaultAlbum = (Album) ResourceBanks.getDocumentBank().getAt(0).asItem();
			} catch (Exception ex) {
                AppState.defaultAlbum = null;
			}
		}

        return AppState.defaultAlbum;
	}

    public static final Album getCurrentAlbum()
	{
        return AppState.currentAlbum;
	}

    /**
     * Assign the album before taking the snapshot, since getAlbumSnapshot serializes the current
     * album.
     */
    public static final void setCurrentAlbum(Album currentAlbum)
	{
        AppState.currentAlbum = currentAlbum;
        AppState.albumChanged = false;
        AppState.albumSnapshot = AppState.getAlbumSnapshot();
	}

    public static final void markSaved()
	{
        // Taking a new snapshot makes isAlbumChanged false until the album's serialization differs
        // again.
        AppState.albumChanged = false;
        AppState.albumSnapshot = AppState.getAlbumSnapshot();
	}

    private static AlbumEditorFrame mainFrame = null;
    private static Album currentAlbum;
    private static Album defaultAlbum;
    private static String albumSnapshot;
    private static boolean albumChanged = false;
}
