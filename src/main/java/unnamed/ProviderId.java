/*
 * Pairs two identifier strings, a provider part and an in-provider part. Each part holds at most
 * 32 characters, and null is stored as an empty string. equals compares both parts, and toString
 * joins them with no separator. fromFile pairs "localHost" with an MD5 hex digest of the file's
 * path, modification time and length, so the ID changes when the file is modified or resized. Both
 * parts are read from and written to the XML attributes ProviderID and InProviderID, and the
 * object has no nested components.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.w3c.dom.Element;

public class ProviderId extends XmlPersistable implements Cloneable, Serializable {

    protected String providerId = new String();
    protected String inProviderId = new String();

    public static final ProviderId fromFile(File file) throws ConfigException, IOException {
        return new ProviderId("localHost", computeFileId(file));
    }

    /**
     * The digest is 16 bytes, which HexFormat renders as 32 lowercase hex characters, exactly the
     * setters' length limit. Any failure, including a missing algorithm, is rethrown as a
     * ConfigException carrying the original message.
     */
    public static final String md5Hex(String source) throws ConfigException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(source.getBytes());
            byte[] digest = HexFormat.of().formatHex(md.digest()).getBytes();
            return new String(digest);
        } catch (Exception ex) {
            throw new ConfigException(ex.getMessage());
        }
    }

    public ProviderId() {
    }

    public ProviderId(String providerId, String inProviderId) throws ConfigException {
        setProviderId(providerId);
        setInProviderId(inProviderId);
    }

    public final String toString() {
        return getProviderId() + getInProviderId();
    }

    public final String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) throws ConfigException {
        // Null becomes an empty string, so the getters never return null.
        providerId = (providerId != null) ? providerId : new String();
        // A 33-character ID throws and leaves the field unchanged, because the assignment comes
        // after the check.
        if (providerId.length() > 32) {
            throw new ConfigException("Input ID is longer then require.");
        }
        this.providerId = providerId;
    }

    public final String getInProviderId() {
        return inProviderId;
    }

    public void setInProviderId(String inProviderId) throws ConfigException {
        inProviderId = (inProviderId != null) ? inProviderId : new String();
        if (inProviderId.length() > 32) {
            throw new ConfigException("Input ID is longer then require.");
        }
        this.inProviderId = inProviderId;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ProviderId) {
            ProviderId id = (ProviderId) obj;
            // Both parts must match exactly, case included.
            return providerId.equals(id.getProviderId()) && inProviderId.equals(id.getInProviderId());
        } else {
            return false;
        }
    }

    public final void readXml(Element element) throws XmlLoadException {
        try {
            // Under the DOM standard, a missing attribute comes back as an empty string, so absent
            // attributes load as empty IDs. A ConfigException for an ID that is too long is
            // rethrown as an XmlLoadException.
            setProviderId(element.getAttribute("ProviderID"));
            setInProviderId(element.getAttribute("InProviderID"));
        } catch (ConfigException ce) {
            throw new XmlLoadException(ce.getMessage());
        }
    }

    public final void setComponent(XmlPersistable component) {
    }

    public final XmlPersistable[] getComponents() {
        // Returns null because this object has no child components.
        return null;
    }

    public final void writeXml(Element element) throws XmlLoadException {
        writeString(element, "ProviderID", getProviderId());
        writeString(element, "InProviderID", getInProviderId());
    }

    private static final String computeFileId(File file) throws ConfigException {
        String fileId = new String();
        try {
            // The three values are joined as decimal text with no separator; for example, path
            // "/a/b.jpg", lastModified 1000 and length 2048 hash the string "/a/b.jpg10002048".
            fileId = md5Hex(file.getPath() + Long.toString(file.lastModified()) + Long.toString(file.length()));
        } catch (Exception ex) {
            throw new ConfigException(ex.getMessage());
        }
        return fileId;
    }
}
