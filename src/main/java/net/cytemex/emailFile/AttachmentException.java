package net.cytemex.emailFile;

/**
 * Thrown when we cannot attach a file to an email for some reason.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoHostException
 * @see NoToException
 * @see NoFromException
 * @see NoUserException
 * @see NoPasswordException
 */
public class AttachmentException extends Exception {
   /**
    * Default constructor.
    */
   public AttachmentException() {
   }

   /**
    * Constructor initialized with an error message string.
    *
    * @param message  Text describing why the file could not be attached.
    */
   public AttachmentException(final String message) {
      super(message);
   }

   /**
    * Constructor for when another exception caused this exception.
    *
    * @param message  Text describing why the file could not be attached.
    * @param cause    Original throwable.
    */
   public AttachmentException(final String message, final Throwable cause) {
      super(message, cause);
   }

   /**
    * Constructor for when another exception caused this exception.
    *
    * @param cause  Original throwable.
    */
   public AttachmentException(final Throwable cause) {
      super(cause);
   }
}
