/*
 * Stores the application's provider id and in-provider id after checking their lengths. A null
 * input becomes an empty string, and an over-long one throws ConfigException and leaves the field
 * as it was.
 */
package unnamed;

public class AppIdentity extends ProviderId
{
    // This identifies the App.
    public AppIdentity                       (){}
    /**
     * The provider id is checked first, so when it throws, the in-provider id is not set at all.
     */
    public AppIdentity(String pId, String inPid) throws ConfigException
    { setProviderId(pId);
      setInProviderId(inPid);
    }
    
    /////////////////////////////////////////////////////
    //
    // Object accessors/mutators.


    /** 
     * Sets the provider id.
     */
    public final void setProviderId(String provider) 
            throws ConfigException
    {   
      if (provider == null)
        provider = new String();

      // Up to 3 characters are kept: "ABC" is stored and "ABCD" throws.
      if (provider.length() <= 3)
        providerId = provider;
      else
          throw new ConfigException("Input Application ProviderID is too long.");
    }

    public final void setInProviderId(String applicationName)
            throws ConfigException 
    {   
       if (applicationName == null)
            applicationName = new String();

        if (applicationName.length() <= 10)
            inProviderId = applicationName;
        else
            throw new ConfigException("Input Application InProviderID is too long.");
    }

}
