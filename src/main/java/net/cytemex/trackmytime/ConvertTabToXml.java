package net.cytemex.trackmytime;

import com.objectspace.jgl.OrderedSetIterator;

import gnu.getopt.Getopt;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import net.cytemex.swing.MTBItem;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.swing.ToolBar;
import net.cytemex.trackmytime.gui.AboutBox;
import net.cytemex.trackmytime.gui.TextFileFilter;
import net.cytemex.trackmytime.gui.XMLFileFilter;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.trackmytime.project.additions.ABNAMROProjectAddition;

/** ConvertTabToXml converts a tab delimited file produced from the PMO
 * into the XML project file format that TrackMyTime uses.
 *
 *  A typical command line to run this program would be:<br>
 *  java ConvertTabToXml -i PMOInput.txt -o TrackMyTimeInput.xml<br>
 */
public class ConvertTabToXml {

  /** Name of this program. */
  private static String PROGRAM_NAME_ = "ConvertTabToXml";
  private static final String HELP_SET_ = "net/cytemex/trackmytime/help/TrackMyTime.hs";

  private String inputName_  = null;
  private String outputName_ = null;
  private JFrame frame_            = null;
  private ToolBar toolBar_         = null;
  private JPanel mainPanel_        = null;
  private TextWithFileBrowser inputBrowser_;
  private TextWithFileBrowser outputBrowser_;
  private HelpSet helpSet_         = null;
  private HelpBroker helpBroker_   = null;

  /**
   *  Read the PMO tab delimited file and write the TrackMyTime XML file.
   */
  public void convert() throws Exception
  {
    File inputFile                 = new File(inputName_);
    BufferedReader reader          = new BufferedReader(new FileReader(inputFile));
    ProjectList    projList        = null;
    String         line            = null;
    StringTokenizer tokens         = null;
    String          str            = null;
    String          tNumber        = null;
    String          projectName    = null;
    String          projectManager = null;
    String          subprojectName = null;
    // Every subproject gets one task with this fixed name, since no column supplies a task.
    String          taskName       = "DEFAULT";
    Project         proj           = null;
    int             column         = 0;
    Subproject      subproj        = null;
    Task            task           = null;
    OrderedSetIterator iter        = null;

    // Create a Project list that we will add Project objects to.
    projList = new ProjectList();

    // 1st line is a header with column titles we ignore since the layout is fixed.
    reader.readLine();

    // Read the rest of the file and discard the lines we don't care about.
    line = reader.readLine();
    // Each remaining line yields one subproject with one task, added under a new or an existing
    // project.
    while(line != null)
    {
      // Clear values from last iteration.
      column = 0;

      // Tokenize the line into tab delimited fields.  All we really care about
      // is column #s 2, 3, 4 and 8.
      tokens = new StringTokenizer(line, "\t", true);
      // The next line is read before this one is tokenized, so the loop test sees it on the
      // following pass.
      line = reader.readLine();
      // Tabs are returned as tokens and counted, so an empty field keeps later columns in place.
      while(tokens.hasMoreTokens())
      {
	str = tokens.nextToken();
	if(str.equals("\t"))
	{
	  column++;
	  continue;
	}
	// Columns are zero based: 1 is the T number, 2 the project name, 3 the manager, 7 the
	// subproject name.
	switch(column)
	{
	case 1:
	  tNumber = str;
	  break;
	case 2:
	  projectName = str;
	  break;

	case 3:
	  projectManager = str;
	  break;

	case 7:
	  subprojectName = str;
	  break;

	default:
	  break;
	}
      }

      // Build a new project with some of the data we read.
      proj = new Project();
      // Fields a short line lacks keep their values from the previous line, because they are not
      // cleared per iteration.
      proj.setName(projectName);
      ABNAMROProjectAddition addition = new ABNAMROProjectAddition();
      addition.setTNumber(tNumber);
      addition.setManager(projectManager);
      proj.addAddition(addition);

      // Check if the project already exists.  We don't want to
      // have two levels with the same value so if it exists then
      // use the existing one and add the new subproject to it.
      iter = projList.find(proj);
      // find() matches against projects already in the list, so repeated project rows share one
      // Project and collect its subprojects.
      if(iter.atEnd() == false)
      {
	// The matched project is kept in place of the new one, so the new one's addition is dropped.
	proj = (Project)iter.get();
      }
      else
      {
	// Add the project to the project list.
	projList.add(proj);
      }

      // Build an add a subproject.
      subproj = new Subproject();
      subproj.setName(subprojectName);
      proj.addSubproject(subproj);

      // Build & add a task.
      task = new Task();
      task.setName(taskName);
      subproj.addTask(task);
    }

    // Close the file and write the XML.
    reader.close();
    // Written only after every line is read; an exception earlier leaves the reader open and no
    // output file written.
    projList.write(new File(outputName_));
  }

  /**
   *  Show the GUI that lets the user choose the input and output files.
   *  The conversion is then started from the GUI's Save button.
   *
   *  @return Always 0.
   */
  public int promptForFileNames()
  {
    // make sure Swing L&F loaded
    initializeSwing_();

    // setup frame and L&F
    frame_ = new JFrame(PROGRAM_NAME_);
    frame_.getAccessibleContext().setAccessibleDescription("Convert project and activity report from the PMO to XML");
    WindowAdapter closeListener = new WindowAdapter()
      {
	public void windowClosing(WindowEvent e)
	{
	  //quit gracefully
	  exitApplication_(0);
	}
      };
    frame_.addWindowListener(closeListener);
    initializeHelp_();
    JOptionPane.setRootFrame(frame_);

    // prepare content pane
    Container contentPane = frame_.getContentPane();
    contentPane.setLayout(new BorderLayout());

    // create toolbar and main panel
    createToolBar_();
    createMainPanel_();
    // add all containers to content pane
    contentPane.add(toolBar_, BorderLayout.NORTH);
    contentPane.add(mainPanel_, BorderLayout.CENTER);

    // show frame
    frame_.pack();
    // The frame is shown and this returns at once; conversion happens later on the event thread
    // from the Save button.
    frame_.show();
    frame_.validate();
    frame_.repaint();

    // Callers compare this to 0 to know the GUI has taken over the conversion.
    return 0;
  }

  /** Set the command line arguments manually.  Main in normally
   * used for this.
   *
   * @param inputFile Name of file to convert.
   * @param outputFile Name of file to write.
   */
  public void setFileNames(String inputFile, String outputFile)
  {
    inputName_  = inputFile;
    outputName_ = outputFile;
  }

  /**
   *  Convert a tab delimited file from the PMO & activity report into an XML file
   *  TrackMyTime can read.  The following is a typical example of how this program could
   *  be run.
   *  <br>java ConvertTabToXml -i PMOInput.txt -o TrackMyTimeInput.xml<br>
   */
  public static void main(String args[])
  {
    try
    {
      ConvertTabToXml parser = new ConvertTabToXml();
      String inName = null;
      String outName = null;

      // Now check for and define command line arguments with the Getopt class.
      Getopt opts = new Getopt(PROGRAM_NAME_, args, "i:o:");
      int opt = 0, index = 0;
      // Options other than -i and -o are ignored; both must be given to skip the GUI.
      while( (opt = opts.getopt()) != -1)
      {
	switch(opt)
	{
	case 'i':
	  inName = opts.getOptarg();
	  break;
	case 'o':
	  outName = opts.getOptarg();
	  break;
	}
      }

      // If the command line arguments are valid use them otherwise tell the
      // ConvertTabToXml object to prompt for them.
      if(inName != null && outName != null)
      {
	parser.setFileNames(inName, outName);
      }
      else
      if(parser.promptForFileNames() == 0)
      {
	// The GUI runs the conversion itself.
	return;
      }

      // Reached only when both names came from the command line, since the GUI branch returns
      // first.
      parser.convert();
    }
    catch(Exception e)
    {
      // Any failure, including a missing input file, is only printed, and the program ends
      // normally.
      e.printStackTrace();
    }
  }

  /**
   * Setup the swing interface
   */
  private void initializeSwing_()
  {
    // initialize Swing's L&F
    if(System.getProperty("java.version").compareTo("1.1.2") < 0)
    {
      System.out.println("!!!WARNING: Swing must be run with a 1.1.2 or higher version VM!!!");
    }
    try
    {
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception exc)
    {
      System.out.println("Error loading L&F: " + exc);
    }
  }

  /**
   * Cleanly exit the program
   *
   * @param returnValue  value to return with exit routine
   */
  private void exitApplication_(int returnValue)
  {
    System.exit(returnValue);
  }

  /**
   * Setup the help engine
   */
  private void initializeHelp_()
  {
    try
    {
      URL hsURL = HelpSet.findHelpSet(null, HELP_SET_);
      helpSet_ = new HelpSet(null, hsURL);
      helpBroker_ = helpSet_.createHelpBroker();
      if(frame_ != null)
      {
	// Binds the help key to the frame's root pane, so frame_ must be created before this runs.
	helpBroker_.enableHelpKey(frame_.getRootPane(), "How_to_use_ConvertTabToXml", helpSet_);
      }
    }
    catch(Exception ex)
    {
      // Any help failure leaves helpBroker_ null; the Help button checks for that and then does
      // nothing.
      System.out.println("HelpSet " + HELP_SET_ + " not found");
    }
  }

  /**
   * Show about box
   */
  private void aboutBox_()
  {
    // setup aboutbox
    AboutBox.instance().setup(frame_, PROGRAM_NAME_ + ": About");

    // show aboutbox
    Point location = frame_.getLocation();
    // The about box opens at the frame's top-left corner.
    AboutBox.instance().show(location.x, location.y);
  }

  /**
   * Create application's ToolBar
   */
  private void createToolBar_()
  {
    // create vector of tool buttons
    Vector items = new Vector();

    items.addElement(makeButton_("Save", "gui/icons/Save.gif",
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    frame_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    try
	    {
	      // Names are read from the text fields on each click, so edits after startup are used.
	      inputName_  = inputBrowser_.getTextArea().getText();
	      outputName_ = outputBrowser_.getTextArea().getText();
	      // Runs on the event thread, so the window does not respond until the conversion
	      // finishes.
	      convert();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      JOptionPane.showMessageDialog(frame_, e.toString(), PROGRAM_NAME_, JOptionPane.ERROR_MESSAGE);
	    }
	    // Also reached after an exception, because the catch does not rethrow.
	    frame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	  }
      }));

    // separator
    MTBItem mtbiSeparator;
    mtbiSeparator = new MTBItem();
    mtbiSeparator.setSeparator(true);
    // Separators need distinct icon names, hence "-" and "--".
    mtbiSeparator.setIconName("-");
    items.addElement(mtbiSeparator);

    items.addElement(makeButton_("About", "gui/icons/info.gif",
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    aboutBox_();
	  }
      }));
    items.addElement(makeButton_("Help", "gui/icons/help.gif",
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent ev)
	  {
	    if(helpBroker_ != null)
	    {
	      helpBroker_.setDisplayed(true);
	      helpBroker_.setCurrentID("How_to_use_ConvertTabToXml");
	    }
	  }
      }));

    // separator
    mtbiSeparator = new MTBItem();
    mtbiSeparator.setSeparator(true);
    mtbiSeparator.setIconName("--");
    items.addElement(mtbiSeparator);

    items.addElement(makeButton_("Exit", "gui/icons/exit.gif",
				 new ActionListener()
      {
	public void actionPerformed(ActionEvent e)
	  {
	    // exit gracefully
	    exitApplication_(0);
	  }
      }));


    // instantiate application's tool bar
    toolBar_ = new ToolBar(items);
    toolBar_.setOrientation(SwingConstants.HORIZONTAL);
    toolBar_.displayIconsAndNames();
  }

  /**
   * Create components to be added to application's main panel
   */
  private void createMainPanel_()
  {
    // setup main panel
    GridBagConstraints c = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    mainPanel_ = new JPanel(gbl);

    // Sub-panels share the main panel's GridBagLayout, so constraints set for each child are
    // stored in that one layout.
    JPanel usagePanel = new JPanel(gbl);

    JLabel label = new JLabel("Usage:");
    c.gridx   = 0;
    c.gridy   = 0;
    c.weightx = 1;
    c.weighty = 1;
    c.insets  = new Insets(0, 5, 0, 5);
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(label, c);
    usagePanel.add(label);


    JLabel hint = new JLabel("java ConvertTabToXml [-i input -o output]");
    hint.setHorizontalAlignment(JLabel.LEFT);
    hint.setHorizontalTextPosition(JLabel.LEFT);
    c.gridx   = 1;
    c.gridy   = 0;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(hint, c);
    usagePanel.add(hint);

    hint = new JLabel("input is a tab-separated file created from an Artemis Excel spreadsheet");
    hint.setHorizontalAlignment(JLabel.LEFT);
    hint.setHorizontalTextPosition(JLabel.LEFT);
    c.gridx   = 1;
    c.gridy   = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(hint, c);
    usagePanel.add(hint);

    hint = new JLabel("output is an XML file created from this program");
    hint.setHorizontalAlignment(JLabel.LEFT);
    hint.setHorizontalTextPosition(JLabel.LEFT);
    c.gridx   = 1;
    c.gridy   = 2;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(hint, c);
    usagePanel.add(hint);

    hint = new JLabel("No arguments presents this GUI interface");
    hint.setHorizontalAlignment(JLabel.LEFT);
    hint.setHorizontalTextPosition(JLabel.LEFT);
    c.gridx   = 1;
    c.gridy   = 3;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(hint, c);
    usagePanel.add(hint);

    c.gridx   = 0;
    c.gridy   = 0;
    c.weightx = 1;
    c.weighty = 1;
    // From here c sets where the sub-panels sit inside mainPanel_, not the labels.
    c.insets  = new Insets(0, 0, 10, 0);
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(usagePanel, c);
    mainPanel_.add(usagePanel);


    JPanel filePanel = new JPanel(gbl);

    label = new JLabel("Input File");
    label.setHorizontalAlignment(JLabel.RIGHT);
    label.setHorizontalTextPosition(JLabel.RIGHT);
    c.gridx   = 0;
    c.gridy   = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.insets  = new Insets(0, 5, 0, 5);
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.EAST;
    gbl.setConstraints(label, c);
    filePanel.add(label);
    inputBrowser_ = new TextWithFileBrowser();
    inputBrowser_.setTitle(PROGRAM_NAME_ + ": Input tab-delimited file");
    inputBrowser_.getTextArea().setColumns(40);
    inputBrowser_.setFilter(new TextFileFilter());
    c.gridx   = 1;
    c.gridy   = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.HORIZONTAL;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(inputBrowser_, c);
    filePanel.add(inputBrowser_);


    label = new JLabel("Output File");
    label.setHorizontalAlignment(JLabel.RIGHT);
    label.setHorizontalTextPosition(JLabel.RIGHT);
    c.gridx   = 0;
    c.gridy   = 2;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.NONE;
    c.anchor  = GridBagConstraints.EAST;
    gbl.setConstraints(label, c);
    filePanel.add(label);
    outputBrowser_ = new TextWithFileBrowser();
    outputBrowser_.setTitle(PROGRAM_NAME_ + ": Output XML file");
    outputBrowser_.getTextArea().setColumns(40);
    outputBrowser_.setFilter(new XMLFileFilter());
    c.gridx   = 1;
    c.gridy   = 2;
    c.weightx = 1;
    c.weighty = 1;
    c.fill    = GridBagConstraints.HORIZONTAL;
    c.anchor  = GridBagConstraints.WEST;
    gbl.setConstraints(outputBrowser_, c);
    filePanel.add(outputBrowser_);

    c.gridx   = 0;
    c.gridy   = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.insets  = new Insets(0, 0, 0, 0);
    c.fill    = GridBagConstraints.HORIZONTAL;
    c.anchor  = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(filePanel, c);
    mainPanel_.add(filePanel);

  }

  /**
   * Make tool button with associated action
   *
   * @param paramText       text of the button
   * @param paramIconURL    resource path of the button's icon
   * @param paramAL         Action Listener
   */
  private MTBItem makeButton_(String paramText, String paramIconURL, ActionListener paramAL)
  {
    MTBItem mi;
    JButton button;

    mi     = new MTBItem();
    // getResource returns null if the icon is missing, so the path must be on the classpath
    // relative to this class.
    ImageIcon i = new ImageIcon(getClass().getResource(paramIconURL), paramText);
    button = new JButton(paramText);

    // Set the image to be displayed under the text
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setVerticalAlignment(SwingConstants.BOTTOM);

    // Set the text to be centred horizontally in the button
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setHorizontalAlignment(SwingConstants.CENTER);

    // Remove default border
    button.setBorderPainted(false);

    // Set action
    button.addActionListener(paramAL);

    // Set the text and icon that will show up
    mi.setIconName(paramText);
    mi.setIcon(i);
    mi.setComponent(button);

    return mi;
  }
}
