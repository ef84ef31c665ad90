package net.cytemex.fffields;

/**
 * An exception for reading a Flat File xml description.
 *
 * @see XMLFlatFileDescription
 */
public class XMLFlatFileDescriptionException extends Exception {
  private static final String DEFAULT_MESSAGE_ = "Unspecified exception";
  private Exception exception_ = null;
  private String message_ = null;

  /**
   * Constructs an empty <code>XMLFlatFileDescriptionException</code>
   * with no specified detail message.
   */
  public XMLFlatFileDescriptionException() {
    super();
    message_ = DEFAULT_MESSAGE_;
    // With no nested exception, getException returns this exception itself, so it is never null
    // here.
    exception_ = this;
  }

  /**
   * Constructs an <code>XMLFlatFileDescriptionException</code>
   * with the specified detail message.
   *
   * @param the detail message.
   */
  public XMLFlatFileDescriptionException(String message) {
    this.message_ = message;
    this.exception_ = this;
  }

  /**
   * Constructs an <code>XMLFlatFileDescriptionException</code>
   * with the specified nested exception.
   *
   * The message is set to the default message.
   *
   * @param the nested exception
   */
  public XMLFlatFileDescriptionException(Exception e) {
    message_ = DEFAULT_MESSAGE_;
    // A null nested exception is replaced by this exception itself, so getException is not null.
    exception_ = (e != null) ? e : this;
  }

  /**
   * Constructs an <code>XMLFlatFileDescriptionException</code>
   * with the specified detail message and nested exception.
   *
   * @param the detail message
   * @param the nested exception
   */
  public XMLFlatFileDescriptionException(String message, Exception e) {
    this.message_ = message;
    // Unlike the other constructors, this one keeps a null e as it is, so getException can return
    // null.
    this.exception_ = e;
  }

  /**
   * Gets the detail message of this exception.
   *
   * @return the detail message
   */
  public String getMessage() {
    return message_;
  }

  /**
   * Retrieves the nested exception.
   *
   * @return the nested exception
   */
  public Exception getException() {
    return this.exception_;
  }
}
