package unnamed;

import java.awt.Component;

/**
 * Returns the component that displays a given page element.
 */
public class ComponentFactory {

  /**
   * Not to be instantiated.
   */
  private ComponentFactory() { }

  /**
   * Returns the component for a text or image element, or null for any
   * other element or for null.
   *
   * @param element The element for which to obtain a component.
   */
  public static final Component createComponent(PageElement element) {
    // Text and image elements are the only kinds with a component; every other element gives null.
    if (element == null) return null;
    if (element instanceof TextElement)
      return PageTextBox.obtain((TextElement)element);
    else if (element instanceof ImageElement)
      return PhotoBox.acquire((ImageElement)element);

    return null;
  }
}
