/*
 * A provider identifier whose setters turn null into an empty string and reject values that are
 * too long. The provider id may have at most 3 characters and the in-provider id at most 10;
 * longer values throw ConfigException.
 */
package unnamed;

public class OrderIdentifier extends ProviderId {
	public OrderIdentifier() {
		super();
	}
	public OrderIdentifier(String pProviderId, String pInProviderId)
			throws ConfigException {
		super();
		this.setProviderId(pProviderId);
		this.setInProviderId(pInProviderId);
	}
	public final void setProviderId(String pProviderId) throws ConfigException {
		if (pProviderId == null) {
			pProviderId = new String();
		}
		if (pProviderId.length() > 3) {
			throw new ConfigException("Input Order ProviderID is too long.");
		}
		this.providerId = pProviderId;
	}
	public final void setInProviderId(String pInProviderId)
			throws ConfigException {
		if (pInProviderId == null) {
			pInProviderId = new String();
		}
		if (pInProviderId.length() > 10) {
			throw new ConfigException("Input Order InProviderID is too long.");
		}
		this.inProviderId = pInProviderId;
	}
}
