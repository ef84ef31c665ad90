package net.cytemex.packagefinder;

/**
 * Defines the fixed set of formats that the PackageFinder class supports
 *
 */
public class FormatEnum {


 public static final String ASHKELON_FORMAT = "ashkelon";
 public static final String TEXT_FORMAT = "text";

 // Member variables
 private String _format = null;

 /**
  * Constructor
  *
  * @param format One of the values ASHKELON_FORMAT or TEXT_FORMAT
  * @throws BadFormatException if the format is not one of the valid types
  */
  public FormatEnum(String format) throws BadFormatException {
    super();
    // Any other value, case included, is rejected; a null format throws NullPointerException.
    if (format.equals(ASHKELON_FORMAT) || format.equals(TEXT_FORMAT)) {
      _format = format;
    } else {
      throw new BadFormatException("Format must be either ashkelon or text");
    }
  }

  /**
   * Public method that allows users to compare Format objects
   *
   * @param obj Object to compare to this format
   * @return boolean Whether this Format is the same as another Format object.
   */
  @Override
  public boolean equals(Object obj) {
    boolean same = false;
    if (obj.toString().equals(_format)) {
      same = true;
    }
    return same;
  }

}
