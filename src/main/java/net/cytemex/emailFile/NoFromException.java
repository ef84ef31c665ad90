package net.cytemex.emailFile;

/**
 * A SendMail object was called to send a message but the From email address is missing from
 * the write lines.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoHostException
 * @see NoToException
 * @see NoUserException
 * @see NoPasswordException
 */
public class NoFromException extends Exception {
   /**
    * Default constructor.  Merely assigns a default error message, as the main problem--a
    * missing "From:" line from the message being sent is easy to determine.
    */
   public NoFromException() {
      super("Failed to fill in the From field for message");
   }
}
