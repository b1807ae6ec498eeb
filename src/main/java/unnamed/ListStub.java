package unnamed;

/**
 * An ItemList that loads nothing from a folder.<br/>
 */

public class ListStub extends ItemList {

    public ListStub() {
        super();
    }

    // ItemList implementation

    public final void loadFolder( String folder ) {
        // do nothing
    }

}
