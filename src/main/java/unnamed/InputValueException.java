package unnamed;

/**
 * Provides an exception thrown if some input value is not in the proper range.
 */
public class InputValueException extends Exception{
  public InputValueException(){
    super();
  }

  public InputValueException(String msg){
    super(msg);
  }
}
