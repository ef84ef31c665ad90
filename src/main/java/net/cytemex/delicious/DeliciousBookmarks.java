package net.cytemex.delicious;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileFilter;

import net.cytemex.html.anchors2webpage.Help;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.SwingWorker;
import net.cytemex.utility.IconLoader;
import net.roydesign.event.ApplicationEvent;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

/**
 * Top level application class.  This class
 * mainly takes care of (1) handling whatever
 * needs to be done for MRJ, (2) putting up the
 * main window (for now) and (3) servicing any
 * command line arguments.
 *
 */
public class DeliciousBookmarks extends net.roydesign.app.Application
				implements ConfigurationConstants {
    private JFrame _parent = null;
    private MRJDefaultBarMenu _barMenu = null;
    private static Vector _initialFiles = null;
    private static boolean _isMacOS = false;
    /**
     * Menu listeners for options, quit and about are added only on the first createMenuBar call on
     * Mac OS, and on every call on other systems.
     */
    private static boolean _firstTime = true;

    /** Path of icon **/
    private static final String _ICON = "/net/cytemex/delicious/DeliciousBookmarks.gif";

    /** Name of application **/
    private static final String _PROGRAM_NAME = "del.icio.us Bookmarks";

    /** Build number to display **/
    private static final String _BUILD_NUMBER = "1";

    /** Version number to display **/
    private static final String _VERSION_NUMBER = "1.0.0";

    /**
     * Constructor for class
     * @param args command line arguments
     */
    public DeliciousBookmarks(final String[] args) {
	// The look and feel is applied here; main reads it before any handler can.
	setName(_PROGRAM_NAME);
	try {

	    // Handlers must be registered before the look and feel is read and before
	    // _initializePreferences, which stores Font and Color values through them.
	    net.cytemex.preferences.Configuration.instance().addHandler(new
	       net.cytemex.preferences.LookAndFeelConfigurationItemHandler());

	    // Check to see if there is a preference
	    // for a look and feel.  If there is, use it.
	    UIManager.LookAndFeelInfo currentLookAndFeel =
		(UIManager.LookAndFeelInfo) net.cytemex.preferences.Configuration.instance().get("Look and Feel", "LookAndFeel");
	    if (currentLookAndFeel != null) {
		net.cytemex.swing.LookAndFeel.pickLookAndFeelByName(currentLookAndFeel.getClassName());
	    }

	    net.cytemex.preferences.Configuration.instance().addHandler(new
	       net.cytemex.preferences.FontConfigurationItemHandler());
	    net.cytemex.preferences.Configuration.instance().addHandler(new
	       ColorConfigurationItemHandler());
	    net.cytemex.preferences.LookAndFeelCustomTopicListener laf =
	       new net.cytemex.preferences.LookAndFeelCustomTopicListener();
	    net.cytemex.preferences.EditConfiguration.instance().addCustomTopicListener(laf);
	    net.cytemex.preferences.EditConfiguration.instance().addDoneListener(laf);
	    net.cytemex.preferences.EditConfiguration.instance().addDoneListener(new _UpdateLookAndFeel());
	    net.cytemex.preferences.FontCustomTopicListener fct =
	       new net.cytemex.preferences.FontCustomTopicListener();
	    net.cytemex.preferences.EditConfiguration.instance().addCustomTopicListener(fct);
	    net.cytemex.preferences.EditConfiguration.instance().addDoneListener(fct);
	    ColorCustomTopicListener ctc = new ColorCustomTopicListener();
	    net.cytemex.preferences.EditConfiguration.instance().addCustomTopicListener(ctc);
	    net.cytemex.preferences.EditConfiguration.instance().addDoneListener(ctc);
	    _initializePreferences();

	    // The Mac look and feel may be named either Mac or Aqua.  If
	    // neither is in use, don't treat this as running on the Mac.
	    String laftype = UIManager.getLookAndFeel().getID();
	    // _isMacOS is set from mrj.version in main, then cleared here unless the look and feel ID
	    // is "Mac" or "Aqua".
	    if (laftype.equals("Mac")
		|| laftype.equals("Aqua")) {
		// alles gut
	    } else {
		if (_isMacOS) {
		    _isMacOS = false;
		}
	    }

	    // Set the call back methods
	    addOpenApplicationListener(new ActionListener() {
		public void actionPerformed(final ActionEvent e){
		    System.out.println("Open application");
		}
	    });
	    addPrintDocumentListener(new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
		    System.out.println("Print document " +
			((ApplicationEvent) e).getFile().getName());	
		}
	    });

	    createMenuBar();
	} catch (Exception e) {
	    e.printStackTrace();
	    net.cytemex.swing.DisplayException.instance().displayException(null, e, "Something bad happened during startup");
	}	// try

	// Create the Main GUI frame
	if (! _isMacOS) {
	  JFrame frame = new JFrame();
	  frame.setIconImage(new ImageIcon(this.getClass().getResource(_ICON)).getImage());
	  java.awt.Container contentPane = frame.getContentPane();
	  contentPane.setLayout(new BorderLayout());
	  // Throws NullPointerException if an exception thrown above skipped createMenuBar, leaving
	  // _barMenu null.
	  JMenuBar jMenuBar = _barMenu.getMenuBar();
	  frame.setJMenuBar(jMenuBar);
	  frame.setTitle(_PROGRAM_NAME);
	  _parent = frame;
	  JOptionPane.setRootFrame(_parent);
	  frame.pack();
	  frame.setVisible(true);
	} else {
	    this.setFramelessJMenuBar(_barMenu.getMenuBar());
	}

	// If _parent isn't null, add a window listener
	// to quit app if the user closes the window
	if (_parent != null) {
	    WindowAdapter l = new WindowAdapter() {
		public void windowClosing(final WindowEvent e) {
		    quit();
		}
	    };
	    _parent.addWindowListener(l);
	}

	// Handle arguments passed in to this application
	if (args.length > 0) {
	    // Files from the open-document events registered in main may already be in the list;
	    // arguments are appended after them.
	    if (_initialFiles == null) {
		_initialFiles = new Vector();
	    }
	    for (int i = 0; i < args.length; i += 1) {
		_initialFiles.add(new File(args[i]));
	    }
	}

	// When all of GUI stuff has been initialized invoke method to
	// process the initial files.
	SwingUtilities.invokeLater(new _RunInitialFiles());
    }	// End of constructor

    /**
     * Method to quit the application.
     */
    public void quit() {
	System.exit(0);
    }

    /**
     * Method to create the menu bar
     */
    public MRJDefaultBarMenu createMenuBar() {
	_barMenu = new MRJDefaultBarMenu(this);

	try {
	    _barMenu.initialize();

	    // Equivalent to (!_isMacOS || _firstTime).
	    if ((_isMacOS && _firstTime) || ! _isMacOS) {
		// set the methods to call when Quit, Options and About are
		// clicked.  These are good for both MRJ and JRE
		_barMenu.addOptionsListener(new ActionListener() {
		    public void actionPerformed(final ActionEvent e) {
			net.cytemex.preferences.Configuration.instance().edit(null, _PROGRAM_NAME + ": Edit " + "Preferences");
		    }
		});
		_barMenu.addQuitListener(new ActionListener() {
		    public void actionPerformed(final ActionEvent e) {
			quit();
		    }
		});
		_barMenu.addAboutListener(new ActionListener() {
		    public void actionPerformed(final ActionEvent e) {
			StandardMacAboutFrame about = new StandardMacAboutFrame(_PROGRAM_NAME, _VERSION_NUMBER);
			Icon icon = UIManager.getIcon("OptionPane.informationIcon");
			// The icon set next replaces this one.
			about.setApplicationIcon(icon);
			about.setApplicationIcon(IconLoader.loadIcon(_ICON));
			about.setBuildVersion(_BUILD_NUMBER);
			about.setCopyright("Copyright 2006, Jane Doe, Example Works");
			String ahref = "http://apps.example/WebStart/";
			about.setCredits("<html><body>" + _PROGRAM_NAME + "<br>" +
			    "<a href=\"" + ahref + "\">" + "http://apps.example/WebStart" + "</a>" +
			    "<br><br><b>Design &amp; Engineering</b><br>" +
			    "Jane Doe<br>" +
			    "<a href=\"mailto:jane.doe@mail.example\">jane.doe@mail.example</a>" +
			    "</body></html>",
			    "text/html");
			about.setHyperlinkListener(new HyperlinkListener() {
			    public void hyperlinkUpdate(final HyperlinkEvent e) {
				// Only clicks are handled; hover enter and exit events are ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				    try {
					MRJAdapter.openURL(e.getURL().toString());
				    } catch (Exception excp) {
					excp.printStackTrace();
				    }
				}
			    }
			});
			about.show();
		    }
		});

		// No need to do these more than once
		_firstTime = false;
	    }	// if MRJ

	    // Add the Open and Online Documentation menu items
	    _barMenu.addMenuItem(0, 0, "Open...",
				 new _OpenListener(), null);
	    _barMenu.addMenuItem(0, 0, "Online Documentation",
				 new _HelpListener(), null);
	} catch (Exception e) {
	    e.printStackTrace();
	    net.cytemex.swing.DisplayException.instance().displayException(null, e, "Failed to initialize MRJ Adapter");
	}

	return _barMenu;
    }

    /**
     * The main() method for class
     * @param args command line arguments
     */
    public static void main(final String[] args) {
	try {
	    // Set up system properties to integrate into Macintosh space
	    if (System.getProperty("mrj.version") != null) {
		_isMacOS = true;
		System.setProperty("com.apple.macos.useScreenMenuBar","true");
		System.setProperty("apple.laf.useScreenMenuBar","true");
		System.setProperty("apple.awt.showGrowBox","true");
		System.setProperty("com.apple.mrj.application.apple.menu.about.name",_PROGRAM_NAME);
	    }

	    // Set the name for Configuration
	    net.cytemex.preferences.Configuration.instance().setProgramName(_PROGRAM_NAME);

	    // Check to see if there is a preference
	    // for a look and feel.  If there is, use it.
	    UIManager.LookAndFeelInfo currentLookAndFeel =
		(UIManager.LookAndFeelInfo) net.cytemex.preferences.Configuration.instance().get("Look and Feel", "LookAndFeel");
	    if (currentLookAndFeel != null) {
		net.cytemex.swing.LookAndFeel.pickLookAndFeelByName(currentLookAndFeel.getClassName());
	    }

	    // Add handler for MRJ events
	    MRJAdapter.addOpenDocumentListener(new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
		    try {
			if (_initialFiles == null) {
			    _initialFiles = new Vector();
			}
			_initialFiles.add(((ApplicationEvent) e).getFile());
		    } catch (Exception exp) {
			net.cytemex.swing.DisplayException.instance().displayException(null, exp, "Problem opening document file");
		    }
		}
	    });

	    new DeliciousBookmarks(args);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Method to initalize preferences as necesary
     */
    private void _initializePreferences() {
	net.cytemex.preferences.Configuration config = net.cytemex.preferences.Configuration.instance();

	// Each default is written only when no value exists, so user settings are never overwritten.
	if (config.get("Look and Feel", "LookAndFeel") == null) {
		UIManager.LookAndFeelInfo name = net.cytemex.swing.LookAndFeel.getDefaultLookAndFeelInfo();
		config.set("Look and Feel", "LookAndFeel", name, "Name for the look and feel to use for this application");
	}
	if (config.get("Font", "FONT") == null) {
		JLabel label = new JLabel();
		Font f = label.getFont();
		// Keeps the default label font's name and style but sets the size to 12 points.
		config.set("Font", "FONT",
			    new Font(f.getName(), f.getStyle(), 12),
			    "Font information");
		f = null;
	}
	if (config.get(FILE_TOPIC, FILE_NAME) == null) {
		config.set(FILE_TOPIC, FILE_NAME, "", FILE_NAME_PROMPT);
	}
	if (config.get(DELICIOUS_TOPIC, USER_NAME) == null) {
		config.set(DELICIOUS_TOPIC, USER_NAME, "", USER_NAME_PROMPT);
	}
	if (config.get(DELICIOUS_TOPIC, PASSWORD) == null) {
		config.set(DELICIOUS_TOPIC, PASSWORD, "", PASSWORD_PROMPT);
	}
	if (config.get(DELICIOUS_TOPIC, BASE_DELICIOUS_URL) == null) {
		config.set(DELICIOUS_TOPIC, BASE_DELICIOUS_URL,
			   "https://api.del.icio.us/v1/",
			   BASE_DELICIOUS_URL_PROMPT);
	}

	// Initialize Proxy information
	if (config.get(HTTPS_TOPIC, PROXY_SET) == null) {
		config.set(HTTPS_TOPIC, PROXY_SET, Boolean.valueOf(false), PROXY_SET_PROMPT);
	}
	if (config.get(HTTPS_TOPIC, PROXY_HOST) == null) {
		config.set(HTTPS_TOPIC, PROXY_HOST, "", PROXY_HOST_PROMPT);
	}
	if (config.get(HTTPS_TOPIC, PROXY_PORT) == null) {
		config.set(HTTPS_TOPIC, PROXY_PORT, "", PROXY_PORT_PROMPT);
	}
	if (config.get(HTTPS_TOPIC, DEBUG_FLAG) == null) {
		config.set(HTTPS_TOPIC, DEBUG_FLAG, Boolean.valueOf(false), DEBUG_FLAG_PROMPT);
	}

	// Initialize setting for items already in del.icio.us
	if (net.cytemex.preferences.Configuration.instance().get(GUI_TOPIC, DELICIOUS_ITEMS) == null) {
	    // Must be a Color so ColorConfigurationItemHandler stores it.
	    config.set(GUI_TOPIC, DELICIOUS_ITEMS, java.awt.Color.magenta, DELICIOUS_ITEMS_PROMPT);
	}
    }

    /**
     * Method to open the specified file to display the information
     * contained therein.
     *
     * @param file  the file to display.
     */
    public void openFile(final File file) {
	// Detach thread to spawn GUI window
	ProgressMonitor monitor =
	    new ProgressMonitor(_parent, "Open Bookmarks",
				"Parsing bookmarks", 1, 5);
	// The monitor appears at once; its range is 1 to 5.
	monitor.setMillisToDecideToPopup(0);
	SwingWorker mainWorker = new _MyWorker(file, monitor);
	// Parsing runs off the event thread; the window is built and shown from the worker.
	mainWorker.start();
    }

    // Method to update look and feel for specified UI
    private class _UpdateLookAndFeel implements net.cytemex.preferences.DoneListener {
	public void complete() {
	    try {
		UIManager.LookAndFeelInfo currentLookAndFeel =
		    (UIManager.LookAndFeelInfo) net.cytemex.preferences.Configuration.instance().get("Look and Feel", "LookAndFeel");
		if (currentLookAndFeel != null) {
		    // Uses pickLookAndFeel here, while startup uses pickLookAndFeelByName.
		    net.cytemex.swing.LookAndFeel.pickLookAndFeel(currentLookAndFeel.getClassName());
		}

		if (_parent != null) {
		    // Already shown components do not follow a look and feel change unless the tree is
		    // updated, and pack resizes the frame for the new sizes.
		    SwingUtilities.updateComponentTreeUI(_parent);
		    _parent.pack();
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    //
    // Local classes to handle the various events
    //

    // _MyWorker is a SwingWorker to handle processing
    // a specified file.
    private class _MyWorker
	extends SwingWorker {
	private File _file = null;
	private ProgressMonitor _monitor = null;

	public _MyWorker(final File file, final ProgressMonitor monitor) {
	    super();
	    _file = file;
	    _monitor = monitor;
	    return;
	}

	public Object construct() {
	    try {
		// Get the path
		String path = _file.getAbsolutePath();

		ParseHtmlBookmarks parser = new ParseHtmlBookmarks();
		javax.swing.tree.TreeModel model = parser.parse(path);
		DeliciousBookmarkWindow window =
		    new DeliciousBookmarkWindow(DeliciousBookmarks.this, path, model, _monitor);

		// Set the file name in the preferences
		net.cytemex.preferences.Configuration.instance().set("File", "File Name",
			    path, "Enter Firefox bookmark file and path");

		window.show();
		// 10 exceeds the maximum of 5; the monitor is closed right after.
		_monitor.setProgress(10);
		_monitor.close();
	    } catch (Exception ex) {
		ex.printStackTrace();
		net.cytemex.swing.DisplayException.instance().displayException(_parent, ex, "Failed to open file " + _file);
	    }

	    return null;
	}

	public void finished() {

	}
    }

    // Handler for User | Online Documentation
    private class _HelpListener
	implements ActionListener {
	public _HelpListener() {
	}
	public void actionPerformed(final ActionEvent e) {
	    Help.instance().displayHelp();
	}
    }

    // Handler for File | Open
    private class _OpenListener
	implements ActionListener {

	// Constructor
	public _OpenListener() {
	}

	public void actionPerformed(final ActionEvent e) {
	    // Get the file to process
	    JFileChooser fc = net.cytemex.swing.FileChooserSingleton.instance();
	    fc.setFileHidingEnabled(true);
	    fc.setFileSelectionMode(fc.FILES_ONLY);
	    fc.setAcceptAllFileFilterUsed(true);
	    fc.setMultiSelectionEnabled(true);
	    // The chooser is a shared singleton, so old filters are cleared before this one is added.
	    fc.resetChoosableFileFilters();

	    fc.addChoosableFileFilter(new FileFilter() {
			public boolean accept(final File f) {
				if (f.isDirectory()) {
					return true;
				}

				String extension = null;
				String fname = f.getName();
				int i = fname.lastIndexOf('.');
				// There is an extension only when a dot is neither the first nor the last
				// character: "a.HTML" gives "html", while ".html" and "a." give none.
				if(i > 0 && i < fname.length() - 1) {
					extension = fname.substring(i + 1).toLowerCase();
				}

				if (extension != null) {
					// Only .html is accepted; .htm files are hidden unless the "All Files" filter
					// is chosen.
					if (extension.equals("html")) {
						return true;
					}  else {
						return false;
					}
				}

				return false;
			}

			public String getDescription() {
				return "HTML Files";
			}	// getDescription

		});   // addChoosableFileFilter

		// Try to set the file name
		String fileName = (String) net.cytemex.preferences.Configuration.instance().get("File", "File Name");
		if (fileName != null && fileName.length() > 0) {
			fc.setSelectedFile(new File(fileName));
		}

		// Set dialog title and show dialog
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setDialogTitle("Select FireFox Bookmarks File Please");
		// Multi-selection is enabled, but only getSelectedFile is read, so one file is opened.
		int returnVal = fc.showDialog(null,null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			openFile(file);
		} else {
			// Didn't press OK
		}
	}	// End of actionPerformed
    }

    /**
     * Method to handle files that are passed in from the
     * command line.
     */
    private class _RunInitialFiles implements Runnable {

	public _RunInitialFiles() {
	}

	public void run() {

	    // Process any args passed through to us
	    if (_initialFiles != null) {

	    	// Add remaining files
	    	for (int i = 0; i < _initialFiles.size(); i += 1) {
	    	    File temp = (File) _initialFiles.elementAt(i);
	    	    // Missing files are reported one by one while the other files are still opened.
	    	    if (temp.exists()) {
	    	    	openFile(temp);
	    	    } else {
			net.cytemex.swing.DisplayError.instance().displayError(null,
				"Failed to process file " + temp.getName());
	    	    }
	    	}   // for (int i = 0;

	    }   // if (_initialFiles != null)
	}
    }
}
