package unnamed;

/**
 * An ItemList whose name cannot be set.<br/>
 */

public class ListStub extends ItemList {

    public ListStub() {
        super();
    }

    // ItemList implementation

    public final void setName( String name ) {
        // do nothing
    }

}
