package net.cytemex.emailFile;

/**
 * Called when the user doesn't supply a user name for EmailFile.  It's necessary
 * to specify a user name when sending email to an ISP.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoHostException
 * @see NoToException
 * @see NoFromException
 * @see NoUserException
 * @see NoPasswordException
 */
public class NoUserException extends Exception {
   /**
    * Default constructor.  Merely assigns a default error message, as the main problem--a
    * missing user name for a specified host is easy to determine.
    */
   public NoUserException() {
      super("Failed to a user name for mailing the message");
   }
}
