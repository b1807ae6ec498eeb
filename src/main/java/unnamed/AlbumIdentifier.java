/*
 * Holds a provider code and an in-provider album code. Each setter turns null into an empty string
 * and throws ConfigException when the value is too long. Provider codes may have up to 3
 * characters and album codes up to 10, so "ABCD" as a provider is rejected and the field keeps its
 * previous value.
 */
package unnamed;

public class AlbumIdentifier
    extends ProviderId
{
    public AlbumIdentifier() 
    {

    }

    public AlbumIdentifier(String provider, String album)
	throws ConfigException
    {
	setProviderId(provider);
	setInProviderId(album);

    }

    public final void setProviderId(String provider) 
	throws ConfigException
    {
	if (provider == null) {
	    provider = new String();
	}

	if (provider.length() > 3) 
	{
	    throw (new ConfigException
		   ("Input Album ProviderID is too long."));
	}

	this.providerId = provider;
    }

    public final void setInProviderId(String album) 
	throws ConfigException
    {
	if (album == null) {
	    album = new String();
	}

	if (album.length() > 10) 
	{
	throw (new ConfigException
	       ("Input Album InProviderID is too long."));		
	}

	this.inProviderId = album;
    }

}
