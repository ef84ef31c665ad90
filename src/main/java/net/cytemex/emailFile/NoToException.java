package net.cytemex.emailFile;

/**
 * A SendMail object was called to send a message but the To email address is missing from
 * the write lines.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoHostException
 * @see NoFromException
 * @see NoUserException
 * @see NoPasswordException
 */
public class NoToException extends Exception {
   /**
    * Default constructor.  Merely assigns a default error message, as the main problem--a
    * missing "To:" line from the message being sent is easy to determine.
    */
   public NoToException() {
      super("Failed to fill in the To field for message");
   }
}
