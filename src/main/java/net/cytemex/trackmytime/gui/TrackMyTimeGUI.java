/*
 * Builds and runs the main Swing window of a project time tracker. Construction registers
 * configuration handlers and editors, initializes Swing with the stored look and feel, and loads
 * the project list from a URL or a file. It then wires the RunModel's two timers, builds the
 * frame, menus, toolbar, status bar and first view, and shows the frame later on the event thread.
 * The current IView owns the shared ProjectList, and nearly every action reads or redraws it.
 * Totals are saved to dated tab-delimited or XML files and/or a database as configured; each
 * update tick also checks whether the local date changed, saving the old day and zeroing every
 * task when it did. Exiting saves time, the project list if edited, the view choice, window
 * geometry and the selected task before ending.
 */
package net.cytemex.trackmytime.gui;

import com.javapro.swing.JStatusBar;
import com.objectspace.jgl.predicates.LessCollator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.DoneListener;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.FontCustomTopicListener;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.MTBItem;
import net.cytemex.swing.StatusText;
import net.cytemex.swing.ToolBar;
import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;
import net.cytemex.trackmytime.output.SaveProjectTime;
import net.cytemex.trackmytime.output.SaveToDB;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 * This class sets up the user interface for TrackMyTime.  It creates a
 * main window and toolbar, populating them as necessary.  It also contains
 * code to deal with preferences
 */

public class TrackMyTimeGUI implements ConfigurationConstants
{
   /**
    * Used as the frame title, as the prefix of every dialog title built here, and as the program
    * name given to InitializeSwing, DisplayException and each view.
    */
   private static final String PROGRAM_NAME_ = "Track My Time";

   /** Record if swing initialized or not */
   private boolean initialized_ = false;

   /** Main frame */
   private JFrame               frame_      = null;

   /** Main tool bar */
   private ToolBar              toolBar_    = null;

   /** The model that handles the timer for the program */
   private RunModel             runModel_   = null;

   /** Records the date for the last interval written */
   private File oldFile_ = null;

   /** Time of the previous update timer tick */
   private Date lastTickDate_ = null;

   /** Help set */
   private static final String  HELP_SET_ = "net/cytemex/trackmytime/help/TrackMyTime.hs";
   /**
    * True only when the ExitListener constructor was used; exitApplication_ then hides and
    * disposes the frame and notifies the listener instead of calling System.exit.
    */
   private        boolean applet_ = false;
   /**
    * Notified after the frame is disposed in embedded mode; exitApplication_ checks it for null
    * first.
    */
   private ExitListener         exitListener_ = null;
   /**
    * Loaded from HELP_SET_ by initializeHelp_ and left null if loading throws.
    */
   private HelpSet helpSet_ = null;
   /**
    * Stays null when help fails to load, in which case _displayHelp does nothing.
    */
   private HelpBroker helpBroker_ = null;

   /**
    * View shown in the centre of the frame, replaced by _changeView. The timer callbacks, menu
    * actions and exit path dereference it without a null check; _createInterface assigns it
    * through _changeView.
    */
   private IView _currentView = null;

   /** View selection combo box */
   private JComboBox      viewCB_           = null;

   /**
    * Menu labels taken from ViewFactory in index order, so a combo-box index is also a ViewFactory
    * index.
    */
   private Vector viewList_ = null;

   /**
    * Set when the project list came from PROJECT_LIST_URL; the toolbar then leaves out its Save
    * Project List button.
    */
   private boolean _loadedURL = false;
   /**
    * Builds the menu bar; Start Timer and Stop Timer items are enabled and disabled through it by
    * their label text.
    */
   private InitializeSwing _swingInit = null;
   
   /**
    * Embedded mode: closing the program disposes the frame and calls the listener rather than
    * ending the JVM.
    */
   public TrackMyTimeGUI(ExitListener exitListener)
   {
      applet_ = true;
      exitListener_ = exitListener;
      _init();
   }
   
   /**
    * Standalone mode: exitApplication_ ends with System.exit.
    */
   public TrackMyTimeGUI()
   {
      _init();
   }
   
   /**
    * The order of steps matters. Configuration is checked before any settings are read. runModel_
    * exists before _createInterface because the toolbar's run button and each view receive it.
    * frame_ is created before the dialog setups that take it as owner, and _currentView is set
    * before setWindowLocationAndSize_ uses it.
    */
   private void _init()
   {
      //
      // Set up listeners for changes
      //   
      try {
         // Any exception in this block is only printed, so startup continues with whatever
         // handlers and editors were registered before the failure.
         Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
         Configuration.instance().addHandler(new FontConfigurationItemHandler());
         Configuration.instance().addHandler(new ColorConfigurationItemHandler());
         Configuration.instance().addHandler(new ProjectExtensionConfigurationItemHandler());

         //
         //  Add custom configuration editors
         //
         LookAndFeelCustomTopicListener lookAndFeelListener =
            new LookAndFeelCustomTopicListener();
         // Each custom editor is registered both as a topic editor and as a done listener of the
         // preferences dialog.
         EditConfiguration.instance().addCustomTopicListener(lookAndFeelListener);
         EditConfiguration.instance().addDoneListener(lookAndFeelListener);

         FontCustomTopicListener fontListener =
            new FontCustomTopicListener();
         EditConfiguration.instance().addCustomTopicListener(fontListener);
         EditConfiguration.instance().addDoneListener(fontListener);

         ColorCustomTopicListener colorListener =
            new ColorCustomTopicListener();
         EditConfiguration.instance().addCustomTopicListener(colorListener);
         EditConfiguration.instance().addDoneListener(colorListener);

         ProjectExtensionCustomTopicListener projectExtensionListener =
            new ProjectExtensionCustomTopicListener();
         EditConfiguration.instance().addCustomTopicListener(projectExtensionListener);
         EditConfiguration.instance().addDoneListener(projectExtensionListener);

         TimeOffCustomTopicListener timeOffListener =
            new TimeOffCustomTopicListener();
         EditConfiguration.instance().addCustomTopicListener(timeOffListener);
         EditConfiguration.instance().addDoneListener(timeOffListener);

         // Sets the configuration's program name and runs InitConfig's check before any setting
         // below is read.
         _setupConfiguration();
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      //
      // Set up look and feel
      //
      if (!initialized_) {
         try {
            _swingInit = new InitializeSwing();
            _swingInit.setProgramName(PROGRAM_NAME_);
            _swingInit.addMenuCreationListener(new _MyMenuCreationListener());
            // When a look and feel was stored, its display name is passed on and the class name is
            // cleared; with nothing stored, InitializeSwing keeps its own choice.
            UIManager.LookAndFeelInfo info = 
               (UIManager.LookAndFeelInfo) Configuration.instance().get("Look and Feel", "LookAndFeel");
            if (info != null) {
               _swingInit.setLookAndFeelName(info.getName());
               _swingInit.setLookAndFeelClassName(null);
            }
            _swingInit.initialize();
            initialized_ = true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      DisplayException.instance().setProgramName(PROGRAM_NAME_);
      FontManager.instance();

      //
      // Read project list
      //
      ProjectList list = new ProjectList(new LessCollator());
      try {
         // A non-empty URL setting takes precedence over the file setting. A null file setting
         // makes new File throw, which lands in the catch below.
         String listUrl = (String) Configuration.instance().get("Files", "PROJECT_LIST_URL");
         if (listUrl != null && listUrl.length() > 0) {
            list.initialize(new URL(listUrl));
            _loadedURL = true;
         }
         else {
            String listFile = (String) Configuration.instance().get("Files", "PROJECT_LIST_FILE");
            list.initialize(new File(listFile));
         }
      } catch (Exception e) {
         e.printStackTrace();
         // frame_ is still null here, so the error dialog has no parent window; startup carries on
         // with the list in whatever state initialize left it.
         DisplayException.instance().displayException(frame_, e, "Failed to find project list");
      }

      //***
      // Initialize run model
      //***
      runModel_ = new RunModel();
      // Update-timer callback: keeps track of the logging day and refreshes the view on every
      // tick.
      runModel_.addUpdateTimerListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // The first tick only records today's file name; nothing is saved or reset.
               if (oldFile_ == null)
                  oldFile_ = new File(generateFileName_());
               else {
                  File file = new File(generateFileName_());
                  // A different file name means the local date has changed since the last tick.
                  // The old day's totals are saved under the previous tick's date. The day's totals
                  // are then zeroed and the zeroed state is saved into the new day's file, so the
                  // next day starts from nothing.
                  if (!oldFile_.equals(file)) {
                     //
                     // Need to write out time for logging day and start a new logging day
                     //
                     oldFile_ = file;
                     // lastTickDate_ still holds the previous tick's time from the old day, so the
                     // name and the calendar built inside saveTime_ refer to that day rather than
                     // the new one.
                     saveTime_(lastTickDate_);
                     // While the timer runs, it is stopped before the reset and restarted after it
                     // so the new day's interval begins from zero; when stopped it stays stopped.
                     // Either way the zeroed totals are then written under the current date.
                     if (runModel_.isRunning()) {
                        runModel_.stop();
                        runModel_.reset();
                        resetAllTasks_();
                        runModel_.start();
                        saveTime_();
                     } else {
                        runModel_.reset();
                        resetAllTasks_();
                        saveTime_();
                     }
                  }
               }
               // Recorded after the rollover check, so the next tick's comparison and any old-day
               // save use this tick's time.
               lastTickDate_ = new Date();
               _currentView.redraw();
            }
         }
      );
      // Output-timer callback: periodically saves the totals under the current date in every
      // enabled format.
      runModel_.addOutputTimerListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               saveTime_();
            }
         }
      );
      // Both project editors share the same run model as the views and the toolbar.
      EditProjects.instance().setRunModel(runModel_);
      EditProjectsWizard.instance().setRunModel(runModel_);

      //
      // Load icons
      //
      ImageIcon icon = ApplicationIcons.instance().getImageIcon("SMALL UP ARROW");
      // A missing arrow icon is only reported on standard output; OrderColumns is then left
      // without that icon being set.
      if (icon == null)
         System.out.println("Failed to load up icon");
      else
         OrderColumns.instance().setUpIcon(icon);
      icon = ApplicationIcons.instance().getImageIcon("SMALL DOWN ARROW");
      if (icon == null)
         System.out.println("Failed to load down icon");
      else
         OrderColumns.instance().setDownIcon(icon);

      // Must run before the dialog setups below, which take frame_ as owner, and before
      // setWindowLocationAndSize_, which calls _currentView.
      _createInterface(list);

      //
      // Set up dialog interfaces
      //
      TaskSelector.instance().setup(frame_, PROGRAM_NAME_ + ": Select Task");
      EditProjects.instance().setup(frame_, PROGRAM_NAME_ + ": Edit Projects");
      EditProjectsWizard.instance().setup(frame_, PROGRAM_NAME_);
      EditTime.instance().setup(frame_, PROGRAM_NAME_ + ": Edit Time");
      EditConfiguration.instance().setup(frame_, PROGRAM_NAME_ + ": Edit Preferences");
      // After preferences are edited, the current view gets the configured font and selection
      // colour again, and the frame is validated and repainted so the layout follows the new font.
      EditConfiguration.instance().addDoneListener(
         new DoneListener()
         {
            public void complete()
            {
               _currentView.setFont((Font) Configuration.instance().get("Font", "FONT"));
               _currentView.setSelectedColor((Color) Configuration.instance().get("Colors", "SelectionColor"));
               frame_.validate();
               frame_.repaint();
               _currentView.redraw();
            }
         }
      );
      
      // Applies stored frame and dialog geometry from the configuration.
      setWindowLocationAndSize_();
      
      //***
      // Show main window
      //***
      frame_.pack();
      // Gives the frame the run model's current icon before it is shown.
      setIcon_();

      // The frame is shown from a later event-queue task, which also sets the Start/Stop Timer
      // menu items to match the run state.
      EventQueue.invokeLater(new _MainFrameShower(frame_, _currentView, runModel_, _swingInit));
   }

   /**
    * Sets up help system.
    */
   private void initializeHelp_()
   {
      // The help set is found through this class's loader. Any failure is reported on standard
      // output and leaves helpBroker_ null, which silently disables help.
      try {
         ClassLoader loader = this.getClass().getClassLoader();
         URL url = loader.getResource(HELP_SET_);
         helpSet_ = new HelpSet(loader, url);
         helpBroker_ = helpSet_.createHelpBroker();
         // The help key can only be attached to an existing frame; _createInterface calls this
         // right after creating frame_.
         if (frame_ != null)
            helpBroker_.enableHelpKey(
               frame_.getRootPane(), "How_to_use_TrackMyTime", helpSet_);
      } catch (Exception ee) {
         System.out.println(
            "HelpSet " + HELP_SET_ + " not found");
      }
   }

   private void _aboutBox()
   {
      // The About box is opened at the frame's centre: a frame at (100, 50) sized 400 by 300 gives
      // (300, 200).
      AboutBox.instance().setup(frame_, PROGRAM_NAME_ + ": About");
      Point loc = frame_.getLocation();
      Dimension dim = frame_.getSize();
      int x = loc.x + dim.width / 2;
      int y = loc.y + dim.height / 2;
      AboutBox.instance().show(x, y);
   }
   
   private void _setupConfiguration()
   {
      // The configuration is named with the program name without spaces, not with PROGRAM_NAME_.
      Configuration.instance().setProgramName("TrackMyTime");
      InitConfig config = new InitConfig(PROGRAM_NAME_ + ": Initialize configuration"); 
      config.checkConfiguration();
   }

   /**
    * Reset times for all tasks
    */
   private void resetAllTasks_()
   {
      // Walks project, subproject and task of the current view's list and resets each task's
      // timer; tasks outside that list are untouched.
      Enumeration projects = _currentView.getProjectList().elements();
      while (projects.hasMoreElements()) {
         Enumeration subprojects = ((Project) projects.nextElement()).getSubprojects();
         while (subprojects.hasMoreElements()) {
            Enumeration tasks = ((Subproject) subprojects.nextElement()).getTasks();
            while (tasks.hasMoreElements()) {
               ((Task) tasks.nextElement()).resetTimer();
            }
         }
      }
   }

   /**
    * Saves current time to the configured files and database
    */
   private void saveTime_()
   {
      // Stamps the save with the current time, so files are named after today.
      saveTime_(new Date());
   }

   /**
    * Saves current time to the configured files and database under the given date
    */
   private void saveTime_(Date date)
   {
      // A null setting counts as off. Each output is tried on its own, so a failure in one shows a
      // dialog and the remaining outputs are still attempted. The same Calendar, built from date,
      // goes to every writer.
      Boolean saveXML = (Boolean) Configuration.instance().get("Files", "SAVE_AS_XML");
      Boolean saveTabDelim = (Boolean) Configuration.instance().get("Files", "SAVE_AS_TAB_DELIMITED");
      Boolean useDB   = (Boolean) Configuration.instance().get("Database", "USE_DATABASE");
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      if (saveTabDelim != null && saveTabDelim.booleanValue() == true) {
         try {
            // With a time-file directory "times", the name is "times", a separator, the yyyy-MM-dd
            // date and ".txt"; XML uses the same base with ".xml".
            File file = new File(generateFileName_(date) + ".txt");
            SaveProjectTime.instance().saveInCharDelimitedFormat(file, _currentView.getProjectList(), "\t", cal);
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to write time to tab-delimited file");
         }         
      }
      if (saveXML != null && saveXML.booleanValue() == true) {
         try {
            File file = new File(generateFileName_(date) + ".xml");
            SaveProjectTime.instance().saveInXMLFormat(file, _currentView.getProjectList(), cal);
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to write time to XML file");
         }
      }
      if (useDB != null && useDB.booleanValue() == true) {
         try {
            // The database receives the whole project list together with the calendar of the save
            // date.
            SaveToDB.instance().saveToDB(_currentView.getProjectList(), cal);
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to write time to database - check configuration and access rights");
         }
      }
   }

   /**
    * Reads time from the first configured source that has data
    */
   private void _readTime()
   {
      // Sources are tried in a fixed priority: today's tab-delimited file, then today's XML file,
      // then the database. Once one has been read, the rest are skipped.
      Boolean saveXML = (Boolean) Configuration.instance().get("Files", "SAVE_AS_XML");
      Boolean saveTabDelim = (Boolean) Configuration.instance().get("Files", "SAVE_AS_TAB_DELIMITED");
      Boolean useDB   = (Boolean) Configuration.instance().get("Database", "USE_DATABASE");
      boolean read = false;
      if (saveTabDelim != null && read == false && saveTabDelim.booleanValue() == true) {
         try {
            File file = new File(generateFileName_() + ".txt");
            // A missing file is not an error; read stays false and the next enabled source is
            // tried.
            if (file.exists()) {
               SaveProjectTime.instance().readInCharDelimitedFormat(file, _currentView.getProjectList(), "\t");
               read = true;
            }
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to read time from tab-delimited file");
         }
      }
      if (saveXML != null && read == false && saveXML.booleanValue() == true) {
         try {
            File file = new File(generateFileName_() + ".xml");
            if (file.exists()) {
               SaveProjectTime.instance().readInXMLFormat(file, _currentView.getProjectList());
               read = true;
            }
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to read time from XML file");
            e.printStackTrace();
         }
      }
      // The database is read only when neither file format supplied data, and any failure is shown
      // in a dialog.
      if (useDB != null && read == false&& useDB.booleanValue() == true) {
         try {
            SaveToDB.instance().readFromDB(_currentView.getProjectList());
         } catch (Exception e) {
            DisplayException.instance().displayException(frame_, e, "Failed to read time from database - check configuration and access rights");
         }
      }
      // The view is redrawn even when no source was read, so it shows whatever totals the list
      // already holds.
      _currentView.redraw();
   }

   /**
    * Save time and exit application
    */
   private void exitApplication_(int code)
   {
      //***
      // Save time before exiting
      //***
      saveTime_();

      //***
      // Save project list if necessary
      //***
      if (EditProjects.instance().isDirty() || EditProjectsWizard.instance().isDirty()) {
         if (JOptionPane.showConfirmDialog(
                frame_, "Save Project List?",
                "Would you like to save the project list?",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
         {
            _saveProjectList();
         }
      }

      //***
      // Save selected view
      //***
      String viewName = "PROJECTVIEW";
      // Index 1 is stored as MOSTRECENTVIEW and every other index as PROJECTVIEW, so this relies
      // on ViewFactory listing that view second.
      if (viewCB_.getSelectedIndex() == 1)
         viewName = "MOSTRECENTVIEW";
      Configuration.instance().set("Views", "Selected View", viewName, "PROJECTVIEW for default view, RECENTVIEW for most recently selected projects view");
      
      //***
      // Save current location and size of window
      //***
      addWindowLocationAndSizeToConfiguration_();
      
      //***
      // Save current project
      //***
      _addSelectedProjectToConfiguration();
      
      // In embedded mode the JVM keeps running; otherwise the code is passed to System.exit, -1
      // being used when no view could be created.
      if (applet_) {
         frame_.hide();
         frame_.dispose();
         if (exitListener_ != null)
            exitListener_.exiting();
      } else
         System.exit(code);
   }
   
   private String _startingViewFromPreferences()
   {
      // Only the two known names are accepted; a null, empty or unknown stored value falls back to
      // PROJECTVIEW.
      String view = "PROJECTVIEW";
      String t = (String) Configuration.instance().get("Views", "Selected View");
      if (t != null && t.length() > 0 && (t.compareTo("PROJECTVIEW") == 0 ||
                                          t.compareTo("MOSTRECENTVIEW")  == 0))
         view = t;
      return view;
   }
   
   private void _createInterface(ProjectList list)
   {
      // Builds the frame, help, menus, toolbar, the first view and the status bar, in that order.
      frame_ = new JFrame(PROGRAM_NAME_);
      frame_.getAccessibleContext().setAccessibleDescription(
         "Tracks time spent on projects");
      // Closing the window takes the same path as the Quit menu and the Exit button, so time and
      // settings are saved on close.
      WindowAdapter listener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
               exitApplication_(0);
            }
         };
      frame_.addWindowListener(listener);
      // Option panes opened with a null parent are centred on the main frame.
      JOptionPane.setRootFrame(frame_);

      initializeHelp_();
      
      //***
      // Set up menus
      //***
      frame_.setJMenuBar(_swingInit.getMenuBar());
      // The Quit menu item ends the program through exitApplication_ with code 0.
      _swingInit.addQuitListener(
         new QuitListener()
         {
            public void quit()
            {
               exitApplication_(0);
            }
         }
      );

      //***
      // Options menu
      //***
      _swingInit.addOptionsListener(
         new OptionsListener()
         {
            public void options()
            {
               Configuration.instance().edit(frame_, PROGRAM_NAME_ + ": Edit Preferences");
            }
         }
      );
      
      //***
      // About box listener
      //***
      _swingInit.addAboutListener(
         new AboutListener()
         {
            public void about()
            {
               _aboutBox();
            }
         }
      );

      // Menu actions from here on reuse the same private methods as the toolbar buttons, so both
      // stay in step.
      _swingInit.addMenuItem(
         0, 0, "Save",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               saveTime_();
            }
         },
         null
      );

      _swingInit.addMenuItem(
         0, 6, "Save Project List",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _saveProjectList();
            }
         },
         null
      );

      _swingInit.addSeparator(1, 8);
      
      _swingInit.addMenuItem(
         1, 9, "Edit Project List Wizard...",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _editProjectListWizard();
            }
         },
         null
      );
      
      _swingInit.addMenuItem(
         1, 10, "Edit Project List",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _editProjectList();
            }
         },
         null
      );
      _swingInit.addMenuItem(
         1, 11, "Edit Time...",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _editTime();
            }
         },
         null
      );

      _swingInit.addSeparator(1, 12);
      
      _swingInit.addMenuItem(
         1, 13, "Select Task...",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _selectTask();
            }
         },
         null
      );
      // Guarded by isRunning, so choosing it while the timer already runs does nothing; otherwise
      // it starts the timer, updates icon and view, and swaps which of the two items is enabled.
      _swingInit.addMenuItem(
         1, 14, "Start Timer",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               if (!runModel_.isRunning()) {
                  runModel_.start();
                  setIcon_();
                  _currentView.redraw();
                  _swingInit.enableMenuItem("Stop Timer");
                  _swingInit.disableMenuItem("Start Timer");
               }
            }
         },
         null
      );
      // The counterpart of Start Timer; only acts while the timer runs, leaving exactly one of the
      // two items enabled.
      _swingInit.addMenuItem(
         1, 15, "Stop Timer",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               if (runModel_.isRunning()) {
                  runModel_.stop();
                  setIcon_();
                  _currentView.redraw();
                  _swingInit.disableMenuItem("Stop Timer");
                  _swingInit.enableMenuItem("Start Timer");
               }
            }
         },
         null
      );
      
      // Does nothing visible when the help set failed to load.
      _swingInit.addMenuItem(
         0, 0, "Online Documentation",
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               _displayHelp();
            }
         },
         null
      );
      

      // BorderLayout holds the toolbar in the north, the view in the centre and the status bar in
      // the south.
      Container container = frame_.getContentPane();
      container.setLayout(new BorderLayout());

      //
      // Tool bar
      //
      _buildMenuAndToolBar();
      container.add(toolBar_, BorderLayout.NORTH);

      //
      // Content pane
      //
      String startView = _startingViewFromPreferences();
      // Passing true makes _changeView read stored time for the first view. An unknown name
      // retries PROJECTVIEW; if that fails too, an error is shown and the program exits with -1.
      try {
         _changeView(container, ViewFactory.getIndexForView(startView), list,
                     true);
      }
      catch (NoSuchViewException ex) {
         try {
            ex.printStackTrace();
            startView = "PROJECTVIEW";
            _currentView = ViewFactory.getView(startView);
            _changeView(container, ViewFactory.getIndexForView(_currentView), list,
                        true);
         } catch (NoSuchViewException ex2) {
            ex2.printStackTrace();
            DisplayException.instance().displayException(frame_, ex2, "Failed to find view " + startView);
            exitApplication_(-1);
         }
      }
      container.add(_currentView.getPanel(), BorderLayout.CENTER);

      //
      // Status bar
      //
      container.add(_createStatusBar(), BorderLayout.SOUTH);

      frame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      frame_.pack();
      
   }

   /**
    * Adds icon to window
    */
   private void setIcon_()
   {
      // Called after each start or stop, so the window icon follows whatever icon the run model
      // reports at that moment.
      frame_.setIconImage(runModel_.getIcon().getImage());
   }
   
   private void _addSelectedProjectToConfiguration()
   {
      Configuration config = Configuration.instance();
      TaskSelector ts = TaskSelector.instance();
      Project project = ts.getProject();
      Subproject subproject = ts.getSubproject();
      Task task = ts.getTask();
      
      // Names are stored only when project, subproject and task are all selected; otherwise the
      // previously stored selection stays in the configuration.
      if (project != null && subproject != null && task != null) {
         config.set("Selected Project",
                    "SELECTED_PROJECT",
                    project.getName(),
                    "Current project name");
         config.set("Selected Project",
                    "SELECTED_SUBPROJECT",
                    subproject.getName(),
                    "Current activity name");
         config.set("Selected Project",
                    "SELECTED_TASK",
                    task.getName(),
                    "Current task name");
      }
   }

   /**
    * Adds location and size of window to configuration file
    */
   private void addWindowLocationAndSizeToConfiguration_()
   {
      Point point = frame_.getLocation();
      Dimension dim    = frame_.getSize();
      Configuration config = Configuration.instance();
      
      config.set("Window",
                 "X Location",
                 new Integer(point.x),
                 "Window X location");
      config.set("Window",
                 "Y Location",
                 new Integer(point.y),
                 "Window Y location");
      config.set("Window",
                 "Window Width",
                 new Integer(dim.width),
                 "Window width");
      config.set("Window",
                 "Window Height",
                 new Integer(dim.height),
                 "Window height");
      // The view adds its own settings alongside the frame geometry.
      _currentView.addDataToConfiguration();
      
      // Dialog sizes are stored only for dialogs shown in this session, so unopened dialogs keep
      // their previously stored sizes.
      if (TaskSelector.instance().wasShown()) {
         dim = TaskSelector.instance().getDialogSize();
         config.set("Window",
                    "Task Selector Width",
                    new Integer(dim.width),
                    "Task Selector window width");
         config.set("Window",
                    "Task Selector Height",
                    new Integer(dim.height),
                    "Task Selector window height");
      }

      if (EditProjects.instance().wasShown()) {
         dim = EditProjects.instance().getDialogSize();
         config.set("Window",
                    "Edit Projects Width",
                    new Integer(dim.width),
                    "Project editor window width");
         config.set("Window",
                    "Edit Projects Height",
                    new Integer(dim.height),
                    "Project editor window height");
      }

      if (EditConfiguration.instance().wasShown()) {
         dim = EditConfiguration.instance().getDialogSize();
         config.set("Window",
                    "Edit Configuration Width",
                    new Integer(dim.width),
                    "Configuration editor window width");
         config.set("Window",
                    "Edit Configuration Height",
                    new Integer(dim.height),
                    "Configuration editor window height");
      }
   }
   
   /**
    * Pulls location and size data from configuration file
    */
   private void setWindowLocationAndSize_()
   {
      // The view restores its own settings first, even when no frame geometry is stored.
      _currentView.setWindowLocationAndSize();
      Integer ix = (Integer) Configuration.instance().get("Window", "X Location");
      Integer iy = (Integer) Configuration.instance().get("Window", "Y Location");
      Integer iw = (Integer) Configuration.instance().get("Window", "Window Width");
      Integer ih = (Integer) Configuration.instance().get("Window", "Window Height");

      // If any of the four frame values is missing, the method returns here and the dialog sizes
      // below are not restored either.
      if (ix == null || iy == null || iw == null || ih == null)
         return;
      int x = ix.intValue();
      int y = iy.intValue();
      int w = iw.intValue();
      int h = ih.intValue();
      
      frame_.setSize(new Dimension(w,h));
      frame_.setLocation(new Point(x,y));

      iw = (Integer) Configuration.instance().get("Window", "Task Selector Width");
      ih = (Integer) Configuration.instance().get("Window", "Task Selector Height");
      // Each dialog size is applied only when both width and height were stored.
      if (iw != null && ih != null) {
         w = iw.intValue();
         h = ih.intValue();
         TaskSelector.instance().setDialogSize(new Dimension(w,h));
      }

      iw = (Integer) Configuration.instance().get("Window", "Edit Projects Width");
      ih = (Integer) Configuration.instance().get("Window", "Edit Projects Height");
      if (iw != null && ih != null) {
         w = iw.intValue();
         h = ih.intValue();
         EditProjects.instance().setDialogSize(new Dimension(w,h));
      }

      iw = (Integer) Configuration.instance().get("Window", "Edit Configuration Width");
      ih = (Integer) Configuration.instance().get("Window", "Edit Configuration Height");
      if (iw != null && ih != null) {
         w = iw.intValue();
         h = ih.intValue();
         EditConfiguration.instance().setDialogSize(new Dimension(w,h));
      }
   }
   
   /**
    * Generates file name for record keeping files.
    */
   private String generateFileName_()
   {
      // Uses the current time, so the result names today's file.
      return generateFileName_(new Date());
   }

   /**
    * Generates file name for the record keeping files of the given date.
    */
   private String generateFileName_(Date date)
   {
      // Result is an optional directory plus separator, then the date as four-digit year, month
      // and day joined by hyphens, with no extension; callers add ".txt" or ".xml".
      StringBuffer buffer = new StringBuffer();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      // Formatting in the default time zone makes the daily rollover happen at local midnight.
      sdf.setTimeZone(TimeZone.getDefault());

      //***
      // Get the proper directory
      //***
      String timeFileDirectory = (String) Configuration.instance().get("Files", "Path to Time Files");
      // With no directory setting the bare date name is returned, which resolves against the
      // working directory.
      if (timeFileDirectory != null) {
         buffer.append(timeFileDirectory);
         String separator = System.getProperty("file.separator");
         // The separator is added only when missing, so a directory ending in one isn't doubled.
         if (!buffer.toString().endsWith(separator))
            buffer.append(System.getProperty("file.separator"));
      }

      //***
      // Build the file name based on the date
      //***
      buffer.append(sdf.format(date));

      return buffer.toString();
   }

   /**
    * Create the status bar
    */
   private JStatusBar _createStatusBar()
   {
      StatusText text = new StatusText();
      JStatusBar sb = new JStatusBar();
      // A single StatusText element is placed in the bar.
      text.setFont(_currentView.getFont());
      sb.addElement(text, true, 2.0f);
      return sb;
   }

   /**
    * create menu and tool bar
    */
   private void _buildMenuAndToolBar()
   {
      // Items are added in display order and ToolBar lays them out in that order.
      Vector menuButtons = new Vector();
      ActionListener buttonListener = null;
      
      //***
      // Create run timer button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               // The toolbar run button toggles the timer and keeps the two menu items in step, so
               // the menu and the button never disagree about which action is available.
               if (runModel_.isRunning()) {
                  runModel_.stop();
                  setIcon_();
                  _currentView.redraw();
                  _swingInit.enableMenuItem("Start Timer");
                  _swingInit.disableMenuItem("Stop Timer");
               } else {
                  runModel_.start();
                  setIcon_();
                  _currentView.redraw();
                  _swingInit.disableMenuItem("Start Timer");
                  _swingInit.enableMenuItem("Stop Timer");
               }
            }
         };
      // The button is given to runModel_ and then read back from it for the toolbar.
      runModel_.setButton(makeButton_("Run", 
                                      "Stop the timer",
                                      "RED LIGHT",
                                      buttonListener));
      menuButtons.addElement(runModel_.getButton());

      //***
      // Create select task button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               _selectTask();
            }
         };
      menuButtons.addElement(makeButton_("Select Task", 
                                         "Select task to time",
                                         "SELECT",
                                         buttonListener));

      //***
      // Create edit time button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               _editTime();
            }
         };
      menuButtons.addElement(makeButton_("Edit Time",
                                         "Edit time for selected project",
                                         "EDIT TIME",
                                         buttonListener));

      //***
      // Create save time button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               saveTime_();
            }
         };
      menuButtons.addElement(makeButton_("Save Time",
                                         "Save the current time values",
                                         "SAVE TIME",
                                         buttonListener));
      
      // When the list came from a URL the save button is left out; the Save Project List menu item
      // is still present and writes to PROJECT_LIST_FILE.
      if (_loadedURL == false) {
         //***
         // Create save project list button
         //***
         buttonListener =  new ActionListener()
            {
               public void actionPerformed(ActionEvent ae)
               {
                  _saveProjectList();
               }
            };
         menuButtons.addElement(makeButton_("Save Project List",
                                            "Save the project list",
                                            "SAVE PROJECT LIST",
                                            buttonListener));
      }
      
      //***
      // Create edit projects button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               _editProjectListWizard();
            }
         };
      menuButtons.addElement(makeButton_("Edit projects",
                                         "Edit project list",
                                         "EDIT PROJECT LIST",
                                         buttonListener));
      
      buttonListener = new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               Configuration.instance().edit(frame_, PROGRAM_NAME_ + ": Edit Preferences");
            }
         };
      menuButtons.addElement(makeButton_("Preferences",
                                         "Edit program preferences",
                                         "EDIT PREFERENCES",
                                         buttonListener));
      
      //***
      // Create separator and space
      //***
      MTBItem waste = new MTBItem();
      waste.setSeparator(true);
      waste.setIconName("-");
      menuButtons.addElement(waste);

      //***
      // Create view selection combo box
      //***
      JLabel dummy = new JLabel();
      viewList_ = new Vector();
      // Entries follow ViewFactory's index order, so the selected index can be passed straight to
      // getViewByIndex.
      for (int i = 0; i < ViewFactory.numberOfViews(); i++) {
         String s = ViewFactory.getMenuByIndex(i);
         viewList_.addElement(s);
      }
      viewCB_ = new JComboBox(viewList_);
      viewCB_.setFont(dummy.getFont());
      // setSelectedIndex below fires this listener, but _currentView is still null during
      // construction, so that event is ignored.
      viewCB_.addActionListener(new _ViewActionListener());
      MTBItem viewSelected = null;
      String v = _startingViewFromPreferences();
      int viewIndex = 0;
      // Only indexes 0 and 1 are chosen here; MOSTRECENTVIEW maps to 1.
      if (v.compareTo("MOSTRECENTVIEW") == 0)
         viewIndex = 1;
      viewCB_.setSelectedIndex(viewIndex);
      
      MTBItem item = new MTBItem();
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The combo box sits in its own GridBagLayout panel, filling the width horizontally and
      // anchored west.
      JPanel panel1 = new JPanel(layout);
      {
         c.gridx = 0;
         c.gridy = 0;
         c.gridwidth = 1;
         c.gridheight = 1;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.weightx = 1.0;
         c.weighty = 0.0;
         c.anchor = GridBagConstraints.WEST;
         layout.setConstraints(viewCB_, c);
         panel1.add(viewCB_);
      }
      item.setComponent(panel1);
      menuButtons.addElement(item);

      //***
      // Create separator and space
      //***
      MTBItem waste1 = new MTBItem();
      waste1.setSeparator(true);
      waste1.setIconName("-");
      menuButtons.addElement(waste1);
      
      buttonListener = new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               _aboutBox();
            }
         };
      menuButtons.addElement(makeButton_("About",
                                         "Information about this program",
                                         "ABOUT",
                                         buttonListener));

      //***
      // Create display help button
      //***
      buttonListener = new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               _displayHelp();
            }
         };
      menuButtons.addElement(makeButton_("Help",
                                         "Help for using this program",
                                         "HELP",
                                         buttonListener));
      //***
      // Create separator and space
      //***
      MTBItem waste2 = new MTBItem();
      waste2.setSeparator(true);
      waste2.setIconName("--");
      menuButtons.addElement(waste2);

      //***
      // Create exit button
      //***
      buttonListener =  new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               exitApplication_(0);
            }
         };
      menuButtons.addElement(makeButton_("Exit",
                                         "Exit TrackMyTime",
                                         "EXIT",
                                         buttonListener));


      JPanel extra       = new JPanel();
      MTBItem noWasteAtAll = new MTBItem();
      noWasteAtAll.setComponent(extra);
      menuButtons.addElement(noWasteAtAll);

      //***
      // Create tool bar
      //***
      toolBar_ = new ToolBar(menuButtons);
      toolBar_.setOrientation(SwingConstants.HORIZONTAL);
      toolBar_.displayIcons();
   }

   /**
    * Handles a view choice from the combo box after startup. Time, view data and the selected task
    * are saved before switching; false is passed so the shared list keeps its in-memory totals
    * instead of re-reading files. Picking the view already shown changes nothing visible.
    */
   private class _ViewActionListener implements ActionListener {
      public void actionPerformed(ActionEvent e)
      {
         if (_currentView != null) {
            saveTime_();
            Container container = frame_.getContentPane();
            ProjectList list = _currentView.getProjectList();
            _currentView.addDataToConfiguration();
            _addSelectedProjectToConfiguration();
            int index = viewCB_.getSelectedIndex();
            try {
               _changeView(container, index, list, false);
            } catch (NoSuchViewException ex) {
               ex.printStackTrace();
               DisplayException.instance().displayException(frame_, ex, "Failed to find requested view");
            }
         }
      }
   }
   
   /**
    * Implements a "Select Task" button press.
    */
   private class _SelectTask implements Runnable
   {
      /**
       * Frame-centre coordinates captured when the action was scheduled.
       */
      private int x_ = 0;
      private int y_ = 0;

      public _SelectTask(Point location)
      {
         x_ = location.x;
         y_ = location.y;
      }

      public void run()
      {
         // Set up task selector and choose task
         TaskSelector tsa = TaskSelector.instance();
         tsa.setProjectList(_currentView.getProjectList());
         tsa.show(x_, y_);
         if (runModel_.isRunning()) {
            if (tsa.getTask() == null) {
               runModel_.stop();
               _swingInit.enableMenuItem("Start Timer");
               _swingInit.disableMenuItem("Stop Timer");
            } else {
               runModel_.start();
               _swingInit.disableMenuItem("Start Timer");
               _swingInit.enableMenuItem("Stop Timer");
            }
         }
         _currentView.selectProject(tsa.getProject(), tsa.getSubproject(), tsa.getTask());
         _currentView.redraw();
         setIcon_();
      }
   }

   /**
    * Causes the select task dialog to be displayed on the event thread.
    */
   private void _selectTask()
   {
      Point location = frame_.getLocation();
      Dimension size = frame_.getSize();
      // Centre of the frame: location (100, 50) with size 400 by 300 gives (300, 200).
      int x = location.x + size.width/2;
      int y = location.y+size.height/2;
      Point p = new Point(x,y);
      // The dialog is opened from a later event-queue task rather than inside the calling action.
      SwingUtilities.invokeLater(new _SelectTask(p));
   }

   /**
    * Implements a "Edit Time" button press.
    */
   private void _editTime()
   {
      // Without a selected project in the view, no dialog opens and the view is only redrawn.
      Project project = _currentView.getSelectedProject();
      if (project != null) {
         EditTime.instance().setProject(project);
         Point location = frame_.getLocation();
         Dimension size = frame_.getSize();
         int x = location.x + size.width/2;
         int y = location.y + size.height/2;
         EditTime.instance().show(x,y);
         TaskSelector tsa = TaskSelector.instance();
         // After editing, the view is synced again from the task selector's selection.
         _currentView.selectProject(tsa.getProject(), tsa.getSubproject(), tsa.getTask());
      }
      _currentView.redraw();
   }

   /**
    * Displays online help
    */
   private void _displayHelp()
   {
      // setCurrentID positions the help viewer on the usage topic after it is made visible.
      if (helpBroker_ != null) {
         helpBroker_.setDisplayed(true);
         helpBroker_.setCurrentID("How_to_use_TrackMyTime");
      }
   }
   
   /**
    * Implements 'Edit Project List' button press.
    */
   private void _editProjectList()
   {
      Point location = frame_.getLocation();
      Dimension size = frame_.getSize();
      int x = location.x + size.width/2;
      int y = location.y + size.height/2;
      // The selection is captured before the editor opens; the view is re-synced afterwards only
      // if a project was selected then.
      Project selectedProject = _currentView.getSelectedProject();
      EditProjects.instance().setProjectList(_currentView.getProjectList());
      EditProjects.instance().show(x,y);
      TaskSelector tsa = TaskSelector.instance();
      if (selectedProject != null) {
         _currentView.selectProject(tsa.getProject(), tsa.getSubproject(), tsa.getTask());
         _currentView.redraw();
      }
   }

   /**
    * Implements 'Edit Project List Wizard' button press.
    */
   private void _editProjectListWizard()
   {
      Point location = frame_.getLocation();
      Dimension size = frame_.getSize();
      int x = location.x + size.width/2;
      int y = location.y + size.height/2;
      // Setup is repeated on every call, giving the wizard the frame as owner each time it opens.
      EditProjectsWizard.instance().setup(frame_, PROGRAM_NAME_);
      EditProjectsWizard.instance().setProjectList(_currentView.getProjectList());
      EditProjectsWizard.instance().show(x,y);
   }

   /**
    * Implements 'Save Project List' button press.
    */
   private void _saveProjectList()
   {
      String s = (String) Configuration.instance().get("Files", "PROJECT_LIST_FILE");
      // With no file setting nothing is written and both dirty flags stay set, so the exit prompt
      // will ask again.
      if (s != null && s.length() > 0) {
         _currentView.getProjectList().write(new File(s));
         // Both editors are marked clean after the write, since they edit the same list.
         EditProjects.instance().setDirty(false);
         EditProjectsWizard.instance().setDirty(false);
      }
   }

   /**
    * Creates an MTBItem for icon based toolbar
    * @param buttonName label
    * @param toolTip tooltip
    * @param iconName name of icon
    * @param listener action listener
    */
   private MTBItem makeButton_(String buttonName, String toolTip, String iconName, ActionListener listener)
   {
      // A missing or failed icon is only reported on standard error; the button is still built,
      // without an icon when none was found. The tooltip text becomes the accessible description,
      // and the item's icon name is set to the button label.
      MTBItem item = new MTBItem();
      ImageIcon icon = ApplicationIcons.instance().getImageIcon(iconName);
      if (icon == null)
         System.err.println("Failed to find icon for " + buttonName + " for " + iconName);
      else {
         switch (icon.getImageLoadStatus()) {
         case MediaTracker.ABORTED:
            System.err.println("Load aborted for " + buttonName + " for " + iconName);
            break;
         case MediaTracker.ERRORED:
            System.err.println("Load errored for " + buttonName + " for " + iconName);
            break;
         default:
            break;
         }
      }
      JButton button = new JButton(buttonName, icon);
      button.getAccessibleContext().setAccessibleDescription(toolTip);
      button.setBorderPainted(false);
      button.addActionListener(listener);
      item.setIconName(buttonName);
      item.setIcon(icon);
      item.setComponent(button);
      return item;
   }

   /**
    * Answers -1 for every index it is given.
    */
   private class _MyMenuCreationListener implements MenuCreationListener
   {
      public int aboutToCreate(int i)
      {
         return -1;
      }
   }

   /**
    * Used to show the main frame after everything else loads
    */
   private static class _MainFrameShower implements Runnable
   {
      final Frame _frame;
      final IView _view;
      final InitializeSwing _initSwing;
      final RunModel        _runModel;

      public _MainFrameShower(Frame frame, IView view, RunModel runModel,
                              InitializeSwing initSwing)
      {
         _frame = frame;
         _view = view;
         _initSwing = initSwing;
         _runModel = runModel;
      }
      
      public void run()
      {
         _frame.show();
         _frame.validate();
         _frame.repaint();
         _view.redraw();
         // Menu items are set from the run state at show time, so exactly one of Start Timer and
         // Stop Timer is enabled.
         if (_runModel.isRunning()) {
            _initSwing.enableMenuItem("Stop Timer");
            _initSwing.disableMenuItem("Start Timer");
         } else {
            _initSwing.disableMenuItem("Stop Timer");
            _initSwing.enableMenuItem("Start Timer");
         }      
      }
   }
   
   
   /**
    * Installs the view at index when none is shown yet or when its name differs from the current
    * one. The field always takes the factory's returned object, but on a matching name nothing
    * else is done. readTime is true only for the first view built in _createInterface.
    */
   private void _changeView(Container container, int index, ProjectList list,
                            boolean readTime)
      throws NoSuchViewException
   {
      IView oldView = _currentView;
      _currentView                   = ViewFactory.getViewByIndex(index);
      if (oldView == null ||
          _currentView.getViewName().compareTo(oldView.getViewName()) != 0) {
         
         // The old panel is removed before the new one is added at CENTER, so only one view panel
         // stays in the content pane.
         if (oldView != null)
            container.remove(oldView.getPanel());
         _currentView.setJFrame(frame_);
         _currentView.setProjectList(list);
         _currentView.setRunModel(runModel_);
         _currentView.setProgramName(PROGRAM_NAME_);
         // The frame, project list, run model and program name are set before init runs.
         _currentView.init();
         _currentView.setWindowLocationAndSize();
         // Stored time is read into the list before the view starts and before its panel is added.
         if (readTime)
            _readTime();
         _currentView.start();
         
         // The configured font is applied after init, so the view's own defaults don't override
         // it.
         Font font = (Font) Configuration.instance().get("Font", "FONT");
         _currentView.setFont(font);
         
         container.add(_currentView.getPanel(), BorderLayout.CENTER);
         // Validating and repainting makes the newly added panel appear at once.
         container.validate();
         container.repaint();
         _currentView.redraw();
      }
   }
}
