package unnamed;

/**
 * Has a rotation angle that turns a quarter turn at a time; a group can also turn another group.
 */
public interface ItemGroup {

    void rotateMinus90( ItemGroup group );

    void rotatePlus90( ItemGroup group );

    void rotateMinus90();

    void rotatePlus90();

    void setRotation( int angle );

    int getRotation();

}
