package net.cytemex.packagefinder;

/**
 * Something that is thrown when an input file cannot be read from
 *
 */
public class BadInputFileException extends Exception {

  /**
   * Create a new BadInputFileException with no arguments
   *
   */
  public BadInputFileException() {
    super();
  }

  /**
   * Create a new BadInputFileException with an argument for the
   * file that couldn't be read
   *
   */
  public BadInputFileException(String file) {
    super("File " + file + " does not exist or is not readable");
  }

}
