package net.cytemex.emailFile;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Class for managing the sending of e-mail.  The basic idea is to set properties
 * of the class that indicate where the email will get sent, who is sending it,
 * and if it should have attachments.
 *
 * @see EmailFile
 */
public class SendMail {
   /**
    * Who shall the message be directed to?  This field is initialized from the
    * configuration file or the command line.
    */
   private String to_        = null;

   /**
    * Who's sending this message?  This is scavenged from the command line or
    * the configuration file.
    */
   private String from_      = null;

   /**
    * Name of the mail server used for sending the message.
    */
   private String host_      = null;

   /**
    * System information on the mail server on the source network if 
    * it differs from the host sending the email.
    */
   private String readingHost_ = null;

   /**
    * What's the subject for this message?  Often this is a description of the file
    * being attached.
    */
   private String subject_   = null;

   /**
    * What's the body text for this message?  It is sent as the first part of the
    * message, ahead of any attached files.
    */
   private String message_   = null;

   /**
    * What's the transport protocol for sending this file?  The default is 'smtp'
    * (simple mail transfer protocol).
    */
   private String protocol_ = "smtp";

   /**
    * What is the user name on the mail server that will get used to send email?
    */
   private String userName_ = null;

   /**
    * Obviously, you don't want to persist your password to disk.
    */
   private transient String password_ = null;

   /**
    * Is this class being used in debug mode?  This property isn't very useful for
    * most developers, but for you folks that are working on this class, heaven
    * knows what you'll want to do with it.
    */
   private boolean debug_    = false;

   /**
    * True if we have to CC ourself on a message--this is in case there's some
    * sort of error sending the message/attachments.
    */
   private boolean ccSelf_   = false;

   /**
    * Files to send as attachments.
    */
   private Vector  fileList_ = null;

   /**
    * True if the ISP requires the mailbox to be read before sending.
    */
   private boolean spamConnect_ = true;

   /**
    * Protocol used for reading the mailbox when spamconnect is in effect.
    */
   private String readingProtocol_ = "pop3";

   /**
    * Plain vanilla Constructor--does not expect any arguments.
    */
   public SendMail() {
      // Attachments keep their insertion order, which is the order in which they are added to the
      // message after the body part.
      fileList_ = new Vector();
      // The field already defaults to true; this call keeps spamconnect on for every new instance
      // until a caller clears it.
      setSpamConnect(true);
   }

   /**
    * Set the recipient's email address.
    *
    * @param addy   Email address the message is to be sent to.
    */
   public void setTo(final String addy) {
      // new String(addy) throws a NullPointerException on null, so a To address can never be set
      // back to null.
      to_ = new String(addy);
   }

   /**
    * REturn the recipient's email address.
    *
    * @return Email address of whom the message is to be sent to.
    */
   public String getTo() {
      return to_;
   }

   /**
    * Set the sender's email address.
    *
    * @param addy   Email address of who's sending the message.
    */
   public void setFrom(final String addy) {
      from_ = new String(addy);
   }

   /**
    * Get the sender's email address.
    *
    * @return  Sender's email address.
    */
   public String getFrom() {
      return from_;
   }

   /**
    * Set the mail server used for sending the email.
    *
    * @param host   Name or IP address of the mail server.
    */
   public void setHost(final String host) {
      host_ = new String(host);
   }

   /**
    * Get the mail server used for sending the email.
    *
    * @return Name or IP address of the mail server.
    */
   public String getHost() {
      return host_;
   }

   /**
    * Set the text of the email's body.  It is sent ahead of any attached files.
    *
    * @param msg    Message for the body of the email.
    */
   public void setMessage(final String msg) {
      message_ = msg;
   }

   /**
    * Add a file to the list of files to send as an attachment.
    *
    * @param name   Name of the file to be sent as an attachment, absolute pathname.
    */
   public void addFileName(final String name) {
      File file = new File(name);

      fileList_.addElement(file);
   }

   /**
    * Remove a file from the list of files to send as an attachment.
    *
    * @param name   Name of the file to be removed from the list, absolute pathname.
    */
   public void removeFileName(final String name) {
      File file = new File(name);

      // Removal relies on File.equals, so the path must match the one that was added, absolute or
      // relative.
      fileList_.removeElement(file);
   }

   /**
    * Add a file to the list of files to send as an attachment.
    *
    * @param file   Reference to the file to be sent as an attachment
    */
   public void addFile(final File file) {
      fileList_.addElement(file);
   }

   /**
    * Remove a file from the list of files to send as an attachment.
    *
    * @param file   Reference to the file to be sent as an attachment
    */
   public void removeFile(final File file) {
      fileList_.removeElement(file);
   }

   /**
    * Set the debugging level for sending this message.
    *
    * @param flag   Set to true to turn on debugging, false to turn off.
    */
   public void setDebug(final boolean flag) {
      debug_ = flag;
   }

   /**
    * What's the subject for this email message?
    *
    * @param subject   Description for the email.
    */
   public void setSubject(final String subject) {
      subject_ = subject;
   }

   /**
    * What transport protocol is being used for sending this message.
    *
    * @param protocol  Transport protocol.
    */
   public void setProtocol(final String protocol) {
      protocol_ = protocol;
   }

   /**
    * What transport protocol is being used for sending this message.
    *
    * @return Transport protocol.
    */
   public String getProtocol() {
      return protocol_;
   }

   /**
    * In the case of spamconnect, what authentication protocol is being used to read incoming
    * email from the server.
    *
    * @param protocol  Reading protocol.
    */
   public void setReadingProtocol(final String protocol) {
      readingProtocol_ = protocol;
   }

   /**
    * If spamconnect is in effect, what is the protocol being used for accessing incoming
    * email?
    *
    * @return Reading protocol, if in effect.
    */
   public String getReadingProtocol() {
      return readingProtocol_;
   }

   /**
    * In the case of spamconnect, the host information for reading maintained separately
    * from the server used for sending mail.
    *
    * @param host  Host name for reading the incoming email.
    */
   public void setReadingHost(final String host) {
      readingHost_ = host;
   }

   /**
    * If spamconnect is in effect, what host will we use for checking the mailbox?
    *
    * @return Target reading host information, if any.
    */
   public String getReadingHost() {
      return readingHost_;
   }

   /**
    * Set the username for getting access to sending email.
    *
    * @param userName  Username for an account on the host server to which spamconnect is
    * tied.
    */
   public void setUserName(final String userName) {
      userName_ = userName;
   }

   /**
    * If spamconnect is in effect, this get returns the user name on the server of the
    * current account.
    *
    * @return Username on the spamconnect server.
    */
   public String getUserName() {
      return userName_;
   }

   /**
    * Set the password for getting access to sending email.  This password stays in memory,
    * it is not persisted to disk by this or any methods in this class.
    *
    * @param password  Password for an account on the host server to which spamconnect is tied.
    */
   public void setPassword(final String password) {
      password_ = password;
   }

   /**
    * If spamconnect is in effect, this get returns the password on the server of the
    * current username.
    *
    * @return password for the current spamconnect account.
    */
   public String getPassword() {
      return password_;
   }

   /**
    * True if we need to copy our own outgoing box everytime we send a message.  This useful if
    * we want to send something but suspect that it might lose an attachment.
    *
    * @param ccFlag    Set to true if you want to get a copy of the message in your outgoing
    * mailbox as well.
    */
   public void setCCSelf(final boolean ccFlag) {
      ccSelf_ = ccFlag;
   }

   /**
    * True if we need to copy our own outgoing box everytime we send a message.  This useful if
    * we want to send something but suspect that it might lose an attachment.
    *
    * @return true if you want to get a copy of the message in your outgoing mailbox as well.
    */
   public boolean getCCSelf() {
      return ccSelf_;
   }

   /**
    * True if this person's ISP requires them to have contacted their mail box prior to sending
    * the message.
    *
    * @param spamFlag If true, the ISP requires the user to read their mailbox before sending
    * any messages.
    */
   public void setSpamConnect(final boolean spamFlag) {
      spamConnect_ = spamFlag;
   }

   /**
    * True if spamconnect is in use for this message.
    *
    * @return true if spamconnect is in use for this message.
    */
   public boolean getSpamConnect() {
      return spamConnect_;
   }

   /**
    * Text message to send.  If there's any to Send and an email is to be sent, the information
    * required to send this message gets set using the various point-wise accessor methods for
    * this class, and the file(s) to send gets set also to the properties of this class.  We
    * then put together a multipart message and pass this on for sending.
    */
   public void sendMessage() throws AttachmentException, NoToException, MessagingException,
                                    NoFromException, AddressException, NoPasswordException,
                                    NoHostException, NoUserException {
      MimeBodyPart body = null;

      if (to_ == null) {
         throw new NoToException();
      }

      if (from_ == null) {
         throw new NoFromException();
      }

      if (host_ == null) {
         throw new NoHostException();
      }

      // Reached only after setProtocol(null); the protocol is reset to smtp and a user name is
      // then required.
      if (protocol_ == null) {
         // Assume that we don't have a need for weird authentication...
         setProtocol("smtp");

         if (userName_ == null) {
            throw new NoUserException();
         }
      }
      
      // Spamconnect needs both credentials up front because the mailbox login happens before any
      // message is built.
      if (getSpamConnect()) {
         if (getUserName() ==  null) {
            throw new NoUserException();
         }

         if (getPassword() ==  null) {
            throw new NoPasswordException();
         }
      }

      if (getSpamConnect()) {
         Transport transport = null;
         String    host      = null;
         // The reading host falls back to the sending host when none is given.
         if (getReadingHost() != null) {
            host = getReadingHost();
         }
         else {
            host = getHost();
         }

         Properties props = new Properties();
         props.put("mail." + getReadingProtocol() + ".host", host);

         // Reading the mailbox first satisfies ISPs that require it before sending
         Session session = Session.getDefaultInstance(props, null);
         session.setDebug(debug_);
         Store store = session.getStore(getReadingProtocol());
         // Connecting and closing at once is enough; no mail is read.
         store.connect(host, getUserName(), getPassword());
         store.close();
         store = null;
      }

      Properties props = new Properties();

      // Properties.put throws a NullPointerException on a null value, so a null user name or
      // password fails here when spamconnect is off.
      props.put("mail." + getProtocol() + ".user", getUserName());
      props.put("mail." + getProtocol() + ".password", getPassword());

      props.put("mail." + getProtocol() + ".host", getHost());
      props.put("mail.transfer.protocol", getProtocol());

      // The smtp transport is forced to authenticate and to use EHLO.
      if (getProtocol().equals("smtp")) {
         props.put("mail.smtp.auth", "true");
         props.put("mail.smtp.ehlo", "true");
      }

      // This is the same default session as the reading step, so in that case the sending
      // properties above may not apply.
      Session session = Session.getDefaultInstance(props, null);
      session.setDebug(debug_);

      Message msg = new MimeMessage(session);
      msg.setSentDate(new java.util.Date());
      msg.setFrom(new InternetAddress(from_));

      InternetAddress [] address = new InternetAddress[1];
      address[0] = new InternetAddress(to_);
      msg.setRecipients(Message.RecipientType.TO, address);

      // The copy goes to the From address as a CC recipient.
      if (ccSelf_) {
         msg.setRecipients(Message.RecipientType.CC, new InternetAddress[] {new InternetAddress(from_)});
      }

      msg.setSubject(subject_);

      // The mime multipart gets filled in with the text body plus any attached files.
      Multipart mp = new MimeMultipart();

      // Create and fill in the first part for this body, ala the message_
      if (message_ != null) {
         body = new MimeBodyPart();
         body.setText(message_);
         body.setDescription("Text Attachment: TEXT1.TXT");
      }

      // Add the message part first before sticking on any attachments
      if (body != null) {
         mp.addBodyPart(body);
      }

      // Now add any files specified as more Mime body parts
      for (int ii = 0;ii < fileList_.size();++ii) {
         try {
            MimeBodyPart attach = new MimeBodyPart();
            File file = (File)fileList_.elementAt(ii);
            String name = file.getName();
            FileDataSource fds = new FileDataSource(file);
            attach.setDataHandler(new DataHandler(fds));
            attach.setDescription("File Attachment: "+name);
            attach.setDisposition(Part.ATTACHMENT);

            // This sets the file name that the emailed attachment gets saved as
            attach.setFileName(name);
            mp.addBodyPart(attach);
         }
         catch  (Exception exc) {
            throw new AttachmentException(exc);
         }
      }

      // Stick the multiparts in the message itself...
      msg.setContent(mp);

      // protocol_ was reset to smtp above if it was null, so this branch is always the one taken.
      if (protocol_ != null) {

         Transport transport = session.getTransport(getProtocol());
         // Credentials are passed explicitly, which is what the mail.smtp.auth setting needs.
         transport.connect(getHost(), getUserName(), getPassword());
         transport.sendMessage(msg, msg.getAllRecipients());
         transport.close();
      }
      else {
         Transport.send(msg);
      }
      System.err.println("Email complete");
   }


}
