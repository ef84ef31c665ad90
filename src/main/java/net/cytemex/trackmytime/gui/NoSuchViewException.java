package net.cytemex.trackmytime.gui;

/**
 * Exception to return when a view referenced by the calling code
 * doesn't exist.
 */
public class NoSuchViewException extends Exception {

  // ----------------
  // --- Creation ---
  // ----------------
  public NoSuchViewException() {
    // Nothing to do
  } // end generic constructor

  /**
   * Carries a message naming the view that was not found.
   */
  public NoSuchViewException(String output) {
    super(output);
  } // end String-specific constructor
} // end class
