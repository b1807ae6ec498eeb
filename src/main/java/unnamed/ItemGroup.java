package unnamed;

/**
 * Groups add and remove other groups, so they can nest.
 */
public interface ItemGroup {

    void add( ItemGroup box );

    void remove( ItemGroup box );

    void rotateMinus90();

    void rotatePlus90();

    void setRotation( int angle );

    int getRotation();

}
