package net.cytemex.emailFile;

import gnu.getopt.Getopt;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;

/**
 * This class is the driver for the EmailFile functionality.  The user sets command line
 * arguments into an instance of this class, which then does all of the work.
 *
 * @see SendMail
 */
public class EmailFile {
   /**
    * Name of this program, for parsing command line arguments and the configuration file.
    */
   private static final String PROGRAM_NAME_      = "EmailFile";

   /**
    * Command line options that we recognize.
    */
   private static final String COMMAND_LINE_OPTIONS_ = "detf:";

   /**
    * Configuration option for holding email send to address.
    */
   private static final String CFG_TO_ADDRESS_     =  "ToAddress";

   /**
    * Configuration option for indicating from whence this email came.
    */
   private static final String CFG_FROM_ADDRESS_   =  "FromAddress";

   /**
    * Configuration option holding the name of the mail server host.
    */
   private static final String CFG_HOST_           =  "Host";

   /**
    * Configuration option for indicating if a copy of the email gets sent to the user's
    * outgoing mailbox.
    */
   private static final String CFG_CCSELF_         =  "CCSelf";

   /**
    * Configuration option indicating whether or not to show debugging information.
    */
   private static final String CFG_DEBUG_          =  "Debug";

   /**
    * Configuration option indicating which protocol (smtp) to use
    */
   private static final String CFG_PROTOCOL_       =  "Protocol";

   /**
    * Configuration option indicating which the user's username on the mail server.
    */
   private static final String CFG_USER_NAME_      =  "UserName";

   /**
    * Configuration option indicating which the user's password on the mail server.
    */
   private static final String CFG_PASSWORD_       =  "Password";

   /**
    * Configuration option indicating which reading protocol (pop3/imap) to use for
    * spamconnect.
    */
   private static final String CFG_READING_PROTOCOL_ =  "ReadingProtocol";

   /**
    * Configuration option indicating if this user has an ISP with spamconnect or not.
    */
   private static final String CFG_SPAM_CONNECT_   =  "SpamConnectReq";

   /**
    * Topic for the configuration file to use.
    */
   private static final String TOPIC_ = "EMAILHEADER";

   /**
    * Array of arguments that were passed to this program.
    */
   private String[] args_ = null;

   /**
    * Set if we want to be debugging.
    */
   private boolean  debug_ = false;

   /**
    * Set if we need to interact to set the target email address.
    */
   private boolean  setEmailAddress_ = false;

   /**
    * Set if we need to edit the configuration file instead of sending an email.
    */
   private boolean  editConfiguration_ = false;

   /**
    * Name of the file to attach to the email.
    */
   private String fileName_ = null;

   /**
    * Widget holding target email address.
    */
   private JTextField text_ = null;

   /**
    * Set if the user cancel's the interface so we know not to email anything.
    */
   private boolean cancelled_ = false;

   /**
    * Dialog for selecting the target email.  This could be moved to a separate class...
    */
   private JDialog dialog_ = null;

   /**
    * Default class constructor.  Gets Swing initialized.
    */
   public EmailFile() {
      initializeSwing_();
   }

   /**
    * Taking the argument list as passed into main(), set up the instance so we know what's
    * going on.  Prefs are read in from the configuration file (if it exists), command line
    * settings take precedence over any such file settings.
    *
    * @param arguments  Command-line arguments as passed in from main().
    */
   public void setArguments(final String[] arguments) {
   	// Stored first because processArguments_() hands args_ to Getopt, and
   	// createEmailTargetDisplay_() builds nothing when args_ is null.
   	args_ = arguments;
	   // The program name must be set before readConfigFile_() touches Configuration.instance(),
	   // since both this class and Getopt key off it.
	   Configuration.instance().setProgramName(PROGRAM_NAME_);
      // Options are parsed before the configuration is read so that -e decides whether the editor
      // opens straight away.
      processArguments_();
      readConfigFile_();
	}
	
   /**
    * Send the user-specified file off to the target recipient.  If the file cannot be found
    * or read, we exit with a non-zero value indicating what problem we encountered.
    */
   public void emailFile() {
      // With -t or -d the recipient dialog is modal, so this call blocks until Okay, Cancel or the
      // window is closed; closing the window exits with 0.
      if (setEmailAddress_) {
         createEmailTargetInterface_();
         if (isCancelled()) {
            exitApplication_(0);
         }
      }

      // With no -f the file chooser runs, and it exits the program itself on cancel, so fileName_
      // is set past this point.
      if (fileName_ == null) {
         promptForFileName_();
      }

      File file = new File(fileName_);
      if (file.exists()) {
	      if (file.canRead()) {
				SendMail sendMail = new SendMail();
	         Configuration config = Configuration.instance();
            // Each config value is cast to the type readConfigFile_() stores; a Boolean option
            // that was never set makes booleanValue() throw a NullPointerException, which main()
            // reports with exit code 2.
            String password = (String)config.get(TOPIC_, CFG_PASSWORD_);

            sendMail.setProtocol((String)config.get(TOPIC_, CFG_PROTOCOL_));
            sendMail.setUserName((String)config.get(TOPIC_, CFG_USER_NAME_));
            sendMail.setPassword(password);
            sendMail.setCCSelf(((Boolean)config.get(TOPIC_, CFG_CCSELF_)).booleanValue());
            // The -d flag can only switch debugging on; without it the configured Debug value is
            // used.
            if (debug_) {
               sendMail.setDebug(debug_);
            }
            else {
               sendMail.setDebug(((Boolean)config.get(TOPIC_, CFG_DEBUG_)).booleanValue());
            }
            sendMail.setSpamConnect(((Boolean)config.get(TOPIC_, CFG_SPAM_CONNECT_)).booleanValue());

            // The setTo, setFrom and setHost calls copy with new String(...), so a null To, From
            // or Host fails here with a NullPointerException and never reaches SendMail's own
            // No*Exception checks.
            sendMail.setTo((String)config.get(TOPIC_, CFG_TO_ADDRESS_));
            sendMail.setFrom((String)config.get(TOPIC_, CFG_FROM_ADDRESS_));
            sendMail.setHost((String)config.get(TOPIC_, CFG_HOST_));
            String readingProtocol = (String)config.get(TOPIC_, CFG_READING_PROTOCOL_);
            // An empty ReadingProtocol is not null and is passed on as is; only a missing entry
            // keeps SendMail's "pop3" default.
            if (readingProtocol != null) {
               sendMail.setReadingProtocol(readingProtocol);
            }
            // The path is used as both subject and body text, so the recipient sees which file was
            // sent.
            sendMail.setSubject(fileName_);
            sendMail.setMessage(fileName_);
            sendMail.addFile(file);

			   try {
				   sendMail.sendMessage();
               completedDialog_();
            }
            catch (Exception exc) {
				   // Send failures are shown to the user but still end in exit code 0 below; only
				   // a missing or unreadable file gives a non-zero code.
				   DisplayException.instance().displayException(null, exc, "Failed to send email message");
               exc.printStackTrace();
			   }

            exitApplication_(0);
         }
         else {
            DisplayError.instance().displayError(null, "Cannot read input file <"+fileName_+">");
            exitApplication_(2);
         }
      }
      else {
         DisplayError.instance().displayError(null, "Cannot find input file <"+fileName_+">");
         exitApplication_(3);
      }

	}

   /**
    * Main.  Create the instance of this class, give it command line arguments and then
    * call the email method.
    *
    * @param args   Command line arguments.  See processArguments_() for an explanation.
    */
	public static void main(String[] args) {
      try {
         EmailFile emailFile = new EmailFile();

         emailFile.setArguments(args);
         emailFile.emailFile();
      }
      catch (Exception exc) {
         exc.printStackTrace();
         System.exit(2);
      }
	}

   /**
    * Once the file is sent, inform the user that this was successful.
    */
   private void completedDialog_() {
      // toString() assumes ToAddress is set, which holds because setTo() would already have failed
      // on null.
      JOptionPane.showMessageDialog(null, "The file " + fileName_ + " was emailed to " + Configuration.instance().get(TOPIC_,CFG_TO_ADDRESS_).toString(),
                                    "Email completed",
                                    JOptionPane.INFORMATION_MESSAGE);
   }

   /**
    * If the program wasn't fed a file on the command line, display the JFileChooser
    * so the user can select some file.  If they cancel out of this dialog, exit the
    * program.
    */
   private void promptForFileName_() {
      // The chooser opens in the working directory, which is where a file dropped onto the program
      // is usually found.
      String directory = System.getProperty("user.dir");
      JFileChooser chooser = new JFileChooser(directory);

      chooser.setFileHidingEnabled(false);
      chooser.setFileSelectionMode (JFileChooser.FILES_ONLY);
      chooser.resetChoosableFileFilters();
      chooser.setAccessory(null);
      chooser.setFileView(null);
      chooser.setDialogTitle(PROGRAM_NAME_ + ": Select a file to email");

      // A null approve-button text makes the chooser use its default label.
      if (chooser.showDialog(null,null)==JFileChooser.APPROVE_OPTION) {
         fileName_ = chooser.getSelectedFile().getAbsolutePath();
      }
      else {
         // Cancelling the chooser is not an error, so the exit code is 0 even though an error
         // dialog is shown.
         DisplayError.instance().displayError(null, "Exiting...");
         exitApplication_(0);
      }
   }

   /**
    * If asked to, bring up the configuration editor.  Otherwise, if an e-mail recipient
    * hasn't been configured yet, fill in default configuration values and bring up the
    * configuration editor so the user can set them.
    */
   private void readConfigFile_() {
      try {
         if (editConfiguration_) {
            Configuration.instance().edit(null, PROGRAM_NAME_ + ": Edit configuration");
         }
         else {
            String email = (String)Configuration.instance().get(TOPIC_, CFG_TO_ADDRESS_);
            // An empty or missing recipient is taken as the first run, so every option is reset to
            // its default and the editor opens.
            if (email == null || email.length() <= 0) {
		         Configuration.instance().set(TOPIC_, CFG_TO_ADDRESS_,    "",                    "Target email address for files");
		         Configuration.instance().set(TOPIC_, CFG_FROM_ADDRESS_,  "",                    "My email address");
				   Configuration.instance().set(TOPIC_, CFG_HOST_,          "",                    "The host system name");

               Configuration.instance().set(TOPIC_, CFG_CCSELF_,        new Boolean(false),    "CC these emails to myself");
               Configuration.instance().set(TOPIC_, CFG_DEBUG_,         new Boolean(false),    "See debugging information");
               Configuration.instance().set(TOPIC_, CFG_PROTOCOL_,      "smtp",                "Select a protocol");
               Configuration.instance().set(TOPIC_, CFG_USER_NAME_,     "",                    "My username on the host system");
               Configuration.instance().set(TOPIC_, CFG_PASSWORD_,      "",                    "My password (required if you set SpamConnectReq to true or use a non-smtp email protocol)");
               // SpamConnectReq defaults to true, so SendMail will demand a user name and password
               // until the user turns it off.
               Configuration.instance().set(TOPIC_, CFG_SPAM_CONNECT_,  new Boolean(true),     "Set to true if your ISP requires a first-read of email before sending");
               Configuration.instance().set(TOPIC_, CFG_READING_PROTOCOL_, "",                 "Set to protocol for reading email");
               Configuration.instance().edit(null, PROGRAM_NAME_ + ": Edit configuration");
		      }
         }
      }
      catch (Exception exc) {
	      // Configuration errors are only printed; emailFile() then runs with whatever values are
	      // present.
	      exc.printStackTrace();
	   }     
   }


   /**
    * Process the command line options.  Note that we really consider the command line
    * arguments to override anything read in from a configuration file.
    *
    *   -d : turn on debugging (also brings up the target email address dialog).
    *   -e : Edit the configuration.
    *   -f : Specify the name of the file to send.
    *   -t : Interact to set the target email address.
    */
	private void processArguments_() {
		   /*
       * 	Include here ALL of the command line options!
       */
		Getopt getopt = new Getopt(PROGRAM_NAME_, args_, COMMAND_LINE_OPTIONS_);
      int opt;

      while ((opt = getopt.getopt()) != -1) {
         switch (opt) {
            // -d also sets setEmailAddress_, so debugging always brings up the recipient dialog.
            case 'd':
               debug_ = true;
               setEmailAddress_ = true;
               break;

				case 'e':
               editConfiguration_ = true;
				   break;
				
            // "f:" in COMMAND_LINE_OPTIONS_ makes -f take a value; if -f is given more than once,
            // the last one wins.
            case 'f':
               fileName_ = getopt.getOptarg();
               System.err.println("File name is <"+fileName_+">");
					break;

            case 't':
               setEmailAddress_ = true;
				   break;
				
				// Unknown options are ignored here after Getopt has reported them.
				default:
				   break;
         }
      }

	}

   /**
    * Allow the user to specify the e-mail recipient for the file about to be sent.  We make
    * this happen via a simple textfield/buttons type interface.
    */
   private void createEmailTargetInterface_() {
      // A modal dialog with no owner, so show() blocks emailFile() until the dialog is disposed.
      dialog_ = new JDialog((Frame)null, PROGRAM_NAME_ + ": Select target e-mail address", true);
      dialog_.getAccessibleContext().setAccessibleDescription("Email a file dropped on the program");

      WindowAdapter closeListener = new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent event) {
            exitApplication_(0);
         }
      };
      dialog_.addWindowListener(closeListener);

      final Container contentPane = dialog_.getContentPane();
      contentPane.setLayout(new BorderLayout());

      contentPane.add(createEmailTargetDisplay_(), BorderLayout.CENTER);

      dialog_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      dialog_.pack();
      // show() blocks because the dialog is modal; the validate() and repaint() calls below run
      // only after the dialog has closed.
      dialog_.show();
      dialog_.validate();
      dialog_.repaint();
   }

   /**
    * Create the basic text-field plus buttons interface.  If the user clicks "Okay," we
    * write the target address to our configuration file and hide/dispose of the dialog.
    * Note that should the user cancel out of this dialog, we only hide/dispose of the
    * dialog if the user cancels, don't write out an address.
    *
    * @return JPanel reference holding a proto-interface.
    */
   private JPanel createEmailTargetDisplay_() {
      JPanel   subPanel2     = null;

      // When args_ is null this returns null, and adding null to the content pane throws.
      if (args_ != null) {
		   GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints constrainz = new GridBagConstraints();

		   subPanel2 = new JPanel(gridbag);

		   JLabel label1 = new JLabel("Who shall we send this file to?");
		   constrainz.gridx = 0;
         constrainz.gridy = 0;
		   constrainz.gridwidth = 1;
		   constrainz.gridheight = 1;
		   constrainz.fill = GridBagConstraints.NONE;
		   constrainz.weightx = 1.0;
		   constrainz.weighty = 1.0;
         constrainz.anchor = GridBagConstraints.NORTHWEST;
         gridbag.setConstraints(label1, constrainz);
		   subPanel2.add(label1);
      
		   text_ = new JTextField();
         text_.setColumns(30);
		   constrainz.gridx = 0;
         constrainz.gridy = 1;
		   constrainz.gridwidth = 1;
		   constrainz.gridheight = 1;

		   constrainz.fill = GridBagConstraints.HORIZONTAL;
		   constrainz.weightx = 1.0;
		   constrainz.weighty = 1.0;
         constrainz.anchor = GridBagConstraints.NORTHWEST;
         gridbag.setConstraints(text_, constrainz);
		   subPanel2.add(text_);
      
		   // subPanel3 shares the gridbag with subPanel2, so the button constraints below are
		   // registered on the same layout object.
		   JPanel    subPanel3 = new JPanel(gridbag);
		   JButton   okay = new JButton("Okay");
         okay.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
               // The typed address is saved without any check, so an empty entry gives an empty
               // recipient rather than null.
               Configuration.instance().set(TOPIC_, CFG_TO_ADDRESS_, text_.getText(), "Target email address for files");
                  dialog_.hide();
                  dialog_.dispose();
            }
         });
		   constrainz.gridx = 0;
         constrainz.gridy = 0;
		   constrainz.gridwidth = 1;
		   constrainz.gridheight = 1;
		   constrainz.fill = GridBagConstraints.NONE;
		   constrainz.weightx = 1.0;
		   constrainz.weighty = 1.0;
         constrainz.anchor = GridBagConstraints.NORTHWEST;
         gridbag.setConstraints(okay, constrainz);
		   subPanel3.add(okay);
      
		   JButton   cancelIt = new JButton("Cancel");
         cancelIt.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent ev) {
               // This flag is read by emailFile() only after the modal dialog returns.
               cancelled_ = true;
               dialog_.hide();
               dialog_.dispose();
            }
         });
		   constrainz.gridx = 1;
         constrainz.gridy = 0;
		   constrainz.gridwidth = 1;
		   constrainz.gridheight = 1;
		   constrainz.fill = GridBagConstraints.NONE;
		   constrainz.weightx = 1.0;
		   constrainz.weighty = 1.0;
         constrainz.anchor = GridBagConstraints.NORTHWEST;
         gridbag.setConstraints(cancelIt, constrainz);
		   subPanel3.add(cancelIt);

		   constrainz.gridx = 0;
         constrainz.gridy = 2;
		   constrainz.gridwidth = 1;
		   constrainz.gridheight = 1;
		   constrainz.fill = GridBagConstraints.NONE;
		   constrainz.weightx = 1.0;
		   constrainz.weighty = 1.0;
         constrainz.anchor = GridBagConstraints.NORTHWEST;
         gridbag.setConstraints(subPanel3, constrainz);
		   subPanel2.add(subPanel3);
      }

      return subPanel2;
   }

   /**
    * If the user wants to cancel out of the dialog that displays the target e-mail send-to
    * address, this accessor indicates if they did or not.
    *
    * @return True if the dialog was cancelled, false otherwise.
    */
   public boolean isCancelled() {
      return cancelled_;
   }

   /**
    * Calls the initialization routines for swing.
    */
   private void   initializeSwing_() {
      // This compares the version strings by character, not by number.
      if (System.getProperty("java.version").compareTo("1.1.2") < 0) {
         System.out.println("!!!WARNING: Swing must be run with a " +
            "1.1.2 or higher version VM!!!");
      }

      // Attempt to use the crossplatform L&F
      try {
         UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      }
      catch (Exception exc) {
		   System.out.println("Error loading L&F: " + exc);
	   }
   }

   /**
    * Exit the program, giving back a return value to the calling program.
    */
   private void   exitApplication_(final int errCode) {
      System.exit(errCode);
   }   
}
