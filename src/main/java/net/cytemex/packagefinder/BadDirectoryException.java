package net.cytemex.packagefinder;

/**
 * Something that is thrown when a directory cannot be read from
 *
 */
public class BadDirectoryException extends Exception {

  /**
   * Create a new BadDirectoryException with no arguments
   *
   */
  public BadDirectoryException() {
    super();
  }

  /**
   * Create a new BadDirectoryException with an argument for the
   * directory that couldn't be read
   *
   */
  public BadDirectoryException(String dir) {
    super("Directory " + dir + " does not exist or is not readable");
  }

}
