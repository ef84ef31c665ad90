package net.cytemex.emailFile;

/**
 * A SendMail object was called to send a message but the user doesn't specify their password
 * on the mail server.
 *
 * @see SendMail
 * @see AttachmentException
 * @see NoHostException
 * @see NoToException
 * @see NoFromException
 * @see NoUserException
 */
public class NoPasswordException extends Exception {
   /**
    * Default constructor.  Merely assigns a default error message, as the main problem--a
    * missing password for the email account.
    */
   public NoPasswordException() {
      super("Failed to provide a password for mailing the message");
   }
}
