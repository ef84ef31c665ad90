/*
 * Starts the KML editing desktop application. main detects a Mac runtime, applies the saved look
 * and feel and builds one KmlEditor. Its constructor registers preference handlers, seeds default
 * preferences, builds the shared menu bar and shows either a framed main window or a frameless Mac
 * menu bar. Menu listeners drive a shared file chooser to open a KML file in an edit window, merge
 * several files, add timestamps or change markers, taking the start directory from the
 * Configuration singleton. Open edit windows are tracked in _windows, and each show or hide
 * rebuilds the Window menu (menu index 2) of every window and of the application bar, then copies
 * the recent file list into them. Because createMenuBar runs again for each edit window, the
 * static _firstTime flag keeps Mac application-level listeners from being added more than once.
 */
package net.cytemex.kml.editor;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.DoneListener;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.RecentFileMenu;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.utility.IconLoader;
import net.cytemex.utility.MultiExtensionFileFilter;
import net.cytemex.utility.Pair;
import net.roydesign.app.Application;
import net.roydesign.event.ApplicationEvent;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

/** The main entry point for the GUI application:  the KmlEditor application object. */
public class KmlEditor extends Application implements ConfigurationConstants
{
    /** The program name. */
    public static final String PROGRAM_NAME = "KML Editor";

    /** The main window.  This stays null on the Mac, where a frameless menu bar is used instead. */
    private JFrame _parent = null;

    /** The menubar. */
    private MRJDefaultBarMenu _barMenu = null;

    /** List of open edit windows. */
    private Vector/*WindowGetMenu*/ _windows = null;

    /** The recent file menu. */
    private RecentFileMenu _recentMenu = null;

    /** True if we're running on a Mac. */
    private static boolean _isMacOS = false;

    /** This is the first time?  Used to ensure we don't repreat initialization. */
    private static boolean _firstTime = true;

    /** Location of the top-left of the the 'resource edit box' (IOW, where to draw the next window that's going to be drawn). */
    private Point _editBoxTopLeft = null;

    /** Location of the icon file for this application. */
    private static final String _ICON = "/net/cytemex/kml/editor/KMLEditor.gif";

    /** The build number. */
    private static final String _BUILD_NUMBER = "1";

    /** The application's version number. */
    private static final String _VERSION_NUMBER = "1.0.0";

    // Apply the saved look and feel as soon as the class is loaded.
    static
    {
	// Runs once when the class loads, before main, so a saved look and feel is applied before any
	// Swing component exists; the program name is set before the first preference read, as main
	// also does.
	Configuration.instance().setProgramName(PROGRAM_NAME);
	LookAndFeelInfo lookandfeel = (LookAndFeelInfo) Configuration.instance().get("Look and Feel", "LookAndFeel");
	if (lookandfeel != null)
	{
	    try
	    {
		LookAndFeel.pickLookAndFeel(lookandfeel.getClassName());
	    }
	    catch (Exception ex)
	    {
		// A look and feel that cannot be applied only prints a trace, so class loading still
		// completes and the default look and feel stays in effect.
		ex.printStackTrace();
	    }
	}
    }

    /** The class constructor. */
    public KmlEditor(String[] args)
    {
	super();
	setName(PROGRAM_NAME);

	// Any exception during setup is shown in a dialog with no owner, but construction then carries
	// on to build the window below.
	try
	{
	    // Initialize things

	    _windows = new Vector();

	    // Update options; the look-and-feel handler first, so the saved look and feel can be read.
	    Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());

	    // Set look and feel.
	    LookAndFeelInfo lookandfeel = (LookAndFeelInfo) Configuration.instance().get("Look and Feel", "LookAndFeel");
	    if (lookandfeel != null)
		LookAndFeel.pickLookAndFeelByName(lookandfeel.getClassName());

	    // The PairPreferences handler is named "Markers", the same section that
	    // _initializePreferences seeds with default marker pairs, and it is also added below as a
	    // custom topic listener for the preference editor.
	    Configuration.instance().addHandler(new FontConfigurationItemHandler());
	    PairPreferences pairPreferences = new PairPreferences("Markers");
	    Configuration.instance().addHandler(pairPreferences);

	    // The same look-and-feel listener object is registered both as a custom topic listener and
	    // as a done listener, so it takes part in editing the topic and also hears when editing
	    // ends.
	    LookAndFeelCustomTopicListener landfCustomTopicListener = new LookAndFeelCustomTopicListener();
	    EditConfiguration.instance().addCustomTopicListener(landfCustomTopicListener);
	    // Add a listener for the marker preferences topic.
	    EditConfiguration.instance().addCustomTopicListener(pairPreferences);
	    EditConfiguration.instance().addDoneListener(landfCustomTopicListener);
	    // Registered after the look-and-feel listener; when the preference editor completes, it
	    // re-applies the chosen look and feel and refreshes the main frame.
	    EditConfiguration.instance().addDoneListener(new _UpdateLookAndFeel());
	    // Stores any missing defaults and copies saved proxy values into system properties; it
	    // runs after all handlers are added.
	    _initializePreferences();

	    // A Mac whose active look and feel is neither "Mac" nor "Aqua" is treated as non-Mac, so a
	    // normal JFrame with its own menu bar is built below, and createMenuBar adds its listeners
	    // on every call.
	    String lookFeel = UIManager.getLookAndFeel().getID();
	    if (!lookFeel.equals("Mac") && !lookFeel.equals("Aqua") && _isMacOS)
		_isMacOS = false;

	    // Set up the first set of Mac Event listeners.

	    addOpenApplicationListener(new ActionListener() {
		    // Only logs; opening the application needs no further work here.
		    public void actionPerformed(ActionEvent evt)
		    {
			System.out.println("Open application");
		    }
		});

	    addPrintDocumentListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt)
		    {
			// The cast relies on the library delivering an ApplicationEvent, which carries the
			// file to print; the handler only logs its name.
			ApplicationEvent appEvt = (ApplicationEvent) evt;
			System.out.println("Print document " + appEvt.getFile().getName());
		    }
		});

	    // Stores the new bar in _barMenu, which the window code below and the Recent Files setup
	    // both use.
	    createMenuBar();
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	    DisplayException.instance().displayException(null, ex, "Something bad happened during startup");
	}

	// Display the main form.
	if (!_isMacOS)
	{
	    // The frame holds no content of its own, only the menu bar, so pack sizes it to little
	    // more than the bar; its icon comes from the classpath resource in _ICON.
	    JFrame parent = new JFrame();
	    parent.setIconImage(new ImageIcon(getClass().getResource(_ICON)).getImage());
	    parent.getContentPane().setLayout(new BorderLayout());
	    parent.setJMenuBar(_barMenu.getMenuBar());
	    parent.setTitle(PROGRAM_NAME);
	    _parent = parent;
	    // JOptionPane dialogs shown with a null parent use _parent as their owner from here on.
	    JOptionPane.setRootFrame(_parent);
	    parent.pack();
	    parent.setVisible(true);
	}
	else
	{
	    // On a Mac the bar is shown with no window at all, and _parent stays null.
	    setFramelessJMenuBar(_barMenu.getMenuBar());
	}

	// Window listener.
	if (_parent != null)
	{
	    // Closing the main frame quits the whole application, which also saves the recent file
	    // list.
	    WindowAdapter windowCloseListener = new WindowAdapter() {
		    public void windowClosing(WindowEvent evt)
		    {
			quit();
		    }
		};
	    _parent.addWindowListener(windowCloseListener);
	}

	// The Recent Files submenu goes into menu 0 at position 2; a chosen entry is handled by
	// RecentFileListener with this editor, and the list is then filled from preferences.
	_recentMenu = new RecentFileMenu(_barMenu.addMenuOfItems(0, 2, "Recent Files ..."));
	_recentMenu.addFileSelectedAction(new RecentFileListener(this));
	_initializeRecentFileList();

    } // KmlEditor

    /** Quit was selected. */
    public void quit()
    {
	boolean abort = false;

	if (abort == false)
	{
	    // The recent list must be saved before System.exit, since exit stops the VM and nothing
	    // runs after it.
	    _updateConfigWithRecentFileList();
	    System.exit(0);
	}

    } // quit

    /** Create the menu bar. */
    public MRJDefaultBarMenu createMenuBar()
    {
	// Each call replaces _barMenu with a fresh bar; the creation listener gets this exact bar so
	// the Window menu is added to it.
	_barMenu = new MRJDefaultBarMenu(this);
	_barMenu.addMenuCreationListener(new _MyMenuCreationListener(_barMenu));

	try
	{
	    _barMenu.initialize();

	    // On MacOS we need to set the handlers only the first time, otherwise we end up with multiple calls
	    // (i.e. one function call per close window!)
	    if ((_isMacOS && _firstTime) || (!_isMacOS))
	    {
		_barMenu.addOptionsListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
			    // The preferences editor opens with no owner window, titled with the program name.
			    Configuration.instance().edit(null, PROGRAM_NAME + ": Edit Preferences");
			}
		    });
		_barMenu.addQuitListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
			    quit();
			}
		    });
		_barMenu.addAboutListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
			    // A new About frame is built each time the item is chosen, so nothing from an
			    // earlier one is reused.
			    StandardMacAboutFrame aboutFrame = new StandardMacAboutFrame(PROGRAM_NAME, _VERSION_NUMBER);
			    aboutFrame.setApplicationIcon(UIManager.getIcon("OptionPane.informationIcon"));
			    aboutFrame.setApplicationIcon(IconLoader.loadIcon(_ICON));
			    aboutFrame.setBuildVersion(_BUILD_NUMBER);
			    aboutFrame.setCopyright("Copyright 2007, Jane Doe, Example Software");
			    aboutFrame.setCredits(
				"<html><body>"
				+ PROGRAM_NAME
				+ "<br><a href=\"http://www.example-software.example/WebStart/\">http://www.example-software.example/WebStart</a><br><br>"
				+ "<b>Design &amp; Engineering</b><br>"
				+ "Jane Doe<br>"
				+ "<a href=\"mailto:jane.doe@mail.example\">jane.doe@mail.example</a>"
				+ "</body></html>", "text/html");
			    aboutFrame.setHyperlinkListener(
				new HyperlinkListener() {
				    public void hyperlinkUpdate(HyperlinkEvent e)
				    {
					// Only activated links are opened; other hyperlink events, such as the pointer
					// entering a link, are ignored, and a failed open only prints a trace.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					    try
					    {
						MRJAdapter.openURL(e.getURL().toString());
					    }
					    catch (Exception ex)
					    {
						ex.printStackTrace();
					    }
				    }
				});
			    aboutFrame.setVisible(true);
			}
		    });
		// Cleared after the first registration so later Mac calls, one per edit window, skip the
		// block.
		_firstTime = false;
	    }

	    // File-related items go into menu 0 at positions 0, 3, 4 and 5; position 2 holds the
	    // Recent Files submenu added by the constructor.
	    _barMenu.addMenuItem(0, 0, "Online Documentation", new _HelpListener(), null);
	    _barMenu.addMenuItem(0, 0, "Open...", new _TextEditorMenuListener(), null);
	    _barMenu.addMenuItem(0, 3, "Merge KML files ...", new _MergeKMLFilesMenuListener(), null);
	    _barMenu.addMenuItem(0, 4, "Add timestamps to Placemarks ...", new _TimestampMenuListener(), null);
	    _barMenu.addMenuItem(0, 5, "Change markers ...", new _ChangeMarkersMenuListener(), null);
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	    // Any failure is shown in a dialog, but the partly built bar is still returned and stored.
	    DisplayException.instance().displayException(null, ex, "Failed to initialize MRJ Adapter");
	}

	// All done.
	return _barMenu;

    } // createMenuBar

    /** Update all of our Recent File menus. */
    public void updateRecentFileMenus()
    {
	// Overwrites each edit window's recent list with the application menu's items in the same
	// order; with no open windows nothing changes.
	File[] items = _recentMenu.getRecentFileItems();
	for (int i = 0; i < _windows.size(); i++)
	{
	    RecentFileMenu menu = ((WindowGetMenu) (_windows.elementAt(i))).getRecentFileMenu();
	    menu.removeAllFileItems();
	    for (int j = 0; j < items.length; j++)
		menu.addFileItem(items[j]);
	} // for

    } // updateRecentFileMenus

    /** Returns the RecentFileMenu for this window. */
    public RecentFileMenu getRecentFileMenu()
    {
	return _recentMenu;

    } // getRecentFileMenu

    //----------------------------------------------------------------------
    //  Static Methods
    //----------------------------------------------------------------------

    /** Main entry point that ensures appropriate defaults before trying to run the application. */
    public static void main(String[] args)
    {
	try
	{
	    // Set up defaults.
	    if (System.getProperty("mrj.version") != null)
	    {
		// The "mrj.version" property is taken as the sign of a Mac runtime; these Apple properties
		// are set before any Swing window is built, so the menu bar appears at the top of the
		// screen and the application menu carries the program name.
		_isMacOS = true;
		System.setProperty("com.apple.macos.useScreenMenuBar", "true");
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		System.setProperty("apple.awt.showGrowBox", "true");
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", PROGRAM_NAME);
	    }

	    // Applies the saved look and feel again, this time by name, before the editor and its
	    // windows are created.
	    Configuration.instance().setProgramName(PROGRAM_NAME);
	    LookAndFeelInfo lookandfeel = (LookAndFeelInfo) Configuration.instance().get("Look and Feel", "LookAndFeel");
	    if (lookandfeel != null)
		LookAndFeel.pickLookAndFeelByName(lookandfeel.getClassName());

	    // The instance is not stored; the frame and the menu listeners hold references to it.
	    new KmlEditor(args);
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}

	// All done.

    } // main

    //----------------------------------------------------------------------
    //  Private Methods
    //----------------------------------------------------------------------

    /** Initialize the recent file menu stored in the preferences file. */
    private void _initializeRecentFileList()
    {
	// Reads keys "Recent Files0", "Recent Files1" and so on, stopping at the first missing one;
	// with keys 0, 1 and 3 stored, only the first two files are listed.
	String recentFile;
	int i = 0;
	if (_recentMenu != null)
	    while ((recentFile = (String) Configuration.instance().get("Recent Files", "Recent Files" + i)) != null)
	    {
		_recentMenu.addFileItem(new File(recentFile));
		i++;
	    }

	// All done.

    } // _initializeRecentFileList

    /** Updates the recent files menu in the preference file. */
    private void _updateConfigWithRecentFileList()
    {
	String recentFile;
	if (_recentMenu != null)
	{
	    // Writes each file's absolute path under "Recent Files" plus its index, so the third entry
	    // goes to "Recent Files2", matching the order _initializeRecentFileList reads back; a null
	    // array writes nothing.
	    File[] files = _recentMenu.getRecentFileItems();
	    if (files != null)
		for (int i = 0; i < files.length; i++)
		{
		    recentFile = "Recent Files" + i;
		    Configuration.instance().set("Recent Files", recentFile, files[i].getAbsolutePath(), "Change recent file entry");
		}
	} // if

	// All done.

    } // _updateConfigWithRecentFileList

    /**
     * Initialize preferences.
     */
    private void _initializePreferences()
    {
	// Each entry is written only when missing, so values the user has changed survive restarts.
	Configuration config = Configuration.instance();
	if (config.get("Look and Feel", "LookAndFeel") == null)
	    config.set("Look and Feel", "LookAndFeel",
		LookAndFeel.getDefaultLookAndFeelInfo(), "Name for the look and feel to use for this application");

	// Initialize proxy prefs
	if (config.get("Proxy", "Proxy Set") == null)
	    config.set("Proxy", "Proxy Set", new Boolean(false), "Use Proxy?");
	else
	{
	    // On the first run only the default false is stored and no system property is set; on
	    // later runs the saved value is copied into "proxySet", and the cast expects a Boolean.
	    Boolean proxySet = (Boolean) config.get("Proxy", "Proxy Set");
	    java.util.Properties props = System.getProperties();
	    props.put("proxySet", proxySet.toString());
	}
	if (config.get("Proxy", "Proxy Host") == null)
	    config.set("Proxy", "Proxy Host", "", "Proxy Host:");
	else
	{
	    // A saved host is copied into the "proxyHost" system property; a missing one is stored as
	    // an empty string without setting the property.
	    String proxyHost = (String) config.get("Proxy", "Proxy Host");
	    java.util.Properties props = System.getProperties();
	    props.put("proxyHost", proxyHost);
	}
	if (config.get("Proxy", "Proxy Port") == null)
	    config.set("Proxy", "Proxy Port", "", "Proxy Port:");
	else
	{
	    // A saved port is copied into "proxyPort" as a string; the first run stores an empty
	    // default instead.
	    String proxyPort = (String) config.get("Proxy", "Proxy Port");
	    java.util.Properties props = System.getProperties();
	    props.put("proxyPort", proxyPort);
	}

	// The input directory defaults to the user's home; the merge output defaults to "output.kml"
	// there, for example home "/home/u" gives "/home/u/output.kml".
	if (config.get("Miscellaneous", "KML Input Dir") == null)
	    config.set("Miscellaneous", "KML Input Dir", System.getProperty("user.home"), "Default directory with KML files");
	if (config.get("Miscellaneous", "KML Output") == null)
	    config.set("Miscellaneous", "KML Output", System.getProperty("user.home") + System.getProperty("file.separator") + "output.kml", "Default output file for merged KML");

	// If "Marker Value 1" is missing, six default markers are stored under "Marker Value 0" to
	// "Marker Value 5", each a Pair of label and icon URL.
	if (config.get("Markers", "Marker Value " + "1") == null)
	{
	    // The post-increments give the first marker key 0 and the sixth key 5.
	    int i = 0;
	    config.set("Markers", "Marker Value " + i++, new Pair("Food", "http://www.example-software.example/Images/GMMarkers/iconfood.png"), "Edit Marker");
	    config.set("Markers", "Marker Value " + i++, new Pair("Shop", "http://www.example-software.example/Images/GMMarkers/iconshop.png"), "Edit Marker");
	    config.set("Markers", "Marker Value " + i++, new Pair("General", "http://www.example-software.example/Images/GMMarkers/icongeneral.png"), "Edit Marker");
	    config.set("Markers", "Marker Value " + i++, new Pair("Religion", "http://www.example-software.example/Images/GMMarkers/iconreligion.png"), "Edit Marker");
	    config.set("Markers", "Marker Value " + i++, new Pair("Hotel", "http://www.example-software.example/Images/GMMarkers/iconhotel.png"), "Edit Marker");
	    config.set("Markers", "Marker Value " + i++, new Pair("Musuem", "http://www.example-software.example/Images/GMMarkers/iconmuseum.png"), "Edit Marker");
	}

	// All done.

    } // _initializePreferences

    /** Adds an existing window to the Windows menu. */
    public void addToWindowMenu(WindowGetMenu container)
    {
	// Example with windows A and B open and C added: C's Window menu gets A and B, then A, B and C
	// each get C, so every window lists all windows, itself included.
	_windows.add(container);
	// Stops before the last element, which is the window just added; it receives its own entry in
	// the next loop.
	for (int i = 0; i < _windows.size() - 1; i++)
	{
	    WindowGetMenu win = (WindowGetMenu) _windows.elementAt(i);
	    container.getMenu().addMenuItem(2, -1, win.getTitle(), new _WindowMenuActionListener(win), null);
	} // for

	for (int i = 0; i < _windows.size(); i++)
	    ((WindowGetMenu) _windows.elementAt(i)).getMenu().addMenuItem(2, -1, container.getTitle(), new _WindowMenuActionListener(container), null);

	// The application bar also gets the new window's entry, keeping its Window menu in step with
	// the edit windows.
	_barMenu.addMenuItem(2, -1, container.getTitle(), new _WindowMenuActionListener(container), null);
	// New windows get a copy of the current recent file list.
	updateRecentFileMenus();

	// All done.

    } // addToWindowMenu

    /** Removes a closed window from the Windows menu. */
    public void removeFromWindowMenu(WindowGetMenu container)
    {
	// Rather than removing one entry, every Window menu is cleared and rebuilt from the remaining
	// list, so titles stay in _windows order.
	_windows.remove(container);
	for (int i = 0; i < _windows.size(); i++)
	    ((WindowGetMenu) _windows.elementAt(i)).getMenu().removeAllItems(2);
	_barMenu.removeAllItems(2);

	// Each remaining window gets an entry for every remaining window; with three windows that is
	// nine items in all.
	for (int i = 0; i < _windows.size(); i++)
	{
	    WindowGetMenu thisWindow = (WindowGetMenu) _windows.elementAt(i);
	    for (int j = 0; j < _windows.size(); j++)
	    {
		WindowGetMenu win = (WindowGetMenu) _windows.elementAt(j);
		thisWindow.getMenu().addMenuItem(2, -1, win.getTitle(), new _WindowMenuActionListener(win), null);
	    } // for
	} // for

	// The application bar is rebuilt with one entry per remaining window.
	for (int i = 0; i < _windows.size(); i++)
	{
	    WindowGetMenu thisWindow = (WindowGetMenu) _windows.elementAt(i);
	    _barMenu.addMenuItem(2, -1, thisWindow.getTitle(), new _WindowMenuActionListener(thisWindow), null);
	}
	updateRecentFileMenus();

	// All done.

    } // removeFromWindowMenu

    /** Create a new window to edit files. */
    public void openFile(File file) throws IOException
    {
	// The edit window is titled with the file's name only, not its path.
	EditFileDialog mine = new EditFileDialog(file.getName());
	// Every edit window gets a fresh menu bar of its own. That is why createMenuBar has to guard
	// against registering its listeners more than once. createMenuBar also makes the new bar the
	// application's, so the application's own bar is put back afterwards.
	MRJDefaultBarMenu applicationBar = _barMenu;
	mine.setParent(this, createMenuBar());
	_barMenu = applicationBar;
	// Showing or hiding the window updates every Window menu through the two methods above.
	mine.setWindowChangeListener(
	    new WindowChangeListener() {
		public void windowShown(WindowGetMenu container)
		{
		    addToWindowMenu(container);
		}

		public void windowHidden(WindowGetMenu container)
		{
		    removeFromWindowMenu(container);
		}
	    });
	mine.setFile(file);
	// pack fixes the window's size, which the screen edge checks below depend on.
	mine.pack();

	// Setup the mini window 'stack' range.
	if (_editBoxTopLeft == null)
	    _editBoxTopLeft = new Point(0, 20);
	else
	{
	    // Each new window cascades 10 pixels right and down; with a 400-pixel-wide window on a
	    // 1024-pixel screen, x runs 0, 10 and on up to 620, and the next step, 630, would pass the
	    // edge and resets to (0, 20).
	    _editBoxTopLeft.x += 10;
	    _editBoxTopLeft.y += 10;

	    // Check right and bottom side
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    if (_editBoxTopLeft.x + mine.getSize().width > mine.getToolkit().getScreenSize().width)
	    {
		_editBoxTopLeft.x = 0;
		_editBoxTopLeft.y = 20;
	    }
	    // The bottom edge check uses the same reset, so the cascade restarts at the top-left
	    // whichever edge is passed first.
	    if (_editBoxTopLeft.y + mine.getSize().height > mine.getToolkit().getScreenSize().height)
	    {
		_editBoxTopLeft.x = 0;
		_editBoxTopLeft.y = 20;
	    }

	} // else
	// The shared Point keeps its value across calls, so the next openFile continues the cascade
	// from here.
	mine.setLocation(_editBoxTopLeft);

	mine.setVisible(true);

	// All done.

    } // openFile

    //----------------------------------------------------------------------
    //  Private Class _ChangeMarkersMenuListener
    //----------------------------------------------------------------------

    private class _ChangeMarkersMenuListener implements ActionListener
    {
	public void actionPerformed(ActionEvent evt)
	{
	    try
	    {
		// The chooser is a shared singleton, so every setting is reset here; state from an earlier
		// dialog would otherwise carry over.
		JFileChooser chooser = FileChooserSingleton.instance();
		chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		chooser.setFileHidingEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setMultiSelectionEnabled(false);
		chooser.resetChoosableFileFilters();
		// The filter lists ".kml" and ".xml" files, while the all-files filter stays available.
		MultiExtensionFileFilter noextFilter = new MultiExtensionFileFilter();
		noextFilter.setDescription("KML Files");
		noextFilter.addExtension("kml");
		noextFilter.addExtension("xml");
		chooser.addChoosableFileFilter(noextFilter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setDialogTitle("Select KML File that needs timestamps");
		if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		{
		    File inFile = chooser.getSelectedFile();

		    // The same chooser is set up again for the output file, now as a save dialog.
		    chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		    chooser.setFileHidingEnabled(true);
		    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		    chooser.setAcceptAllFileFilterUsed(true);
		    chooser.setMultiSelectionEnabled(false);
		    chooser.resetChoosableFileFilters();
		    chooser.addChoosableFileFilter(noextFilter);
		    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		    chooser.setDialogTitle("Select KML File that will have timestamps added");
		    if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		    {
			File outFile = chooser.getSelectedFile();
			// ChangeMarkers receives _parent, which is null on a Mac; failures are only printed,
			// with no dialog.
			ChangeMarkers changeMarkers = new ChangeMarkers(_parent);
			changeMarkers.changeMarkers(inFile, outFile);
		    }
		} // if
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
	    }

	    // All do.

	} // actionPerformed

    } // _ChangeMarkersMenuListener

    //----------------------------------------------------------------------
    //  Private Class _TextEditorMenuListener
    //----------------------------------------------------------------------

    private class _TextEditorMenuListener implements ActionListener
    {
	public void actionPerformed(ActionEvent evt)
	{
	    try
	    {
		// Uses single selection, unlike the merge listener.
		JFileChooser chooser = FileChooserSingleton.instance();
		chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		chooser.setFileHidingEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setMultiSelectionEnabled(false);
		chooser.resetChoosableFileFilters();
		MultiExtensionFileFilter noextFilter = new MultiExtensionFileFilter();
		noextFilter.setDescription("KML Files");
		noextFilter.addExtension("kml");
		noextFilter.addExtension("xml");
		chooser.addChoosableFileFilter(noextFilter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setDialogTitle("Select KML File that needs timestamps");
		if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		{
		    File inFile = chooser.getSelectedFile();
		    // The file is added to the recent list before opening, so it stays listed even if
		    // openFile throws.
		    _recentMenu.addFileItem(inFile);
		    openFile(inFile);
		} // if
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
	    }

	    // All do.

	} // actionPerformed

    } // _TextEditorMenuListener

    //----------------------------------------------------------------------
    //  Private Class _TimestampMenuListener
    //----------------------------------------------------------------------

    private class _TimestampMenuListener implements ActionListener
    {
	public void actionPerformed(ActionEvent evt)
	{
	    try
	    {
		JFileChooser chooser = FileChooserSingleton.instance();
		chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		chooser.setFileHidingEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setMultiSelectionEnabled(false);
		chooser.resetChoosableFileFilters();
		MultiExtensionFileFilter noextFilter = new MultiExtensionFileFilter();
		noextFilter.setDescription("KML Files");
		noextFilter.addExtension("kml");
		noextFilter.addExtension("xml");
		chooser.addChoosableFileFilter(noextFilter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setDialogTitle("Select KML File that needs timestamps");
		// Cancelling either dialog ends the action without changes.
		if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		{
		    File inFile = chooser.getSelectedFile();

		    chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		    chooser.setFileHidingEnabled(true);
		    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		    chooser.setAcceptAllFileFilterUsed(true);
		    chooser.setMultiSelectionEnabled(false);
		    chooser.resetChoosableFileFilters();
		    chooser.addChoosableFileFilter(noextFilter);
		    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		    chooser.setDialogTitle("Select KML File that will have timestamps added");
		    if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		    {
			File outFile = chooser.getSelectedFile();
			// EditTimestamps reads inFile and writes outFile; any failure is printed and shown in
			// a dialog.
			EditTimestamps editTime = new EditTimestamps(_parent);
			editTime.addTimeframes(inFile, outFile);
		    }
		} // if
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
		DisplayException.instance().displayException(null, ex, "Failed to add timestamps");
	    }

	    // All do.

	} // actionPerformed

    } // _TimestampMenuListener

    //----------------------------------------------------------------------
    //  Private Class _MergeKMLFilesMenuListener
    //----------------------------------------------------------------------

    private class _MergeKMLFilesMenuListener implements ActionListener
    {
	public void actionPerformed(ActionEvent evt)
	{
	    try
	    {
		JFileChooser chooser = FileChooserSingleton.instance();
		chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Input Dir").toString()));
		chooser.setFileHidingEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);
		// Multi-selection lets several input files be picked in one dialog.
		chooser.setMultiSelectionEnabled(true);
		chooser.resetChoosableFileFilters();
		MultiExtensionFileFilter noextFilter = new MultiExtensionFileFilter();
		noextFilter.setDescription("KML Files");
		noextFilter.addExtension("kml");
		noextFilter.addExtension("xml");
		chooser.addChoosableFileFilter(noextFilter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setDialogTitle("Select KML Files to merge please");
		if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
		{
		    File[] files = chooser.getSelectedFiles();
		    // Merging needs at least two files; choosing only one ends the action silently.
		    if (files.length > 1)
		    {

			// The parent directory of the first selected file becomes the next default input
			// directory.
			Configuration.instance().set("Miscellaneous", "KML Input Dir", files[0].getParent(), "Default directory with KML files");

			// Now select the output file.
			chooser.setCurrentDirectory(new File(Configuration.instance().get("Miscellaneous", "KML Output").toString()));
			// The previous output file is preselected so the user can accept it directly.
			chooser.setSelectedFile(new File(Configuration.instance().get("Miscellaneous", "KML Output").toString()));
			chooser.setFileHidingEnabled(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setMultiSelectionEnabled(true);
			chooser.resetChoosableFileFilters();
			chooser.addChoosableFileFilter(noextFilter);
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setDialogTitle("Select file for the merged KML data");
			if (chooser.showDialog(null, null) == JFileChooser.APPROVE_OPTION)
			{
			    File savedOutFile = chooser.getSelectedFile();
			    // The output path is saved before merging, so it is kept even if the merge or
			    // write fails.
			    Configuration.instance().set("Miscellaneous", "KML Output", savedOutFile.getAbsolutePath(), "Default output file for merged KML");
			    // merge must run before write, which stores the merged data in the chosen file.
			    MergeKMLFiles merge = new MergeKMLFiles(files);
			    merge.merge();
			    merge.write(savedOutFile);
			}
		    } // if
		} // if
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
		DisplayException.instance().displayException(null, ex, "Failed to merge KML files");
	    }

	    // All do.

	} // actionPerformed

    } // _MergeKMLFilesMenuListener

    //----------------------------------------------------------------------
    //  Private Class _UpdateLookAndFeel
    //----------------------------------------------------------------------

    private class _UpdateLookAndFeel implements DoneListener
    {
	/** DoneListener interface:  complete.*/
	public void complete()
	{
	    try
	    {
		// Called when the preference editor is done; re-reads the chosen look and feel and applies
		// it by class name.
		LookAndFeelInfo lookandfeel = (LookAndFeelInfo) Configuration.instance().get("Look and Feel", "LookAndFeel");
		if (lookandfeel != null)
		    LookAndFeel.pickLookAndFeel(lookandfeel.getClassName());
		// On a Mac _parent is null, so only the look and feel is switched; otherwise the frame's
		// components are refreshed and resized.
		if (_parent != null)
		{
		    SwingUtilities.updateComponentTreeUI(_parent);
		    _parent.pack();
		}
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
	    }

	    // All done.

	} // complete

    } // _UpdateLookAndFeel

    //----------------------------------------------------------------------
    //  Private Class _WindowMenuActionListener
    //----------------------------------------------------------------------

    private class _WindowMenuActionListener implements ActionListener
    {
	private WindowGetMenu _container = null;

	public _WindowMenuActionListener(WindowGetMenu container)
	{
	    // Keeps the window this Window menu entry belongs to.
	    _container = container;
	}

	public void actionPerformed(ActionEvent evt)
	{
	    // Choosing the entry brings that window to the front.
	    _container.toFront();

	} // actionPerformed

    } // _WindowMenuActionListener

    //----------------------------------------------------------------------
    //  Private Class _MyMenuCreationListener
    //----------------------------------------------------------------------

    private class _MyMenuCreationListener implements MenuCreationListener
    {
	private MRJDefaultBarMenu _menu = null;

	public _MyMenuCreationListener(MRJDefaultBarMenu menu)
	{
	    _menu = menu;
	}

	/**
	 * For menu ID 2 it adds a "Window" menu to the bar, passing 2, and returns 3; every other ID
	 * returns -1.
	 */
	public int aboutToCreate(int menuID)
	{
	    int numItems = -1;
	    if (menuID == 2)
	    {
		numItems = 3;
		_menu.addMenu("Window", numItems - 1);
	    }
	    return numItems;

	} // aboutToCreate

    } // _MyMenuCreationListener

    //----------------------------------------------------------------------
    //  Private Class _HelpListener
    //----------------------------------------------------------------------

    private class _HelpListener implements ActionListener
    {
	public void actionPerformed(ActionEvent evt)
	{
	    // Shows the shared help display through its singleton.
	    Help.instance().displayHelp();
	}
    } // _HelpListener

} // class KmlEditor
