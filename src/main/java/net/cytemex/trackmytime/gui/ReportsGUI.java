/*
 * Builds the Swing window for a time reports tool: a top panel with month, year and report pickers
 * plus a "Make report" button, above a scrollable desktop where reports open as internal frames.
 * Construction registers configuration handlers and preference editor listeners, initializes Swing
 * with the stored look and feel, and only then builds the frame, because createInterface_ reads
 * the menu bar from _swingInit. Window location and size come from Configuration at startup and
 * are written back to it on exit, whether the window is closed or Quit is chosen. The button maps
 * the chosen month name to its index, parses the year, and has a report from ReportFactory
 * generate and display itself; a Windows menu is refilled from the desktop's frames each time it
 * opens.
 */
package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.FontCustomTopicListener;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.WindowManager;
import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;
import net.cytemex.trackmytime.reports.Report;
import net.cytemex.trackmytime.reports.ReportFactory;

/**
 * This is the GUI for the TrackMyTime Reports application.  It is a
 * container that contains the menu, the panel for
 * controlling reports, and the desktop where reports are displayed.
 */
public class ReportsGUI implements ConfigurationConstants
{
	/**
	 * Used as the program name for InitializeSwing, the error display singletons and InitConfig.
	 */
	private static final String PROGRAM_NAME_ = "TrackMyTime Reports";
	
	/**
	 * Classpath resource path of the JavaHelp set, resolved by HelpSet.findHelpSet with a null
	 * class loader.
	 */
	private static final String HELP_SET_ = 
		"net/cytemex/trackmytime/help/TrackMyTime.hs";
	
	/**
	 * Guards the one-time Swing setup in init_; it becomes true only after _swingInit.initialize()
	 * returns without throwing.
	 */
	private boolean initialized_ = false;
	
	/** Is this GUI running in an Applet? */
	private boolean applet_ = false;
	
	/** The ExitListener. */
	private ExitListener exitListener_ = null;
	
	/** The top-level JFrame for the application */
    private JFrame frame_ = null;
    
	/** ComboBox that contains the months */
	private JComboBox monthCB_ = null;
	
	/** ComboBox that contains the years */
	private JComboBox yearCB_ = null;
	
	/** The ComboBox that contains the names of reports */
	private JComboBox reportsCB_ = null;

	/** The desktop pane where reports will be displayed. */
	private ExtendedDesktopPane desktopPane_ = null;
	
	/** The list of months, for the creation of the monthCB_ ComboBox */
	private Vector monthList_ = null;
	
	/** The list of years, for the creation of the yearCB_ ComboBox */
	private Vector yearList_ = null;
	
	/** The list of reports, for the creation of the reportsCB_ ComboBox */
	private Vector reports_ = null;
    
    /** The HelpSet for this application. */
    private HelpSet helpSet_ = null;
    
    /** The HelpBroker used by this application. */
    private HelpBroker helpBroker_ = null;

	/** The WindowManager for this application. */
	private WindowManager windowManager_ = null;
	
	/**
	 * Last view position seen by the viewport's setViewPosition override; the difference between
	 * the old and new position shifts the window watcher by the same amount, so it keeps its place
	 * on screen while scrolling. Example: the view x goes from 0 to 100, so a watcher at x 400
	 * moves to 500 and windowManager_X_ becomes 100.
	 */
	private int windowManager_X_ = 0;
	private int windowManager_Y_ = 0;
	
	/** The JViewport in which desktopPane_ shows itself. */
	private JViewport viewport_ = null;
	
	/** The JScrollPane that contains the viewport. */
	private JScrollPane scroller_ = null;
	
    /** Keeps the initialization of Swing neat and contained. */
    private InitializeSwing _swingInit = null;
    
	/** Create an ReportsGUI that is to be run from an Applet. */
	public ReportsGUI(ExitListener exitListener)
	{
		// Read by exitApplication_ to dispose the frame and notify exitListener_ instead of
		// calling System.exit.
		applet_ = true;
        exitListener_ = exitListener;
        init_();       
	}
	
	/** Create ReportsGUI object */
    public ReportsGUI()
    {
    	init_();
    }
    
    /**
     * Order matters here: configuration handlers and edit listeners are registered first, then
     * Swing is set up with the stored look and feel, then the singletons get the program name, and
     * last createInterface_ builds the frame, which needs _swingInit's menu bar and the stored
     * window geometry.
     */
    private void init_()
    {
		// Configuration
		//
		Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
		Configuration.instance().addHandler(new FontConfigurationItemHandler());
		Configuration.instance().addHandler(new ColorConfigurationItemHandler());
		Configuration.instance().addHandler(new ProjectExtensionConfigurationItemHandler());
		LookAndFeelCustomTopicListener lookAndFeelCTL = new LookAndFeelCustomTopicListener();
		// Each custom topic listener is registered twice with EditConfiguration, once as a custom
		// topic listener and once as a done listener, so the same object serves both roles.
		EditConfiguration.instance().addCustomTopicListener(lookAndFeelCTL);
		EditConfiguration.instance().addDoneListener(lookAndFeelCTL);
		FontCustomTopicListener fontCTL = new FontCustomTopicListener();
		EditConfiguration.instance().addCustomTopicListener(fontCTL);
		EditConfiguration.instance().addDoneListener(fontCTL);
		ColorCustomTopicListener colorCTL = new ColorCustomTopicListener();
		EditConfiguration.instance().addCustomTopicListener(colorCTL);
		EditConfiguration.instance().addDoneListener(colorCTL);
		ProjectExtensionCustomTopicListener projectExtensionCTL = new ProjectExtensionCustomTopicListener();
		EditConfiguration.instance().addCustomTopicListener(projectExtensionCTL);
		EditConfiguration.instance().addDoneListener(projectExtensionCTL);
		TimeOffCustomTopicListener timeOffCTL = new TimeOffCustomTopicListener();
		EditConfiguration.instance().addCustomTopicListener(timeOffCTL);
		EditConfiguration.instance().addDoneListener(timeOffCTL);
		
		// Swing
		//
		if (!initialized_)
		{
	        try
	        {
				// Configuration must be set up before the look and feel is read from it a few
				// lines below.
				_setupConfiguration();
				
				_swingInit = new InitializeSwing();
				_swingInit.setProgramName(PROGRAM_NAME_);
				// The listener adds the Windows menu when InitializeSwing reaches menu index 2.
				_swingInit.addMenuCreationListener(new _MyMenuCreationListener());
				UIManager.LookAndFeelInfo lfs =
					(UIManager.LookAndFeelInfo)Configuration.instance().
					get("Look and Feel", "LookAndFeel");
				// With no stored look and feel, nothing is passed and InitializeSwing keeps its
				// own choice; otherwise the stored name is set and the class name is set to null.
				if (lfs != null)
				{
					_swingInit.setLookAndFeelName(lfs.getName());
					_swingInit.setLookAndFeelClassName(null);
				}
				_swingInit.initialize();
				initialized_ = true;
	        }
	        catch (Exception e)
	        {
	            // A failure is only printed; initialized_ stays false and construction still goes
	            // on to createInterface_.
	            e.printStackTrace();
	        }
		}
		
		// Initialize singletons
		//
		FontManager.instance();
		// Gives the error and exception dialog singletons the program name for their titles and
		// messages.
		DisplayException.instance().setProgramName(PROGRAM_NAME_);
		DisplayError.instance().setProgramName(PROGRAM_NAME_);
    	
    	createInterface_();
	}
	
	/** Initialize the HelpSet for this application. */
	private void initializeHelp_()
	{
        try
        {
        	// If the help set resource is missing or cannot be loaded, the exception is caught and
        	// only a message is printed, leaving helpBroker_ null, which the Online Documentation
        	// item checks.
        	URL url = HelpSet.findHelpSet(null, HELP_SET_);
            helpSet_ = new HelpSet(null, url);
            helpBroker_ = helpSet_.createHelpBroker();
            // createInterface_ calls this after frame_ exists, so the help key is bound to the
            // frame's root pane at the "How_to_use_Reports" topic.
            if (frame_ != null)
            {
            	helpBroker_.enableHelpKey(frame_.getRootPane(), "How_to_use_Reports", helpSet_);
            }
        }
        catch (Exception e)
        {
            System.out.println("HelpSet " + HELP_SET_ + " not found");
        }
	}

	
	/** Show the about box for this application. */
	private void aboutBox_()
	{
		// The about box opens at the frame's current top-left corner.
		AboutBox.instance().setup(frame_, "TrackMyTime Reports: About");
		Point p = frame_.getLocation();
		AboutBox.instance().show(p.x, p.y);
	}
    
    /** Create the GUI.  This layout consists of 
     * 	Menu
     * 	Body
     * 	Desktop
     * 
     * The body of the application serves as a container for the JComboBoxes
     * used to determine which criteria will be used to generate the report.
     * 
     */
    private void createInterface_()
    {
        frame_ = new JFrame("TrackMyTime Reports");
        ImageIcon ii = ApplicationIcons.instance().
        	getImageIcon("REPORTS APPL");
        if (ii != null)
        {
	        frame_.setIconImage(ii.getImage());
        }
        else
        {
        	// The application icon could not be loaded
        	System.err.println("Failed to find application icon");
        }
		frame_.getAccessibleContext().setAccessibleDescription("Reports on time spent on projects");

		
        // Closing the frame goes through exitApplication_, so the window geometry is stored before
        // the frame is disposed or the JVM exits.
        WindowAdapter exitListener = new WindowAdapter()
        {
            public void windowClosing(WindowEvent winEvt)
            {
				// Make sure to clean up before exiting
				//
                exitApplication_(0);
            }
        };
        
        frame_.addWindowListener(exitListener);

        // Makes frame_ the parent for JOptionPane dialogs that are shown without an explicit
        // parent.
        JOptionPane.setRootFrame(frame_);
        
        // Create online help
        //
        initializeHelp_();

		Container contentPane = frame_.getContentPane();
        contentPane.setLayout(new BorderLayout());
        
        // Create the menus
        //
        addMenuItems_();
        
        // addMenuItems_ must run before this so the options, quit, help and about entries are
        // registered with _swingInit when its menu bar is fetched.
        frame_.setJMenuBar(_swingInit.getMenuBar());

		// Create body of the view
        //
		contentPane.add(createBody_(), BorderLayout.NORTH);
		// The desktop takes the center region, so resizing the frame grows the report area while
		// the control panel keeps its height at the top.
		contentPane.add(createDesktop_(), BorderLayout.CENTER);
		
        frame_.setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
        // The first pack makes the frame displayable with preferred sizes before the stored
        // geometry is applied; the second pack then sizes the frame from preferred sizes again,
        // including the scroller size restored from configuration, while the restored location is
        // kept.
        frame_.pack();
        setWindowLocationAndSize_();
        frame_.pack();
        
        // Show the interface
        //
        frame_.show();
        frame_.validate();
        frame_.repaint();
    }
    
    /** Add menu items */
    private void addMenuItems_()
    {
		// Options opens the configuration editor with frame_ as its parent.
		OptionsListener optionsListener = new OptionsListener()
		{
			public void options()
			{
				Configuration.instance().edit(frame_, "TrackMyTime Reports: Edit Preferences");
			}
		};
		_swingInit.addOptionsListener(optionsListener);
    	
		QuitListener quitListener = new QuitListener()
		{
			public void quit()
			{
				exitApplication_(0);
			}
		};
		_swingInit.addQuitListener(quitListener);
		
		// The help item opens the help viewer at the same topic bound to the help key, and does
		// nothing when the help set failed to load.
		_swingInit.addMenuItem(0, 0,
			"Online Documentation", new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					if (helpBroker_ != null)
					{
						helpBroker_.setDisplayed(true);
						helpBroker_.setCurrentID("How_to_use_Reports");
					}
				}
			}, null);
			
		// About is routed to aboutBox_, which places the box at the frame's location.
		AboutListener aboutListener = new AboutListener()
		{
			public void about()
			{
				aboutBox_();
			}
		};
		_swingInit.addAboutListener(aboutListener);
    }
    
    /** Creates the desktop, which is a panel that contains the reports 
     * currently generated.
     *  
     * @return 	The desktop.
     */
    private JScrollPane createDesktop_()
    {
		desktopPane_ = new ExtendedDesktopPane();
		desktopPane_.setVisible(true);
	
		scroller_ = new JScrollPane();
	
		// WindowManager becomes the desktop manager and owns the window watcher, which sits in the
		// palette layer above the report frames and starts hidden at 400,5 with size 200 by 150.
		windowManager_ = new WindowManager(desktopPane_);
		desktopPane_.setDesktopManager(windowManager_);
		desktopPane_.add(windowManager_.getWindowWatcher(), JLayeredPane.PALETTE_LAYER);
		windowManager_.getWindowWatcher().setBounds(400, 5, 200, 150);
		windowManager_.getWindowWatcher().setVisible(false);
	
		// Overrides setViewPosition so that each scroll moves the watcher by the scroll distance,
		// keeping it fixed relative to the visible area.
		viewport_ = new JViewport()
		{
			public void setViewPosition(Point p)
			{
				super.setViewPosition(p);
				windowManager_.getWindowWatcher().setLocation(
					windowManager_.getWindowWatcher().getX() +
					(getViewPosition().x - windowManager_X_),
					windowManager_.getWindowWatcher().getY() +
					(getViewPosition().y - windowManager_Y_));
				windowManager_X_ = getViewPosition().x;
				windowManager_Y_ = getViewPosition().y;
			}
		};
	
		viewport_.setView(desktopPane_);
		scroller_.setViewport(viewport_);
	
		// On resize the watcher goes to the top-right of the visible area: x = viewX + viewWidth -
		// watcherWidth + 5, y = viewY + 5. Example: view at 0,0, 800 wide, watcher 200 wide gives
		// x 605, y 5.
		ComponentAdapter ca = new ComponentAdapter()
		{
			// Holds the viewport created just above, whose position and width drive the watcher's
			// placement.
			JViewport view = viewport_;
		
			public void componentResized(ComponentEvent ce)
			{
				windowManager_.getWindowWatcher().setLocation(view.getViewPosition().x +
					view.getWidth() - windowManager_.getWindowWatcher().getWidth() + 5,
					view.getViewPosition().y + 5);
			}
		};
	
		viewport_.addComponentListener(ca);
	
		// The desktop's preferred size is the area the scroller scrolls over; any viewport smaller
		// than 1600 by 1200 shows scroll bars.
		desktopPane_.setPreferredSize(new Dimension(1600, 1200));

        return scroller_;
    }
    
    private JPanel createBody_()
    {   	
    	// The current date supplies the default month and year selections.
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(new Date());
    	
    	JPanel bodyPanel = null;
    	JPanel reportsPanel = null;
    	// One GridBagLayout and one constraints object are shared by bodyPanel, reportsPanel and
    	// makeReportPanel; every field is set again before each setConstraints call, since
    	// setConstraints stores a copy and stale values would otherwise carry over.
    	GridBagLayout bodyLayout = new GridBagLayout();
    	GridBagConstraints bodyConstraints = new GridBagConstraints();
    	bodyPanel = new JPanel(bodyLayout);
    	
    	// The reports panel contains
    	//	-------------------------------
    	//	| Month					| Year	|
    	//  -------------------------------
    	//	| Reports popup
    	
    	// Reports panel
    	//
    	reportsPanel = new JPanel(bodyLayout);
    	// Body rows: reports panel at row 0, separator at row 1, make report panel at row 2, each
    	// in column 0.
    	bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.HORIZONTAL;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.NORTHWEST;
		bodyConstraints.insets = new Insets(1,1,1,1);
		bodyLayout.setConstraints(reportsPanel, bodyConstraints);
		bodyPanel.add(reportsPanel);
    	
    	// Separator between reports panel and make panels
    	//
		JSeparator horizontalSeparator = new JSeparator();
		bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 1;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.HORIZONTAL;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.NORTHWEST;
		bodyConstraints.insets = new Insets(1,1,1,1);
		bodyLayout.setConstraints(horizontalSeparator, bodyConstraints);
		bodyPanel.add(horizontalSeparator);

		// Make reports panel
		//
		JPanel makeReportPanel = new JPanel(bodyLayout);
    	bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 2;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		// NONE keeps the button panel at its preferred width instead of stretching it.
		bodyConstraints.fill = GridBagConstraints.NONE;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.NORTHWEST;
		bodyConstraints.insets = new Insets(1,1,1,1);
		bodyLayout.setConstraints(makeReportPanel, bodyConstraints);
		bodyPanel.add(makeReportPanel);

		// ****** Reports panel ******
		
		JLabel label = new JLabel("Month");
		bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.NONE;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.EAST;
		bodyConstraints.insets = new Insets(1,3,1,5);
		bodyLayout.setConstraints(label, bodyConstraints);
		reportsPanel.add(label);
		
    	// Make combo box contain a list of months
		
		monthList_ = new Vector();
    	// List order matters: each month's index equals the Calendar month value, with January at
    	// 0, and that index is both the initial selection and the value passed to generate.
    	monthList_.addElement("January");
    	monthList_.addElement("February");
    	monthList_.addElement("March");
    	monthList_.addElement("April");
    	monthList_.addElement("May");
    	monthList_.addElement("June");
    	monthList_.addElement("July");
    	monthList_.addElement("August");
    	monthList_.addElement("September");
    	monthList_.addElement("October");
    	monthList_.addElement("November");
    	monthList_.addElement("December");
    
    	monthCB_ = new JComboBox(monthList_);

    	// Calendar.MONTH counts from 0, so it indexes monthList_ directly; March gives 2.
    	int month = cal.get(Calendar.MONTH);
    	monthCB_.setSelectedIndex(month);
    	
    	// Add combo box to layout
    	//
		bodyConstraints.gridx = 1;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.HORIZONTAL;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.WEST;
		bodyLayout.setConstraints(monthCB_, bodyConstraints);	
		reportsPanel.add(monthCB_);
		
		// Create year label
		//
		label = new JLabel("Year");
		bodyConstraints.gridx = 2;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.NONE;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.EAST;
		bodyConstraints.insets = new Insets(1,6,1,5);
		bodyLayout.setConstraints(label, bodyConstraints);
		reportsPanel.add(label);
    	
    	// Make combo box contain a list of years (starting five years back and
    	// ending two years forward to current year)
		
		yearList_ = new Vector();
    	// Eight entries are built, from year minus 5 through year plus 2 inclusive, as strings.
    	int year = cal.get(Calendar.YEAR);
    	int startYear = year - 5;
		int endYear = year + 2;
    	for (int i = startYear; i <= endYear; i++)
    	{
    		yearList_.addElement(Integer.toString(i));
    	}
    
    	yearCB_ = new JComboBox(yearList_);
		// Editable so a year outside the list can be typed; the text is later parsed with
		// Integer.parseInt, which throws NumberFormatException on text that is not a whole number.
		yearCB_.setEditable(true);
    	
    	// Find the year in the list and select it
    	String sYear = Integer.toString(year);
    	// The current year is matched by string comparison; since the list starts five years back,
    	// it is found at index 5.
    	for (int i = 0; i < yearList_.size(); i++)
    	{
    		if (sYear.compareTo(yearList_.elementAt(i).toString()) == 0)
    		{
    			yearCB_.setSelectedIndex(i);
    			break;
    		}
    	}
    	
    	// Add combo box to layout
    	//
		bodyConstraints.gridx = 3;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.HORIZONTAL;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.WEST;
		bodyLayout.setConstraints(yearCB_, bodyConstraints);	
    	reportsPanel.add(yearCB_);
    	
    	// Create reports label
		//
		label = new JLabel("Report");
		bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 1;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.NONE;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.EAST;
		bodyConstraints.insets = new Insets(1,3,1,5);
		bodyLayout.setConstraints(label, bodyConstraints);
		reportsPanel.add(label);
		
    	// Make combo box contain a list of reports
		
		reports_ = new Vector();
		// Each entry's text is passed unchanged to ReportFactory as both the title and the name
		// given to create.
		reports_.addElement("Artemis");
		reports_.addElement("By Task");
		reports_.addElement("Time Off");
    
    	reportsCB_ = new JComboBox(reports_);
    	// Selected before the listener is added, so the month picker starts enabled.
    	reportsCB_.setSelectedIndex(0);
    	reportsCB_.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent ae)
    		{
				// Grey the month combo box if "Time Off" is selected
				//
				if ("Time Off".compareTo(reportsCB_.getSelectedItem().toString()) == 0)
				{
					monthCB_.setEnabled(false);
				}
				else
				{
					monthCB_.setEnabled(true);
				}
    		}
    	});

    	// Add combo box to layout
    	//
		bodyConstraints.gridx = 1;
		bodyConstraints.gridy = 1;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.HORIZONTAL;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.WEST;
		bodyLayout.setConstraints(reportsCB_, bodyConstraints);		
    	reportsPanel.add(reportsCB_);

		// ****** Make report panel ******

    	JButton reportBtn = new JButton("Make report");
    	reportBtn.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent ae)
    		{
    			// With an editable year box, getSelectedItem returns the typed text or the chosen
    			// list entry.
    			String monthName = (String)monthCB_.getSelectedItem();
    			String yearName = (String)yearCB_.getSelectedItem();
				String reportName = (String)reportsCB_.getSelectedItem();
				
				// Setup report factory
				//
				ReportFactory.instance().setJFrame(frame_);
				ReportFactory.instance().setDesktopPane(desktopPane_);
				ReportFactory.instance().setTitle(reportName);
				Report report = ReportFactory.instance().create(reportName);
				
				// Find the month index
				//
				int month = 0;
				// Maps the selected name back to its list index; the index stays 0 if no name
				// matches.
				for (int i = 0; i < monthList_.size(); i++)
				{
					if (((String)monthList_.elementAt(i)).compareTo(monthName) == 0)
					{
						month = i;
						break;
					}
				}
				// The report is given the 0-based month and the parsed year, and is displayed only
				// after generate returns.
				report.generate(month, Integer.parseInt(yearName));
				
				report.display();
    		}
    	});
    
		// Add button to layout
    	//
		bodyConstraints.gridx = 0;
		bodyConstraints.gridy = 0;
		bodyConstraints.gridwidth = 1;
		bodyConstraints.gridheight = 1;
		bodyConstraints.fill = GridBagConstraints.NONE;
		bodyConstraints.weightx = 1.0;
		bodyConstraints.weighty = 1.0;
		bodyConstraints.anchor = GridBagConstraints.WEST;
		bodyLayout.setConstraints(reportBtn, bodyConstraints);		
    	makeReportPanel.add(reportBtn);

    	return bodyPanel;
    }
        
    /**
     * Exit the Application
     */
    private void exitApplication_(int ret)
    {
		// Geometry is stored first, in both the applet and standalone paths, because System.exit
		// ends the JVM.
		addWindowLocationAndSizeToConfiguration_();
        
		// Do different things if this is an applet
		if (applet_)
    	{
    		// In applet mode the frame is hidden and disposed and the listener is notified,
    		// without ending the JVM.
    		frame_.hide();
			frame_.dispose();

			if (exitListener_ != null)
			{
				exitListener_.exiting();
			}
    	}
    	else
    	{
        	System.exit(ret);
    	}
    }

	/**
	 * Get the window location and size from Configuration and set the window
	 * to that location.
	 */
	private void setWindowLocationAndSize_()
	{
		// Each stored value is read as an Integer and checked for null; the pane size and the
		// frame geometry are applied independently, each only when all of its values are present.
		Integer tempX = (Integer)Configuration.instance().
			get("Reports Window", "X Location");
		Integer tempY = (Integer)Configuration.instance().
			get("Reports Window", "Y Location");

		// Get the size of the reports desktop scroller
		//
		Integer tempPaneX = (Integer)Configuration.instance().
			get("Reports Window", "Pane Width");
		Integer tempPaneY = (Integer)Configuration.instance().
			get("Reports Window", "Pane Height");
		if (tempPaneX != null && tempPaneY != null)
		{
			int paneX = tempPaneX.intValue();
			int paneY = tempPaneY.intValue();
			// Both sizes are set; the preferred size is the one the following pack uses.
			scroller_.setPreferredSize(new Dimension(paneX, paneY));
			scroller_.setSize(new Dimension(paneX, paneY));
		}
		
		// Get the size and location of the frame
		//
		Integer tempWidth = (Integer)Configuration.instance().
			get("Reports Window", "Window Width");
		Integer tempHeight = (Integer)Configuration.instance().
			get("Reports Window", "Window Height");
		if (tempX != null && tempY != null && tempWidth != null && tempHeight != null)
		{
			int x = tempX.intValue();
			int y = tempY.intValue();
			int width = tempWidth.intValue();
			int height = tempHeight.intValue();
			frame_.setSize(new Dimension(width, height));
			frame_.setLocation(new Point(x, y));
		}
	}
	
	/**
	 * Store the location and width and height of the window in the
	 * current configuration.
	 */
	private void addWindowLocationAndSizeToConfiguration_()
	{
		// Saves under the same "Reports Window" keys that setWindowLocationAndSize_ reads; the
		// last argument of each set is a description.
		Point location = frame_.getLocation();
		Dimension size = frame_.getSize();
		
		Configuration c = Configuration.instance();
		
		// Window location and size
		//
		c.set("Reports Window", "X Location", 
					new Integer(location.x), "Window X location");
		c.set("Reports Window", "Y Location",
					new Integer(location.y), "Window Y location");
		c.set("Reports Window", "Window Width",
					new Integer(size.width), "Window width");
		c.set("Reports Window", "Window Height",
					new Integer(size.height), "Window height");

		// Size of desktop where reports are displayed
		//
		Dimension paneSize = scroller_.getSize();
		c.set("Reports Window", "Pane Width", 
					new Integer(paneSize.width), "Desktop pane width");
		c.set("Reports Window", "Pane Height",
					new Integer(paneSize.height), "Desktop pane height");
	}
	
    /** Initialize the Configuration singleton. */
    private void _setupConfiguration()
    {
		// The configuration name is set to "TrackMyTime" before InitConfig, built with
		// PROGRAM_NAME_, checks the configuration.
		Configuration.instance().setProgramName("TrackMyTime");
		InitConfig iTmpConfig = new InitConfig(PROGRAM_NAME_);
		iTmpConfig.checkConfiguration();
    }

	/**
	 * Adds the Windows menu when menu index 2 is about to be created and returns menuIndex + 1
	 * then, -1 for every other index.
	 */
	private class _MyMenuCreationListener implements MenuCreationListener
	{
		public int aboutToCreate(int menuIndex)
		{
			int ret = -1;
			
			if (menuIndex == 2)
			{
				// Create the window menu
				//
				JMenuBar jmb = _swingInit.getMenuBar();
				JMenu menu = new JMenu("Windows");
				// The menu starts empty; WindowMenuListener fills it only while it is open.
				jmb.add(menu);
				menu.addMenuListener(new WindowMenuListener());
				
				ret = menuIndex + 1;
			}
			
			return ret;
		}
	}
	
	/**
	 * Restores a report frame from its icon if needed and selects it; a PropertyVetoException is
	 * swallowed, so a vetoed change simply has no effect.
	 */
	private class WindowActionListener implements ActionListener
	{
		JInternalFrame internalFrame;
	
		public WindowActionListener(JInternalFrame internalFrame)
		{
			this.internalFrame = internalFrame;
		}
	
		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				if (internalFrame.isIcon())
				{
					internalFrame.setIcon(false);
				}
			
				internalFrame.setSelected(true);
			}
			catch (PropertyVetoException pve){}
		}
	}

	/**
	 * The Windows menu is filled on open and emptied on close or cancel, so it lists the frames
	 * present at that moment and never piles up items from earlier openings.
	 */
	private class WindowMenuListener implements MenuListener
	{
		public void menuCanceled(MenuEvent me)
		{
			((JMenu)me.getSource()).removeAll();
		}
	
		public void menuDeselected(MenuEvent me)
		{
			((JMenu)me.getSource()).removeAll();
		}
	
		public void menuSelected(MenuEvent me)
		{
			// Each frame on the desktop gets one item titled with the frame's title; choosing it
			// activates that frame through WindowActionListener.
			JInternalFrame[] jifA = desktopPane_.getAllFrames();
			for (int x = 0; x < jifA.length; x++)
			{
				String title = jifA[x].getTitle();
				// Each frame gets one item in desktop order.
				JMenuItem item = new JMenuItem(title);
				item.addActionListener(new WindowActionListener(jifA[x]));
				((JMenu)me.getSource()).add(item);
			}
		}
	}
} // End ReportsGUI
