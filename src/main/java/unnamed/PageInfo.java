package unnamed;

import java.io.Serializable;
import java.util.Observer;

// PageInfo implements a common class for properties of images, pages, or
// layouts.
public class PageInfo implements Cloneable, Serializable {
  
  // Storage for the name of the object.
  private String name = new String ();
  // Storage for the object reference count.
  private int refCount = 0;
  // Storage for the description of the object.
  private String description = new String ();
  // Storage for the size of the object.
  private MeasuredSize size = new MeasuredSize ();
  // Storage for the eventual observable of the object.
  private ChangeNotifier observable = null;

  // Return the name of the object.
  public final String getName () {
    return name;
  }

  // Set the name of the object.
  public final void setName (String name) {
    this.name = name;
  }

  // Return the object reference count.
  public final int getRefCount () {
    return refCount;
  }

  // Return the observable object, creating it if necessary.
  private final ChangeNotifier getObservable () {
    if (observable == null) {
      observable = new ChangeNotifier ();
    }
    return observable;
  }

  // Increment the reference count for this object.
  public final void retain () {
    // Every retain notifies observers, and the notifier is created even when nobody observes.
    refCount ++;
    getObservable ().setChanged ();
    getObservable ().notifyObservers ();
  }

  // Decrement the reference count for this object if it is above zero.
  public final void release () {
    // Releasing at zero does nothing and sends no notification. Only retain, release and clone
    // change the count, so it never goes below zero.
    if (refCount > 0) {
      refCount --;
      getObservable ().setChanged ();
      getObservable ().notifyObservers ();
    }
  }

  // Return the description of the object.
  public final String getDescription () {
    return description;
  }

  // Set the description of the object.
  public final void setDescription (String description) {
    this.description = description;
  }
  
  // Return the size of the object.
  public final MeasuredSize getSize () {
    return size;
  }

  // Set the size of the object.
  public final void setSize (MeasuredSize size) {
    this.size = size;
  }

  // Return a copy of this object.
  public PageInfo copy () {
    // Goes through clone, so a subclass that overrides clone gets its own copy logic here.
    return (PageInfo) clone ();
  }

  // Add an observer to this object.
  public final void addObserver (Observer observer) {
    getObservable ().addObserver (observer);
  }

  // Remove the observer.
  public final void removeObserver (Observer observer) {
    getObservable ().deleteObserver (observer);
  }

  // Clone a generic object. The clone starts with a zero reference count and
  // shares the observable of this object.
  public Object clone () {
    PageInfo clone = null;
    try {
      clone = (PageInfo) super.clone ();
      // A copy starts unreferenced, whatever this object's count is.
      clone.refCount = 0;
      // Size is copied so that resizing the clone leaves this object's size unchanged. Name and
      // description are strings and are shared.
      clone.size = (MeasuredSize) size.clone ();
      // getObservable creates the notifier on this object first if needed. The clone and the
      // original then notify the same observers.
      clone.observable = getObservable ();
    }
    catch (CloneNotSupportedException e) {
      e.printStackTrace ();
    }
    return clone;
  }

  // Print this object on stdout.
  public final void dump (int indent) {
    String indentString = MimeTypes.indent (indent);
    System.out.println (indentString + "<<<  Page  >>>" + "\n" + indentString +
      "Name: " + name + "\n" + indentString + "Size: " +
      size + "\n" + indentString + "Ref count: " + refCount + "\n" + indentString +
      "Description: " + description);
  }
  
  // Return true if the specified object is of the same size as this one.
  public final boolean isSameSize (MediaItem object) {
    if (object == null) {
      return false;
    }
    // NullPointerException if the object's getSize returns null.
    return object.getSize ().equals (size);
  }
}
