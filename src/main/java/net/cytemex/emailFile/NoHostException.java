package net.cytemex.emailFile;

/**
 * Called when the user doesn't supply a Host name for EmailFile.  It's necessary
 * to specify a host when sending email to an ISP.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoToException
 * @see NoFromException
 * @see NoUserException
 * @see NoPasswordException
 */
public class NoHostException extends Exception {
   /**
    * Default constructor.  Merely assigns a default error message, as the main problem--a
    * missing "Host" from the message being sent is easy to determine.
    */
   public NoHostException() {
      super("Failed to provide a host name for mailing the message");
   }
}
