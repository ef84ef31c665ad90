package net.cytemex.packagefinder;

/**
 * Something that is thrown when that format is unknown
 *
 */
public class BadFormatException extends Exception {

  /**
   * Create a new BadFormatException with no arguments
   *
   */
  public BadFormatException() {
    super();

  }
  /**
   * Create a new BadFormatException with an argument
   *
   */
  public BadFormatException(String str) {
    super(str);
  }

}
