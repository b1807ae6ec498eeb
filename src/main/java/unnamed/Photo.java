/*
 * Models a photo whose low and high resolution images are addressed by URL, with name, description
 * and rotation kept in a lazily created RotatedPageInfo that also carries the change observers. It
 * can be dragged as a single data flavor that hands over the photo itself. It reads and writes its
 * fields as XML attributes, with thumbnail and store exchanged as child components.
 * updateFingerprint records a ProviderId of the low resolution file, which getFileStatus later
 * compares with the high resolution file.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Element;

/**
 * A photo with a low res and a high res image URL, an optional thumbnail
 * and a fingerprint of its image file.
 */

public class Photo extends BaseResource implements MediaItem, Cloneable {

    /**
     * the flavor of a photo in the data transfer protocol
     */
    public static final DataFlavor photoFlavor;

    // fingerprint of the low res file, compared against the high res file by getFileStatus
    private transient ProviderId fingerprint;

    private DateValue thumbnail = null;
    /**
     * Created on first use by getInfo; rotation, name, description and observer calls all go
     * through it.
     */
    private RotatedPageInfo properties = null;

    private URL lowResUrl = null;
    private URL highResUrl = null;

    // data flavor support
    public static DataFlavor[] flavors;

    private String highResFormat = null;
    private String lowResFormat = null;
    private String internalImageId = null;

    //
    // static ctor
    //
    static {
        try {
            // The flavor is bound to this class by name when the class loads; flavors holds it as
            // the only entry, which getTransferData reads at index 0. A failure here goes through
            // rethrow, so loading the class fails.
            photoFlavor = new DataFlavor( Class.forName("unnamed.Photo"), "PhotoFlavor" );
            Photo.flavors = new DataFlavor[]{ photoFlavor };
        } catch ( Throwable ex ) {
            throw rethrow( ex );
        }
    }

    public Photo() {
    }

    //
    // instance ctor
    //
    public Photo( URL input, String name ) {
        String location = input.toString();
        if ( location.startsWith("file:/") ) {
            // Drops everything up to and including the first slash: in "file:/C:/pics/a.jpg"
            // indexOf finds the slash at index 5, so the result is "C:/pics/a.jpg".
            location = location.substring( location.indexOf("/") + 1 );
        }
        applyInfo( name, new MeasuredSize(), location );
        this.setLowResUrl( input );
        // Both URLs start as the same input, and each setter also derives that URL's format from
        // its MIME type.
        this.setHighResUrl( input );
        try {
            // If reading the file or its configuration fails, the store stays unset and
            // construction still succeeds.
            this.setStore( ProviderId.fromFile( new File( input.getFile() ) ) );
        } catch ( IOException ex ) {
            // no store
        } catch ( ConfigException cex ) {
            // no store
        }
    }

    public final URL getHighResUrl() {
        return this.highResUrl;
    }

    public final URL getLowResUrl() {
        return this.lowResUrl;
    }

    /**
     * The casts here and in getRotationAngle hold because getInfo only ever creates a
     * RotatedPageInfo.
     */
    public final void setRotation(int degrees) {
        ((RotatedPageInfo) this.getInfo()).setRotation( degrees );
    }

    public final int getRotationAngle() {
        return ((RotatedPageInfo) this.getInfo()).getRotation();
    }

    // ItemSource implementation

    public final MediaItem asItem() {
        return this;
    }

    public final PageInfo getInfo() {
        if ( this.properties == null )
            this.properties = new RotatedPageInfo();
        return this.properties;
    }

    public final void addObserver( java.util.Observer receiver ) {
        this.getInfo().addObserver( receiver );
    }

    public final void removeObserver( java.util.Observer receiver ) {
        this.getInfo().removeObserver( receiver );
    }

    // Object implementation

    public final boolean equals(Object test) {
        if ( !(test instanceof Photo) ) return false;
        try {
            Photo pic = (Photo)test;
            // If this photo's getFingerprint returns null, the call throws and the catch turns it
            // into false.
            return this.getFingerprint().equals( pic.getFingerprint() );
        } catch ( Exception e ) {
            return false;
        }
    }

    public final String toString() {
        return this.getInfo().getName();
    }

    // Transferable Implementation

    public final synchronized DataFlavor[] getTransferDataFlavors() {
        return Photo.flavors;
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        boolean matches = false;
        int i = 0;
        int total = Photo.flavors.length;
        while ( i < total ) {
            if ( flavor.equals( Photo.flavors[i] ) ) {
                matches = true;
                break;
            }
            i = i + 1;
        }
        return matches;
    }

    /**
     * A null flavor yields null instead of an exception; the one supported flavor returns this
     * photo itself, not a copy.
     */
    public final synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if ( flavor == null ) {
            return null;
        } else if ( flavor.equals( Photo.flavors[0] ) ) {
            return this;
        }
        throw new UnsupportedFlavorException(flavor);
    }

    // Cloneable Implementation

    // the page info is copied, everything else is shared
    public final Object clone() {
        Photo rval = null;
        try {
            rval = (Photo) super.clone();
            // getInfo runs on the original, so its page info is created first if missing; the copy
            // then gets the result of copy() as its own page info.
            rval.properties = (RotatedPageInfo) this.getInfo().copy();
        } catch ( CloneNotSupportedException e ) {
            e.printStackTrace();
        }
        return rval;
    }

    public final void setThumbnail(DateValue input) {
        this.thumbnail = input;
    }

    public final String getHighResFormat() {
        return this.highResFormat;
    }

    public final void setHighResFormat(String format) {
        this.highResFormat = format;
    }

    public final String getLowResFormat() {
        return this.lowResFormat;
    }

    public final void setLowResFormat(String format) {
        this.lowResFormat = format;
    }

    public final void setInternalImageId(String id) {
        this.internalImageId = id;
    }

    public final String getInternalImageId() {
        return this.internalImageId;
    }

    public final void setHighResUrl( URL input ) {
        this.highResUrl = input;
        // A null URL keeps the earlier format; otherwise the format is replaced by the MIME type
        // found for the URL. The low resolution setter below follows the same rule.
        if ( this.highResUrl != null )
            this.highResFormat = MimeTypes.getMimeType( input );
    }

    public final void setLowResUrl( URL input ) {
        this.lowResUrl = input;
        if ( this.lowResUrl != null )
            this.lowResFormat = MimeTypes.getMimeType( input );
    }

    // XmlPersistable Implementation

    public final void readXml(Element root) throws XmlLoadException {
        try {
            // The URL fields are set directly, not through the setters, so no MIME type is derived
            // here; the formats come from their own attributes next. A malformed URL surfaces as
            // XmlLoadException.
            this.lowResUrl = parseUrl( root.getAttribute("LowResURL") );
            this.highResUrl = parseUrl( root.getAttribute("HighResURL") );
        } catch ( MalformedURLException mal ) {
            throw new XmlLoadException( mal.getMessage() );
        }
        this.setHighResFormat( root.getAttribute("HighResFormat") );  // image format of high res picture
        this.setLowResFormat( root.getAttribute("LowResFormat") );  // image format of low res picture
        PageInfo myInfo = this.getInfo();
        myInfo.setName( root.getAttribute("Name") );
        myInfo.setDescription( root.getAttribute("Description") );
        // readInt throws XmlLoadException when Rotation is missing, but by then the URLs, formats,
        // name and description have already been changed.
        this.setRotation( readInt(root,"Rotation") );
        this.setInternalImageId( root.getAttribute("InternalImageID") );
    }

    public final void setComponent(XmlPersistable component) {
        if ( component instanceof DateValue ) {
            this.setThumbnail( (DateValue) component );
        } else if ( component instanceof ProviderId ) {
            this.setStore(  (ProviderId) component );
        }
    }

    public final XmlPersistable[] getComponents() {
        int total = 1;
        if ( this.thumbnail != null )
            total = total + 1;
        XmlPersistable[] rval = new XmlPersistable[total];
        int index = 0;
        if ( this.thumbnail != null ) {
            rval[index] = this.thumbnail;
            index = index + 1;
        }
        // The store always takes the last slot, even when null: with a thumbnail the result is
        // [thumbnail, store], without one just [store].
        rval[index] = super.store;
        return rval;
    }

    public final void writeXml(final Element root) throws XmlLoadException {
        // A null URL is passed on as null, which writeAttribute skips, so the attribute is left
        // out; Rotation is always written, as readXml requires.
        this.writeString( root, "HighResURL",  this.getHighResUrl() != null ? this.getHighResUrl().toExternalForm() : null );
        this.writeString( root, "LowResURL",  this.getLowResUrl() != null ? this.getLowResUrl().toExternalForm() : null );
        this.writeString( root, "HighResFormat", this.getHighResFormat() );  // image format of high res picture
        this.writeString( root, "LowResFormat", this.getLowResFormat() );  // image format of low res picture
        this.writeString( root, "Name", this.getName() );
        this.writeString( root, "Description", this.getDescription() );
        this.writeInt( root, "Rotation", this.getRotationAngle() );
        this.writeString( root, "InternalImageID", this.getInternalImageId() );
    }

    // a string that is no URL is taken as a file name in the common background dir,
    // else in the background dir of the app root
    public static final URL parseUrl( final String input ) throws MalformedURLException {
        URL rval = null;
        try {
            rval = new URL( input );
        } catch ( MalformedURLException mal ) {
            AppPaths paths = Services.getPaths();
            File file = new File( paths.getCommonBackgroundDir() + paths.getFileSeparator() + input );
            // Only the first candidate is checked for existence; the second is returned even if it
            // does not exist either.
            if ( !file.exists() )
                file = new File( paths.getBackgroundDir( paths.getAppRoot() ) + paths.getFileSeparator() + input );
            rval = file.toURL();
        }
        return rval;
    }

    public final void updateFingerprint() {
        try {
            File file = new File( this.lowResUrl.getFile() );
            // Uses the low resolution file; a missing file or a failed read keeps the earlier
            // value. lowResUrl must be set. The field is transient, so it is null after
            // deserialization until this runs again.
            if ( file.exists() )
                this.fingerprint = ProviderId.fromFile( file );
        } catch ( IOException e ) {
            // fingerprint stays as it was
        } catch ( ConfigException cex ) {
            // fingerprint stays as it was
        }
    }

    /**
     * Checks the high res file: 0 if it matches the fingerprint, 1 if it does not exist,
     * 2 if its path cannot be resolved, 3 if it differs, -1 on error.
     */
    public final int getFileStatus() {
        int rval = 0;
        try {
            File file = new File( this.highResUrl.getFile() );
            try {
                // Called only to learn whether the path can be resolved; its result is not used.
                // highResUrl must be set.
                file.getCanonicalPath();
            } catch ( IOException filex ) {
                return 2;
            }
            if ( file.exists() ) {
                // Compares the high resolution file with the low resolution fingerprint, so 0
                // means both files give the same ProviderId.
                if ( ProviderId.fromFile( file ).equals( this.fingerprint ) ) {
                    rval = 0;   // unchanged
                } else {
                    rval = 3;  // modified
                }
            } else {
                rval = 1;  // missing
            }
        } catch ( IOException e ) {
            e.printStackTrace();
            rval = -1;  // problem
        } catch ( ConfigException cex ) {
            cex.printStackTrace();
            rval = -1;  // problem
        }
        return rval;
    }

    // rethrows any throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        // The unchecked cast to T lets a checked throwable leave without being wrapped or
        // declared; the RuntimeException return type only lets callers write "throw rethrow(ex)"
        // so the compiler sees the branch end.
        throw (T) thrown;
    }

}
