/*
 * Builds a modal setup dialog that asks for a directory of daily time files and a project list
 * file, and fills in default configuration values. checkConfiguration opens the dialog through
 * show() only when either path is missing from the Configuration singleton, then stores a default
 * for each other setting that is still null. The Close button validates both fields, writes them
 * to the Files section, calls checkConfiguration again and disposes the dialog. Closing the window
 * only shows a message, so the dialog stays up until valid input is accepted.
 */
package net.cytemex.trackmytime.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.trackmytime.project.additions.ABNAMROProjectAddition;

/**
 * The dialog is built entirely in the constructor, and nothing appears until show() or
 * checkConfiguration() is called.
 */
public class InitConfig implements ConfigurationConstants {
   // -------------------------- Data members ---------------------------------
   private JFrame frame_ = null;
   /**
    * Modal dialog with no owner, since frame_ is null; while it is visible, show() does not
    * return.
    */
   private JDialog dialog_ = null;
   /**
    * Read only by the Close handler, which stores its raw text under Path to Time Files.
    */
   private JTextField dirTimeFilesTxt_ = null;
   /**
    * Read only by the Close handler, which stores its raw text under PROJECT_LIST_FILE.
    */
   private JTextField projListTxt_ = null;

   public InitConfig(String name) {
      frame_ = null;
      dialog_ = new JDialog(frame_, name, true);
      // With DO_NOTHING_ON_CLOSE the window's close box does not hide the dialog; the listener
      // below only calls message_(), so the Close button is the only way the dialog is hidden.
      dialog_.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      dialog_.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            message_();
         }});

      // One GridBagLayout serves the content pane and both inner panels. setConstraints keeps its
      // own copy of gbc for each component, which is why the single gbc can be overwritten for
      // every component below.
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();

      // Set content pane layout
      Container contentPane = dialog_.getContentPane();
      contentPane.setLayout(gbl);

      // Add a main panel to store the info
      JPanel mainPanel = new JPanel(gbl);
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(mainPanel, gbc);
      contentPane.add(mainPanel);

      // Add an explanation at the top
      JTextArea tmpL = new JTextArea();
      // A read-only JTextArea takes the font and colors of a throwaway JLabel, so multi-line text
      // looks like a label; a plain JLabel would not break lines at the newline characters.
      tmpL.setEditable(false);
      JLabel templ = new JLabel("A");
      tmpL.setFont(templ.getFont());
      tmpL.setForeground(templ.getForeground());
      tmpL.setBackground(templ.getBackground());
      tmpL.setText("Thank you for trying TrackMyTime!\n\n" +
         "You need to set up a configuration which\n" +
         "describes where files containing time spent during\n" +
         "the day are kept and a file to hold your project,\n" +
         "activity, and task list\n\n" +
         "Please enter these now as valid file descriptions");
      gbc.gridx = 0;
      gbc.gridy = 0;
      // Spans both grid columns so the explanation sits above the label and field pairs.
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(tmpL, gbc);
      mainPanel.add(tmpL);

      // The directory stuff
      JLabel tmpDirectoryL = new JLabel("Directory for time files");
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(tmpDirectoryL, gbc);
      mainPanel.add(tmpDirectoryL);
      dirTimeFilesTxt_ = new JTextField();
      // Each text field sits in column 1 and fills horizontally beside its label in column 0.
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(dirTimeFilesTxt_, gbc);
      mainPanel.add(dirTimeFilesTxt_);

      // Project list file
      JLabel tmpPLL = new JLabel("Project list file");
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(tmpPLL, gbc);
      mainPanel.add(tmpPLL);
      projListTxt_ = new JTextField();
      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(projListTxt_, gbc);
      mainPanel.add(projListTxt_);

      // A separator bar
      JSeparator fieldSep = new JSeparator();
      // The separator goes into the content pane at row 1, between mainPanel at row 0 and the
      // button panel at row 2.
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.weighty = 1;
      // Insets stay in gbc for later uses, so they are set to 3 pixels here for the separator and
      // reset to zero for sepPanel below.
      gbc.insets = new Insets(3, 3, 3, 3);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(fieldSep, gbc);
      contentPane.add(fieldSep);

      // A panel holding the button
      JPanel sepPanel = new JPanel(gbl);
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.insets = new Insets(0, 0, 0, 0);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbl.setConstraints(sepPanel, gbc);
      contentPane.add(sepPanel);

      // Close button
      JButton okB = new JButton("Close");
      okB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String timeDir = dirTimeFilesTxt_.getText();
            String projList = projListTxt_.getText();
            // Any empty field gets the generic message. The directory must also exist, but the
            // project list path is only checked for being non-empty. For example, a directory of
            // /tmp with a list file of tasks.xml passes as long as /tmp exists.
            if (timeDir == null || timeDir.length() <= 0
                || projList == null || projList.length() <= 0) {
               message_();
            } else if (!new File(timeDir).exists()) {
               message_("The directory for time files\n" + timeDir + "\nmust exist");
            } else {
               // Both paths are stored before checkConfiguration runs, so its null check for them
               // fails and it does not reopen this dialog; it only adds missing defaults.
               Configuration.instance().set("Files", "Path to Time Files", timeDir,
                  "Directory for output files");
               Configuration.instance().set("Files", "PROJECT_LIST_FILE", projList,
                  "File for project list");
               checkConfiguration();
               // Hiding lets the blocked show() call return; dispose then releases the window's
               // resources.
               dialog_.hide();
               dialog_.dispose();
            }
         }});
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.anchor = GridBagConstraints.CENTER;
      gbl.setConstraints(okB, gbc);
      sepPanel.add(okB);

   }

   public void show() {
      // pack runs first so the centering math uses the real preferred size. For example, a 400x300
      // dialog on a 1280x1024 screen is placed at (440, 362).
      dialog_.pack();
      Dimension d = dialog_.getSize();
      Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
      int x = (sd.width - d.width) / 2;
      int y = (sd.height - d.height) / 2;
      dialog_.setLocation(new Point(x, y));
      dialog_.show();
   }

   /**
    * Gets the config and checks if we need to provide the user with initialization dialogs
    */
    public void checkConfiguration() {
        Configuration config = Configuration.instance();
        Object obj = Configuration.instance().get("Files", "Path to Time Files");
        Object projListFile = Configuration.instance().get("Files", "PROJECT_LIST_FILE");
        // If either path is missing, this call blocks in the modal dialog. The Close handler calls
        // checkConfiguration again, so by the time show() returns the defaults below have usually
        // been stored by that nested call, and the checks here find them non-null.
        if (obj == null || projListFile == null) {
            show();
        }

        // Add database options if they haven't been made here
        obj = config.get("Database", "USE_DATABASE");
        if (obj == null) {
            config.set("Database", "USE_DATABASE", (new Boolean("false")),
                       "true uses the jdbc interface for time storage, " +
                       "false does not");
        }

        obj = config.get("Database", "JDBC Driver");
        if (obj == null) {
            config.set("Database", "JDBC Driver", (new String("sun.jdbc.odbc.JdbcOdbcDriver")),
                       "Enter class for JDBC driver");
        }

        // Default URL for accessing the JDBC database
        obj = config.get("Database", "JDBC URL");
        if (obj == null) {
            config.set("Database", "JDBC URL", (new String("jdbc:odbc:tmt")),
                       "Enter URL for accessing JDBC database");

        }

        // Default value for the URL of the project list
        obj = config.get("Files", "PROJECT_LIST_URL");
        if (obj == null) {
            // Stored as an empty string rather than left null. Its description says a URL here
            // takes priority over the project list file.
            config.set("Files", "PROJECT_LIST_URL", "",
                       "URL for read-only project list (takes priority over the file holding projects)");
        }

        // Default value for the project list file
        obj = config.get("Files", "PROJECT_LIST_FILE");
        if (obj == null) {
            config.set("Files", "PROJECT_LIST_FILE", "",
                       "File for project list");
        }

        // Tab delimited
        obj = config.get("Files", "SAVE_AS_TAB_DELIMITED");
        if (obj == null) {
            config.set("Files", "SAVE_AS_TAB_DELIMITED", (new Boolean("true")),
                       "Save in tab-delimited (spreadsheet) format");

        }

        // XML Format
        obj = config.get("Files", "SAVE_AS_XML");
        if (obj == null) {
            config.set("Files", "SAVE_AS_XML", (new Boolean("true")),
                       "Save in XML format");

        }

        // ABN AMRO Projects
        obj = config.get("Projects", "ABN AMRO Projects");
        if (obj == null) {
            config.set("Projects", "ABN AMRO Projects", new Boolean("true"),
                       "Create ABN AMRO projects");
        }

        // Font
        obj = config.get("Font", "FONT");
        if (obj == null) {
            // Keeps the family and style of a fresh JTable's default font but forces 12 points.
            // For example, a bold 13-point default becomes a bold 12-point font of the same
            // family.
            JTable jtable1 = new JTable();
            Font font = jtable1.getFont();
            System.err.println("Setting font default to " + font.getName());
            config.set("Font", "FONT", new Font(font.getName(), font.getStyle(), 12),
                       "Font information");
            obj = null;
        }

        // Look and feel
        obj = config.get("Look and Feel", "LookAndFeel");
        if (obj == null) {
            config.set("Look and Feel", "LookAndFeel", LookAndFeel.getDefaultLookAndFeelInfo(),
                       "Name for the look and feel to use for this application");
        }

        // View stuff
        obj = config.get("Views", "Selected View");
        if (obj == null) {
            // The project view is the default, using the constant that IView defines for selecting
            // views.
            config.set("Views", "Selected View", IView.PROJECT_VIEW,
                       "Control viewing of data");
        }

        // Selection color
        obj = config.get("Colors", "SelectionColor");
        if (obj == null) {
            config.set("Colors", "SelectionColor", Color.darkGray,
                       "Select a background color for the active task");
        }

        // Foreground selection color
        obj = config.get("Colors", "ForeSelectionColor");
        if (obj == null) {
            config.set("Colors", "ForeSelectionColor", Color.white,
                       "Select a background color for the active task");
        }

        // Activities for the time off report
        obj = config.get("Time Off", "TIME_OFF_ACTIVITIES");
        if (obj == null) {
            // Starts as an empty Vector, so no activity counts as time off until one is added.
            Configuration.instance().set("Time Off", "TIME_OFF_ACTIVITIES",
                                         (new Vector()),
                                         "Activities identified as time off");
        }

        // File containing time off (by hours)
        obj = config.get("Time Off", "TIME_OFF_FILE");
        if (obj == null) {
            Configuration.instance().set("Time Off", "TIME_OFF_FILE",
                                         "",
                                         "File with total available time for each activity");
        }

        // Extensions for the projects
        obj = Configuration.instance().get("Project Extensions", "ProjectExtension");
        if (obj == null) {
            // Capacity 1 fits the single default extension instance stored under ProjectExtension.
            Vector extensions = new Vector(1);
            extensions.add(new ABNAMROProjectAddition());
            Configuration.instance().set("Project Extensions", "ProjectExtension",
                                         (Vector) (extensions),
                                         "Select a project extension");
        }
    }

    /**
     * Called when the window's close box is used or when Close is pressed with an empty field. The
     * modal setup dialog stays open afterwards, and the text area is styled like message_(String).
     */
    private void message_() {
        // Add an explanation at the top
        JTextArea tmpL = new JTextArea();
        tmpL.setEditable(false);
        JLabel templ = new JLabel("A");
        tmpL.setFont(templ.getFont());
        tmpL.setForeground(templ.getForeground());
        tmpL.setBackground(templ.getBackground());
        tmpL.setText("You must supply the information requested and use the Okay\n" +
                     "button to exit this dialog, as the configuration must\n" +
                     "be initialized to use this program");
        // With a null parent, JOptionPane places the error box relative to its default frame
        // rather than the setup dialog.
        JOptionPane.showMessageDialog(frame_, tmpL, "Sorry", JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Same label-styled error box as message_(), but with text from the caller; it is used for the
    * case where the directory does not exist.
    */
   private void message_(String words) {
      // Add an explanation at the top
      JTextArea tmpL = new JTextArea();
      tmpL.setEditable(false);
      JLabel templ = new JLabel("A");
      tmpL.setFont(templ.getFont());
      tmpL.setForeground(templ.getForeground());
      tmpL.setBackground(templ.getBackground());
      tmpL.setText(words);
      JOptionPane.showMessageDialog(frame_, tmpL, "Sorry", JOptionPane.ERROR_MESSAGE);
   }



}
