/*
 * Builds and runs a Swing window for editing the time recorded against projects on a chosen day.
 * Construction registers configuration handlers and editor listeners, loads the configuration,
 * initializes Swing with the configured look and feel, and then builds the frame. In the frame, a
 * calendar drives a table model of projects. Double-clicking a row opens the time-edit dialog,
 * then saves that day's time as tab-delimited text, XML and/or to a database, as the configuration
 * asks. Buttons and menu items open the project-list editors, help and the about box. The window's
 * position and size are restored from configuration at start and stored back on exit, where a
 * dirty project list may be saved before the frame is hidden (applet) or the JVM exits. The static
 * fields frame_ and table_ are set during construction and read by every later handler.
 */
package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.FontCustomTopicListener;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.JCalendar;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;
import net.cytemex.trackmytime.output.SaveProjectTime;
import net.cytemex.trackmytime.output.SaveToDB;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

/**
 * Both constructors funnel into init_, which must finish before any handler runs, because the
 * handlers read frame_, table_ and _swingInit, all of which are set there.
 */
public class EditTimeGUI implements ConfigurationConstants
{
  /**
   * Used as the frame title and as the prefix of every dialog title. The configuration itself is
   * given a different program name in _setupConfiguration.
   */
  private static final String PROGRAM_NAME_ = "TrackMyTime Edit Time";

  /**
   * Classpath resource path handed to HelpSet.findHelpSet in initializeHelp_. A failure before
   * createHelpBroker leaves helpBroker_ null, which turns the help actions into no-ops.
   */
  private static final String HELP_SET_ = "net/cytemex/trackmytime/help/TrackMyTime.hs";

  /** Flag to keep track of initializing Swing */
  private boolean initialized_ = false;

  /** Main Frame of the displays */
  private static JFrame frame_ = null;

  /** Table to display data in */
  private static JTable table_ = null;
  
  /** Is this being used as an applet? */
  private boolean applet_ = false;
  
  /** Who will be notified if this class is used in an applet when it exits? */
  private ExitListener exitListener_ = null;

  /** Handle displaying help */
  private HelpSet helpSet_ = null;
  /**
   * Stays null unless the help set loaded. The Help button and the Online Documentation menu item
   * both check for null before using it.
   */
  private HelpBroker helpBroker_ = null;
  
  /**
   * Created in init_. createInterface_ later takes the menu bar from it, and createBody_ hangs the
   * quit, options, about and extra menu actions on it.
   */
  private InitializeSwing _swingInit = null;
  
  //-----------------------------------------------------------------------------------------
  // public methods
  //-----------------------------------------------------------------------------------------
  /**
   * Constructor used if this GUI is part of an applet
   * @param listener The object to inform when this applet is exiting
   */
  public EditTimeGUI(ExitListener listener)
  {
    // Read only by exitApplication_: in applet mode the frame is hidden and disposed and the
    // listener notified, instead of calling System.exit.
    applet_ = true;
    // May be null; exitApplication_ checks before calling exiting().
    exitListener_ = listener;
    
    init_();    
  }

  /**
   * Constructor used if this GUI is part of an application
   *
   */
  public EditTimeGUI()
  {
    // applet_ stays false, so closing the window or pressing Done ends the JVM with status 0.
    init_();
  }

  //-----------------------------------------------------------------------------------------
  // private methods
  //-----------------------------------------------------------------------------------------

  private void init_()
  {
    // register our main custom handlers
    Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
    // These handlers are added before _setupConfiguration runs further down, so they are in place
    // when the configuration is checked and loaded.
    Configuration.instance().addHandler(new FontConfigurationItemHandler());
    Configuration.instance().addHandler(new ColorConfigurationItemHandler());
    Configuration.instance().addHandler(new ProjectExtensionConfigurationItemHandler());
    
    // register our get/set/done listeners from config edit
    LookAndFeelCustomTopicListener lookAndFeelCustomTopicListener = 
      new LookAndFeelCustomTopicListener();
    // The same listener object is registered both as a custom-topic listener and as a done
    // listener. Each of the five listeners below follows this pairing.
    EditConfiguration.instance().addCustomTopicListener(lookAndFeelCustomTopicListener);
    EditConfiguration.instance().addDoneListener(lookAndFeelCustomTopicListener);
    
    FontCustomTopicListener fontTopicListener = new FontCustomTopicListener();
    EditConfiguration.instance().addCustomTopicListener(fontTopicListener);
    EditConfiguration.instance().addDoneListener(fontTopicListener);

    ColorCustomTopicListener colorTopicListener = new ColorCustomTopicListener();
    EditConfiguration.instance().addCustomTopicListener(colorTopicListener);    
    EditConfiguration.instance().addDoneListener(colorTopicListener);    

    ProjectExtensionCustomTopicListener projectExtensionListener = 
      new ProjectExtensionCustomTopicListener();
    EditConfiguration.instance().addCustomTopicListener(projectExtensionListener);    
    EditConfiguration.instance().addDoneListener(projectExtensionListener);    

    TimeOffCustomTopicListener timeOffListener = 
      new TimeOffCustomTopicListener();
    EditConfiguration.instance().addCustomTopicListener(timeOffListener);    
    EditConfiguration.instance().addDoneListener(timeOffListener);    

    // init_ is only called from the constructors and initialized_ starts false, so this block
    // always runs. If anything in it throws, the exception is only printed, initialized_ stays
    // false, and construction goes on to build the interface.
    if ( !initialized_ )
    {
      try
      {
        _swingInit = new InitializeSwing();
        _swingInit.setProgramName(PROGRAM_NAME_);
        
        // process the configuration *before* initializing Swing!!        
        _setupConfiguration();
        // we need to initialize the look and feel AFTER setting the configuration 
        UIManager.LookAndFeelInfo lookAndFeelInfo = 
          ((UIManager.LookAndFeelInfo)Configuration.instance().get("Look and Feel", "LookAndFeel"));
        // With no look-and-feel entry in the configuration, InitializeSwing is left with its own
        // settings. With one, its name is passed on and the class name is cleared, so only the
        // configured name reaches initialize().
        if ( lookAndFeelInfo != null )
        {
          String lookAndFeelName = lookAndFeelInfo.getName();
          _swingInit.setLookAndFeelName(lookAndFeelName);
          _swingInit.setLookAndFeelClassName(null);
        }
        // Must come after the program name, the configuration and the look-and-feel name are set,
        // since it uses them.
        _swingInit.initialize();
        initialized_ = true;
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    // setup fonts and initialize them (we may need a font manager for dialogs etc)
    FontManager.instance();
    
    // Labels the shared exception and error dialogs with this program's name before any of them
    // can be shown.
    DisplayException.instance().setProgramName(PROGRAM_NAME_);
    DisplayError.instance().setProgramName(PROGRAM_NAME_);

    // create the main body interface
    createInterface_();

    // setup the dialog boxes, now that their owner frame exists
    EditTime.instance().setup(frame_, PROGRAM_NAME_ + ": Edit Time");
    
  }
  
  /**
   * Attempt to initialize the help files
   *
   */
  private void initializeHelp_()
  {
    try
    {
      // Looks up the help set resource as a URL. An exception here or below is caught and only
      // logged.
      URL helpSetLocation = HelpSet.findHelpSet(null, HELP_SET_);
      helpSet_ = new HelpSet(null, helpSetLocation);
      helpBroker_ = helpSet_.createHelpBroker();
      // frame_ is already created when createInterface_ calls this method. The help key is then
      // bound on the frame's root pane to the same topic ID the Help actions open.
      if ( frame_ != null )
      {
        helpBroker_.enableHelpKey(frame_.getRootPane(), "How_to_use_EditTime", helpSet_);
      }
    }
    catch(Exception e)
    {
      // Help is optional, so the window is built even without it. The later help actions simply do
      // nothing if helpBroker_ stayed null.
      System.out.println("HelpSet " + HELP_SET_ + " not found");
    }

  }

  /**
   * Display a box with program information
   *
   */
  private void aboutBox_()
  {
    // setup is repeated on every call with frame_ as the owner. The box is then shown at the
    // frame's top-left screen position.
    AboutBox.instance().setup(frame_, PROGRAM_NAME_ + ": About");

    Point loc = frame_.getLocation();
    AboutBox.instance().show(loc.x, loc.y);
  }

  private void createInterface_()
  {
    // The new frame is stored in the static field that every later handler, dialog setup and save
    // routine reads.
    frame_ = new JFrame(PROGRAM_NAME_);
    
    // set the window icon
    ImageIcon icon = ApplicationIcons.instance().getImageIcon("EDIT TIME APPL");
    // A missing icon is reported on stderr but is not fatal; the frame keeps its default icon.
    if ( icon != null )
    {
      frame_.setIconImage(icon.getImage());
    }
    else
    {
      System.err.println("Failed to find application icon");
    }

    frame_.getAccessibleContext().setAccessibleDescription("Reports on time spent on projects");
    // Closing the window takes the same path as Done and Quit. That path stores the window
    // geometry and offers to save a dirty project list.
    WindowAdapter windowListener = new WindowAdapter()
      {
        public void windowClosing(WindowEvent e) 
        {
          exitApplication_(0);
        }
      };
    frame_.addWindowListener(windowListener);
    
    // Makes frame_ the fallback parent for JOptionPane's static dialogs when they are given no
    // parent of their own.
    JOptionPane.setRootFrame(frame_); // for modal dialogs

    // setup help stuff
    initializeHelp_();

    // createBody_ also registers the menu listeners and extra menu items on _swingInit, so it must
    // run before the menu bar is fetched below.
    Container contentPane = frame_.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(createBody_(), BorderLayout.CENTER);
    
    // By this point the menu bar already carries the quit, options and about listeners and the
    // extra items added by createBody_.
    frame_.setJMenuBar(_swingInit.getMenuBar());

    frame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    
    // first, pack to get the size of the menu bar
    frame_.pack();
    
    // then set the width and height to match our saved values
    setWindowLocationAndSize_();
    
    frame_.pack();

    // The frame becomes visible only after the layout, the menu bar and the saved geometry are
    // applied.
    frame_.show();
    frame_.validate();
    frame_.repaint();
   
  }
  

  /**
   * Lays out three rows in the main panel: the top panel, which grows, a separator, and the button
   * panel. It also wires the calendar to the table model and registers the menu actions. One
   * GridBagLayout object is the layout for all three panels. It keeps constraints per component,
   * so each component gets setConstraints on mainLayout before it is added to its own panel.
   */
  private JPanel createBody_()
  {
    GridBagConstraints constraints = null;
    JPanel mainPanel = null;
    
    // setup the main panel
    GridBagLayout mainLayout = new GridBagLayout();
    // This single constraints object is reused for every component. setConstraints stores a copy,
    // so later changes do not affect components already placed. Each block resets the fields it
    // depends on.
    constraints = new GridBagConstraints();
    mainPanel = new JPanel(mainLayout);
    
    JPanel topPanel = new JPanel(mainLayout);
    JPanel buttonPanel = new JPanel(mainLayout);
    JSeparator separator = new JSeparator();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    // Only the top panel has weights of 1.0 and fills both ways, so it absorbs all extra space
    // when the window is resized.
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(topPanel, constraints);
    mainPanel.add(topPanel);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    // The separator stretches across the full width but keeps its own height, since weighty is 0.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(separator, constraints);
    mainPanel.add(separator);
    
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    // The button panel keeps its preferred size and is anchored at the bottom, centered
    // horizontally in its cell.
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(buttonPanel, constraints);
    mainPanel.add(buttonPanel);

    
    
    // setup the top half
    JLabel topLabel = new JLabel("Select a day to edit");
    // The top panel stacks four rows: row 0 this label, row 1 the calendar, row 2 the table hint,
    // and row 3 the scrolling table.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(topLabel, constraints);
    topPanel.add(topLabel);
      
    // The label's font is passed to JCalendar so the calendar text matches the surrounding labels.
    Font font = topLabel.getFont();
    
    JCalendar calendar = new JCalendar(font);
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(calendar, constraints);
    topPanel.add(calendar);

    JLabel tableLabel = new JLabel("Double-click on project to edit time");
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(tableLabel, constraints);
    topPanel.add(tableLabel);

    // The model serves both the table rows and the project list and date that saveTime_ and the
    // project editors read back through table_.getModel().
    EditTimeGUITableModel tableModel = new EditTimeGUITableModel();
    // create the table
    table_ = new JTable(tableModel);
     
    // sync data on calendar with current selected time
    calendar.selectDate(calendar.getDate());
    // The model is given the calendar's current date before the listeners are added, so the table
    // shows that day from the start. Later changes arrive through the two listeners below.
    tableModel.setDate(calendar.getDate());
    
    calendar.addSelectionListener(tableModel);
    calendar.addViewChangedListener(tableModel);
        
    // put the table in a scrollpane
    JScrollPaneForJTable scrollPane = new JScrollPaneForJTable(table_);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setPreferredSizeFromJTable(8);
    
    // setup action listener for when user double-clicks on a row
    MouseAdapter tableMouseListener = new MouseAdapter()
      {
        // Acts on the release of the second click. columnAtPoint and rowAtPoint return -1 outside
        // the table's cells, for example below the last row, and such clicks are ignored.
        public void mouseReleased(MouseEvent me)
        {
          int colSelected = table_.columnAtPoint(me.getPoint());
          final int rowSelected = table_.rowAtPoint(me.getPoint());
          if ( me.getClickCount() == 2 )
          {
            if ( colSelected != -1 && rowSelected != -1 )
            {
              EditTimeGUITableModel model = 
                (EditTimeGUITableModel)table_.getModel();
              Project selectedProject = model.getProjectAt(rowSelected);
              // The selected project must be set on the dialog before show, which edits it.
              EditTime.instance().setProject(selectedProject);
              
              // The point starts in the table's coordinates and is converted to screen
              // coordinates, so the dialog opens where the user clicked.
              Point loc = new Point(me.getX(), me.getY());
              Component source = (Component)me.getSource();
              SwingUtilities.convertPointToScreen(loc, source);
              // After show returns, the time is saved per the configuration, and then the table is
              // redrawn with the edited values.
              EditTime.instance().show(loc.x, loc.y);

              // save time, if asked
              saveTime_();

              // redraw table
              model = 
                (EditTimeGUITableModel)table_.getModel();
              model.redraw();
            }
          } 
        }
      };
    table_.addMouseListener(tableMouseListener);
          
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.insets = new Insets(1,1,1,1);
    mainLayout.setConstraints(scrollPane, constraints);
    topPanel.add(scrollPane);

    
    // setup the button panel
    JButton doneButton = new JButton("Done");
    // Done goes through exitApplication_, the same path as closing the window.
    doneButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          exitApplication_(0);
        }
      });    
    // The four buttons sit in row 0, columns 0 to 3, each with weightx 1.0 so extra width is
    // shared evenly. insets is not reset in these blocks and carries over (1,1,1,1) from earlier.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    mainLayout.setConstraints(doneButton, constraints);
    buttonPanel.add(doneButton);    

    JButton editProjectsButton = new JButton("Edit Projects");
    // This button opens the wizard. The plain list editor is reached only through the "Edit
    // Project List..." menu item.
    editProjectsButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          editProjectsWizard_();
        }
      });    
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    mainLayout.setConstraints(editProjectsButton, constraints);
    buttonPanel.add(editProjectsButton);    

    JButton helpButton = new JButton("Help");
    helpButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Help does nothing when initializeHelp_ failed and left the broker null.
          if ( helpBroker_ != null )
          {
            helpBroker_.setDisplayed(true);
            // Opens the same topic that is bound to the help key in initializeHelp_.
            helpBroker_.setCurrentID("How_to_use_EditTime");
          }
        }
      });    
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    mainLayout.setConstraints(helpButton, constraints);
    buttonPanel.add(helpButton);    

    JButton aboutButton = new JButton("About");
    aboutButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          aboutBox_();
        }
      });    
    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = GridBagConstraints.WEST;
    mainLayout.setConstraints(aboutButton, constraints);
    buttonPanel.add(aboutButton);    

    // setup the menu bar items that exist so far 

    // "File" menu
    _swingInit.addQuitListener(new QuitListener()
      {
        public void quit()
        {
          exitApplication_(0);
        }
      });
            
    // "Edit" menu
    _swingInit.addOptionsListener(new OptionsListener()
      {
        public void options()
        {
          // Opens the preferences editor owned by frame_. The look-and-feel, font, color,
          // project-extension and time-off listeners registered in init_ take part in that editor.
          Configuration.instance().edit(frame_, PROGRAM_NAME_ + ": Edit Preferences");
        }
      });
        
    // "Help" menu
    _swingInit.addAboutListener(new AboutListener()
      {
        public void about()
        {
          aboutBox_();
        }
      });
            
    // additional menu items
    _swingInit.addSeparator(1, 8);
    
    // The plain editor, unlike the wizard, also gets a fresh RunModel and redraws the table once
    // its show returns.
    _swingInit.addMenuItem(1, 
                           9,
                           "Edit Project List...",
                           new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               editProjects_();
                             }
                           }, null);
    
    _swingInit.addMenuItem(1, 
                           10,
                           "Edit Project List Wizard...",
                           new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               editProjectsWizard_();
                             }
                           }, null);
    
    // Same action as the Help button, offered again from the menu.
    _swingInit.addMenuItem(0, 
                           0,
                           "Online Documentation",
                           new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               if ( helpBroker_ != null )
                               {
                                 helpBroker_.setDisplayed(true);
                                 helpBroker_.setCurrentID("How_to_use_EditTime");
                               }
                             }
                           }, null);

    return mainPanel;
  }
  
  /**
   * Edit the list of projects
   */
  private void editProjects_()
  {
    // setup and setRunModel are repeated on each call, so every opening gets a fresh RunModel.
    EditProjects.instance().setup(frame_, PROGRAM_NAME_ + ": Edit Projects");
    EditProjects.instance().setRunModel(new RunModel());
    
    // set up the position for the dialog
    Point loc = frame_.getLocation();
    Dimension dim = frame_.getSize();
    // Centers the dialog on the frame. For example, a frame at (100, 50) sized 400 x 300 gives
    // (300, 200).
    int x = loc.x + dim.width/2;
    int y = loc.y + dim.height/2;

    // The editor works on the list taken from the table model. The model is redrawn after show
    // returns so the table reflects the editor's result.
    EditProjects.instance().setProjectList(((EditTimeGUITableModel)table_.getModel()).getProjectList());
    EditProjects.instance().show(x,y);
    EditTimeGUITableModel model = ((EditTimeGUITableModel)table_.getModel());
    model.redraw();
  }
  
  private void editProjectsWizard_()
  {
    // set up the position for the dialog
    Point loc = frame_.getLocation();
    Dimension dim = frame_.getSize();
    int x = loc.x + dim.width/2;
    int y = loc.y + dim.height/2;

    // Same centering as editProjects_. The title here is the bare program name, and the table is
    // not redrawn after show.
    EditProjectsWizard.instance().setup(frame_, PROGRAM_NAME_);
    EditProjectsWizard.instance().setProjectList(((EditTimeGUITableModel)table_.getModel()).getProjectList());
    EditProjectsWizard.instance().show(x,y);
  }
  
  /**
   * Save the time to file and/or database if the user has asked for it
   *
   */
  private void saveTime_()
  {
    // Each setting may be null if it was never configured, which counts as off. The three outputs
    // are independent: a failure in one is shown in a dialog and the others are still attempted.
    Boolean saveAsXml = (Boolean)Configuration.instance().get("Files", "SAVE_AS_XML");
    Boolean saveAsTabDelimited = (Boolean)Configuration.instance().get("Files", "SAVE_AS_TAB_DELIMITED");
    Boolean useDatabase = (Boolean)Configuration.instance().get("Database", "USE_DATABASE");
    // Both the list and the date come from the table model, so the output covers the day currently
    // selected in the calendar.
    ProjectList projList = ((EditTimeGUITableModel)table_.getModel()).getProjectList();
    Calendar cal = ((EditTimeGUITableModel)table_.getModel()).getDate();

    if ( saveAsTabDelimited != null && saveAsTabDelimited.booleanValue() )
    {
      try
      {
        // The text and XML files share the base name from generateFileName_ and differ only by
        // extension.
        File outFile = new File(generateFileName_(cal) + ".txt");
        SaveProjectTime.instance().saveInCharDelimitedFormat(outFile, projList, "\t", cal);
      }
      catch (Exception e)
      {
        DisplayException.instance().displayException(frame_, e, "Failed to write time to tab-delimited file");
      }        
    }

    if ( saveAsXml != null && saveAsXml.booleanValue() )
    {
      try
      {
        File xmlOutFile = new File(generateFileName_(cal) + ".xml");
        SaveProjectTime.instance().saveInXMLFormat(xmlOutFile, projList, cal);
      }
      catch (Exception e)
      {
        DisplayException.instance().displayException(frame_, e, "Failed to write time to XML file");
      }        
    }
    if ( useDatabase != null && useDatabase.booleanValue() )
    {
      try
      {
        // Unlike the file outputs, the database save takes no file name, only the project list and
        // the day.
        SaveToDB.instance().saveToDB(projList, cal);
      }
      catch (Exception e)
      {
        DisplayException.instance().displayException(frame_, e, "Failed to write time to database - check configuration and access rights");
      }        
    }
  }

  /**
   * Builds the base file name, without extension, from the configured time-file directory and the
   * day. The directory is optional. A separator is appended unless the path already ends with one.
   * For example, "times" with "/" as the separator becomes "times/" followed by the day as a
   * four-digit year, two-digit month and two-digit day joined by hyphens. With no directory
   * configured, the name is relative to the working directory.
   */
  private String generateFileName_(Calendar cal)
  {
    StringBuffer filename = new StringBuffer();
    
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // The day is formatted in the default time zone, whatever time zone the Calendar carries.
    dateFormat.setTimeZone(TimeZone.getDefault());
    
    String pathToTimeDir = (String)Configuration.instance().get("Files", "Path to Time Files");
    
    if ( pathToTimeDir != null )
    {
      filename.append(pathToTimeDir);
      if ( !filename.toString().endsWith(System.getProperty("file.separator")) )
      {
        filename.append(System.getProperty("file.separator"));
      }
    }
    filename.append(dateFormat.format(cal.getTime()));
    
    return filename.toString();
  }
  
  
  /**
   * Store the current location of the window and
   * dispose of the frame, then exit the program.  If an
   * application, exit explicitly, if in an applet, frame.hide()
   * 
   * @param status the status code to supply the system for a non-applet
   */
  private void exitApplication_(int status)
  {
    // Geometry is recorded first, while frame_ is still intact and before any dialog or disposal.
    addWindowLocationAndSizeToConfiguration_();
    // The prompt appears if either editor reports unsaved changes. Only YES saves; any other
    // answer continues the exit without saving.
    if ( EditProjects.instance().isDirty() || EditProjectsWizard.instance().isDirty() )
    {
      if ( JOptionPane.showConfirmDialog(frame_, 
                                         "Save Project List?", 
                                         "Would you like to save the project list?",
                                         JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION )
      {
        _saveProjectList();
      }
    }
    
    // The applet path leaves the JVM running and tells the listener. The application path ends the
    // process with the given status.
    if ( applet_ )
    {
      frame_.hide();
      frame_.dispose();      
      if ( exitListener_ != null )
      {
        exitListener_.exiting();
      }
    }
    else 
    {
      System.exit(status);
    }
  }
  
  /**
   * Writes only when a non-empty PROJECT_LIST_FILE is configured, and then clears both editors'
   * dirty flags. Without a file name nothing is written and the flags stay set.
   */
  private void _saveProjectList()
  {
    String projFileName = (String)Configuration.instance().get("Files", "PROJECT_LIST_FILE");
    if ( projFileName != null && projFileName.length() > 0 )
    {
      ((EditTimeGUITableModel)table_.getModel()).getProjectList().write(new File(projFileName));
      EditProjects.instance().setDirty(false);
      EditProjectsWizard.instance().setDirty(false);
    }
  }
  
  /**
   * Before storing configuration or exiting, add current position and size of window
   * to persistent store
   */
  private void addWindowLocationAndSizeToConfiguration_()
  {
    // Stores four Integers under "Edit Time Window", the same section and keys that
    // setWindowLocationAndSize_ reads back on the next start.
    Point loc = frame_.getLocation();
    Dimension size = frame_.getSize();
    Configuration config = Configuration.instance();
    config.set("Edit Time Window", "X Location", new Integer(loc.x), "Window X location");
    config.set("Edit Time Window", "Y Location", new Integer(loc.y), "Window Y location");
    
    config.set("Edit Time Window", "Window Width", new Integer(size.width), "Window width");
    config.set("Edit Time Window", "Window Height", new Integer(size.height), "Window height");
  }
  
  /**
   * Restore the saved location and size of the window
   *
   */
  private void setWindowLocationAndSize_()
  {
    Configuration config = Configuration.instance();
    Integer x = (Integer)config.get("Edit Time Window", "X Location");
    Integer y = (Integer)config.get("Edit Time Window", "Y Location");
    Integer width = (Integer)config.get("Edit Time Window", "Window Width");
    Integer height = (Integer)config.get("Edit Time Window", "Window Height");
    
    // All four values must be present. If any is missing, the frame keeps its packed size and
    // default location.
    if ( x != null && y != null && width != null && height != null )
    {
      int xInt = x.intValue();
      int yInt = y.intValue();
      int widthInt = width.intValue();
      int heightInt = height.intValue();
      
      frame_.setSize(new Dimension(widthInt, heightInt));
      frame_.setLocation(new Point(xInt, yInt));
    }
    
  }

  /**
   * Set up the current configuration for the program
   *
   */
  private void _setupConfiguration()
  {
    // The configuration uses the name "TrackMyTime", not PROGRAM_NAME_. init_ calls this before
    // Swing is initialized so the stored look and feel can be read first.
    Configuration.instance().setProgramName("TrackMyTime");
    new InitConfig(PROGRAM_NAME_).checkConfiguration();
  }
  
}
