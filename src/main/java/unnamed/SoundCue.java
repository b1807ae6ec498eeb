/*
 * Holds the playback settings of a sound on a page: delay, auto-play flag, skip, length and source
 * string. They are persisted as the attributes Delay, AutoPlay, Skip, Length and SoundSource
 * through readXml and writeXml, each of which handles the base class's fields first. Importing and
 * drag and drop are inert: canImport refuses, and the flavor and transfer methods offer nothing.
 * The cue has no child components.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.w3c.dom.Element;

public class SoundCue extends PageElement {
    //=========================================================
    // Properties
    //=========================================================
    private double delay = 0;
    private boolean autoPlay = false;
    private double skip = 0;
    /**
     * Starts at -1 until it is set or read from XML, unlike the other numbers, which start at 0.
     */
    private double length = -1;
    private String soundSource = null;
    
    //=========================================================
    // Methods (Accessors)
    //=========================================================
	public final double getDelay() {
		return delay;
	}

	public final boolean isAutoPlay() {
		return autoPlay;
	}

	public final double getSkip() {
		return skip;
	}

	public final double getLength() {
		return length;
	}

	public final String getSoundSource() {
		return soundSource;
	}

	public final void setDelay(double newValue) {
		delay = newValue;
	}

	public final void setAutoPlay(boolean newValue) {
		autoPlay = newValue;
	}

	public final void setSkip(double newValue) {
		skip = newValue;
	}

	public final void setLength(double newValue) {
		length = newValue;
	}

	public final void setSoundSource(String newValue) {
		soundSource = newValue;
	}

    //=========================================================
    // Methods (Overrides MediaItem)
    //=========================================================
	public final boolean canImport(MediaItem otherItem) {
		// Always refuses, and importItem does nothing either, so no other item's data is copied
		// in.
		return false;
	}
	
	public final void importItem(MediaItem otherItem) {
	}

    //=========================================================
    // Drag & Drop Methods
    //=========================================================
    
    public final DataFlavor[] getFlavors()
    {
        // No flavors are offered and getTransferData returns null, so a drag carries nothing from
        // a sound cue.
        return null;
    }
    
    public final void release()
    {
    }
    
    public final void print(int option)
    {
    }
    
    public final Object getTransferData(DataFlavor flavor)
    throws IOException, UnsupportedFlavorException
    {
        return null;
    }
    
    public final DataFlavor[] getTransferDataFlavors()
    {
        return null;
    }
    
    public final boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return false;
    }
    
    //=======================================================================
	// Implementation of XmlElement
	//=======================================================================
    public final void readXml(Element anElement)
    throws XmlLoadException
    {
        // Base class attributes are read before this element's own, mirroring the order in
        // writeXml.
        super.readXml(anElement);
        
        //Enter each attribute sequentially
        setDelay(readDouble(anElement, "Delay"));
        setAutoPlay(readBoolean(anElement, "AutoPlay"));
        setSkip(readDouble(anElement, "Skip"));
        setLength(readDouble(anElement, "Length"));
        // Read straight from the DOM element rather than through a typed helper like the other
        // fields.
        setSoundSource(anElement.getAttribute("SoundSource"));
    }
    
public final void setComponent(XmlPersistable element)
    {
        //Add SoundCue implementation if SoundCue ever contains an XmlPersistable object
    }    
    
/**
 * Returns null rather than an empty array, so callers iterating the result must check for null
 * first.
 */
public final XmlPersistable[] getComponents()
    {
        //Add SoundCue implementation if SoundCue ever contains an XmlPersistable object
        return null;
    }
    
    /**
    * Dumps this item's properties into a parent element.
    */
    public final void writeXml(Element parent)
    throws XmlLoadException
    {
        super.writeXml(parent);
        
        //Write each attribute
        writeDouble(parent, "Delay", getDelay());
        writeBoolean(parent, "AutoPlay", isAutoPlay());
        writeDouble(parent, "Skip", getSkip());
        writeDouble(parent, "Length", getLength());
        writeString(parent, "SoundSource", getSoundSource());
    }
}
