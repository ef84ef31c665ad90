package net.cytemex.packagefinder;

/**
 * Something that is thrown when no directory is passed in
 *
 */
public class NoDirectoryException extends Exception {

  /**
   * Create a new NoDirectoryException with no arguments
   *
   */
  public NoDirectoryException() {
    super();
  }

  /**
   * Create a new NoDirectoryException with an argument for the
   * message
   *
   */
  public NoDirectoryException(String mess) {
    super(mess);
  }

}
