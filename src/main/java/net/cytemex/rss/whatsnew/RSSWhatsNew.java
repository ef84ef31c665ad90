package net.cytemex.rss.whatsnew;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.DoneListener;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.FontCustomTopicListener;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.utility.IconLoader;
import net.cytemex.utility.MultiExtensionFileFilter;
import net.roydesign.app.Application;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

/**
 * Swing front end: loads saved settings into an RSSWhatsNewData model, shows RSSWhatsNewView, and
 * writes the model back to the configuration on quit.
 */
public class RSSWhatsNew extends Application implements ConfigurationConstants, BuildAndVersionNumber {
	public static String PROGRAM_NAME = "RSS What's New?";
	private static boolean _isMacOS = false;
	
	private static final String _ICON = "/net/cytemex/rss/whatsnew/RSSWhatsNew.gif";
	private static final String _PROGRAM_NAME = "RSSWhatsNew";
	private boolean _firstTime = true;
	private MRJDefaultBarMenu _barMenu = null;
	private JFrame _mainFrame = null;
	private RSSWhatsNewView _view = null;
	
	/**
	 * Create a new RSS What's New UI
	 * @param args c.l. args.
	 */
	public RSSWhatsNew(String[] args) {
		// The menu bar names its About item after the application.
		setName(_PROGRAM_NAME);
		// Any exception during startup is reported in a dialog with no parent frame, because
		// _mainFrame may not exist yet.
		try {
			//-- Initialize configuration
			_initializePreferences();
			
			//-- Set preferences
			UIManager.LookAndFeelInfo lf = 
				(UIManager.LookAndFeelInfo) Configuration.instance().get("Look and Feel","LookAndFeel");
			if (lf != null) {
				// The look and feel must be picked before any frame or menu is built, or those
				// components keep the previous look.
				LookAndFeel.pickLookAndFeel(lf.getClassName());
			}
			
			//-- Only treat the platform as a Mac when a Mac look and feel is in use
			String lookAndFeelID = UIManager.getLookAndFeel().getID();
			// _isMacOS is set in main only when the mrj.version property exists, so this can only
			// clear it, never set it; a Mac running a non-Mac look and feel is treated like any
			// other platform.
			if (!lookAndFeelID.equals("Mac") && !lookAndFeelID.equals("Aqua") && _isMacOS) {
				_isMacOS = false;
			}
			
			addOpenApplicationListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					System.out.println("Open application");
				}
			});
			
			//-- Create main menu
			createMenuBar();
			
			//-- Setup main UI frame
			_setupJFrame();
			
			// The model starts from RSSWhatsNewData defaults (size 10) and is overwritten only by
			// settings that are present.
			RSSWhatsNewData model = new RSSWhatsNewData();
			_loadModelFromPreferences(model);
			
			//-- Create main panel
			_view = new RSSWhatsNewView(_mainFrame, model);
			// _setupJFrame must run first; it creates _mainFrame, sets the BorderLayout and
			// installs the menu bar built just above.
			_mainFrame.getContentPane().add(_view.getPanel(), BorderLayout.CENTER);
			
			_mainFrame.pack();
			_mainFrame.show();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			DisplayException.instance().displayException(null, ex, "Failure staring RSS What's New?");
		}
	}
	
	/**
	 * Start up the program
	 * @param args Command line arguments, unused
	 */
	public static void main(String args[]) {
		try {
			//-- On Mac OS, set the system properties for the screen menu bar,
			//   the grow box and the application name before any UI is created
			if (System.getProperty("mrj.version") != null) {
				_isMacOS = true;
			
				// These properties only take effect if set before the first AWT or Swing class is
				// initialised, which is why they are set before the constructor runs.
				System.setProperty("com.apple.macos.useScreenMenuBar", "true");
				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("apple.awt.showGrowBox", "true");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", 
								   PROGRAM_NAME);
			}
			
			//-- Start up the program
			new RSSWhatsNew(args);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Do anything and everything that has to happen before we quit
	 */
	public void quit() {
		// Pull pending edits from the view into the model before it is saved; otherwise the last
		// changes in the panel are lost. An item count that is not a number keeps the saved one.
		try {
			_view.updateModel();
		} catch (NumberFormatException e) {
		}
		_loadPreferencesFromModel(_view.getModel());
		// Ends the process, so nothing placed after this call runs.
		System.exit(0);
	}
	
	/**
	 * Handle the logic for the menu bar
	 * @return the menu bar built
	 */
	public MRJDefaultBarMenu createMenuBar() {
		_barMenu = new MRJDefaultBarMenu(this);
		try {
			//-- Any failure here is caught in this catch block
			_barMenu.initialize();
			
			//-- Register the listeners only once on a Mac, always elsewhere
			if ((_isMacOS && _firstTime) || (!_isMacOS)) {
				//-- Preferences
				_barMenu.addOptionsListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						Configuration.instance().edit(null,PROGRAM_NAME + ": Edit Preferences");
					}
				});
				
				//-- Quit
				_barMenu.addQuitListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						quit();
					}
				});
				
				//-- About
				_barMenu.addAboutListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						StandardMacAboutFrame aboutFrame = new StandardMacAboutFrame("JNLP File Editor","0.1");

						aboutFrame.setApplicationIcon(UIManager.getIcon("OptionPane.informationIcon"));
						aboutFrame.setApplicationIcon(IconLoader.loadIcon("/net/cytemex/rss/whatsnew/icons/RSSWhatsNew.gif"));
						aboutFrame.setBuildVersion("0");
						aboutFrame.setCopyright("Copyright 2005, Jane Doe, Example Works");
						aboutFrame.setCredits("<html><body>RSS What's New<br><a href=\"http://www.example.example/WebStart/\">http://www.example.example/WebStart</a><br><br><b>Design &amp; Engineering</b><br>Jane Doe<br><a href=\"mailto:jane.doe@mail.example\">jane.doe@mail.example</a></body></html>", "text/html");
						aboutFrame.setHyperlinkListener(new HyperlinkListener() {
							public void hyperlinkUpdate(HyperlinkEvent evt) {
								if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
									try {
										MRJAdapter.openURL(evt.getURL().toString());
									}
									catch(Exception ex) {
										ex.printStackTrace();
									}
								}
							}
						});
						aboutFrame.show();
					}
				});
				
				// Cleared only after all three listeners are added; if one of them throws, the
				// next call registers them again.
				_firstTime = false;
			}
			
			//-- Online Help
			_barMenu.addMenuItem(0,0,
								 "Online Documentation",new _HelpListener(),null);

		} 
		catch(Exception ex) {
			ex.printStackTrace();
			DisplayException.instance()
				.displayException(null, ex, "Failed to initialize MRJ Adapter");
		}
		
		// May be returned only partly set up if initialize or a listener registration threw.
		return _barMenu;
	}	
	/**
	 * Load the model from the preferences
	 * @param model the data for the model
	 */
	private void _loadModelFromPreferences(RSSWhatsNewData model) {
		Configuration config = Configuration.instance();
		// The key ends with a trailing space; the same spelling is used when saving, so both must
		// change together.
		if (config.get("Recent Settings", "Recent Settings RSS File ") != null) {
			model.setRssFileName((String) config.get("Recent Settings","Recent Settings RSS File "));
		}
		if (config.get("Recent Settings","Recent Settings Base Directory") != null) {
			model.setBaseDirectory((String) config.get("Recent Settings","Recent Settings Base Directory"));
		}
		if (config.get("Recent Settings","Recent Settings Base URL") != null) {
			model.setBaseURL((String) config.get("Recent Settings","Recent Settings Base URL"));
		}
		if (config.get("Recent Settings","Recent Settings Size") != null) {
			// A stored size that is not an integer throws NumberFormatException, which the
			// constructor's catch reports.
			model.setSize(Integer.parseInt((String) config.get("Recent Settings","Recent Settings Size")));
		}
	}
	
	private void _loadPreferencesFromModel(RSSWhatsNewData model) {
		Configuration config = Configuration.instance();
		if (model.getRssFileName() != null) {
			config.set("Recent Settings","Recent Settings RSS File ",
					   model.getRssFileName(),"Enter an RSS file for output");
		}
		if (model.getBaseDirectory() != null) {
			config.set("Recent Settings","Recent Settings Base Directory",
					   model.getBaseDirectory(),"Enter a base local directory with web files inside it");
		}
		if (model.getBaseURL() != null) {
			config.set("Recent Settings","Recent Settings Base URL",
					   model.getBaseURL(),"Enter the base URL");
		}
		// A size of zero or less is never saved, so the previously stored size is kept.
		if (model.getSize() > 0) {
			config.set("Recent Settings","Recent Settings Size",
					   String.valueOf(model.getSize()),"Enter the number of items for the RSS feed");
		}
	}
	
	/**
	 * Grab previously saved preferences and make sure the right 
	 * properties have been set
	 */
	private void _initializePreferences() {
		//-- Set up configuration
		Configuration config = Configuration.instance();
		EditConfiguration editConfig = EditConfiguration.instance();
		config.setProgramName(_PROGRAM_NAME);
		// Handlers and topic listeners are registered before any default value is read or written
		// below.
		config.addHandler(new LookAndFeelConfigurationItemHandler());
		config.addHandler(new FontConfigurationItemHandler());
		config.addHandler(new FileExtensionConfigurationItemHandler());
		
		//-- Create configuration objects
		LookAndFeelCustomTopicListener lnfListener=new LookAndFeelCustomTopicListener();
		editConfig.addCustomTopicListener(lnfListener);
		editConfig.addDoneListener(lnfListener);
		// Added after the look-and-feel topic listener, so it runs once that listener has stored
		// the new choice.
		editConfig.addDoneListener(new _UpdateLookAndFeel());
		
		FontCustomTopicListener fontListener=new FontCustomTopicListener();
		editConfig.addCustomTopicListener(fontListener);
		editConfig.addDoneListener(fontListener);
		
		FileExtensionTopicListener fileExtensionListener = new FileExtensionTopicListener();
		editConfig.addCustomTopicListener(fileExtensionListener);
		editConfig.addDoneListener(fileExtensionListener);
		
		//-- Set up default configuration items
		if (config.get("Look and Feel","LookAndFeel") == null) {
			config.set("Look and Feel","LookAndFeel",LookAndFeel.getDefaultLookAndFeelInfo(),
					   "Name for the look and feel to use for this application");
		}
		if (config.get("Font","FONT") == null) {
			Font font = (new JLabel()).getFont();
		    config.set("Font","FONT",new Font(font.getName(),font.getStyle(),12),
			           "Font information");
			font = null;
		}
		
		//-- Grab the state of having or not having Proxy information
		if (config.get("Proxy","Proxy Set") == null) {
			config.set("Proxy","Proxy Set",new Boolean(false),
					   "Use Proxy?");
		}
		else {
			Boolean b = (Boolean) config.get("Proxy","Proxy Set");
			System.getProperties().put("proxySet",b.toString());
		}
		
		//-- Proxy host
		if (config.get("Proxy","Proxy Host") == null) {
			config.set("Proxy","Proxy Host","",
					   "Proxy Host:");
		}
		else {
			String s = (String) config.get("Proxy","Proxy Host");
			System.getProperties().put("proxyHost",s);
		}
		
		//-- Proxy port
		if (config.get("Proxy","Proxy Port") == null) {
			config.set("Proxy","Proxy Port","",
					   "Proxy Port:");
		}
		else {
			String s = (String) config.get("Proxy","Proxy Port");
			System.getProperties().put("proxyPort",s);
		}
		
		
		//-- File extensions
		if (config.get("File Extensions","File Extension") == null) {
			// Upper- and lower-case forms are both listed, matching the default built in
			// RSSWhatsNewBatch.
			MultiExtensionFileFilter filter = new MultiExtensionFileFilter();
			filter.addExtension("html");
			filter.addExtension("htm");
			filter.addExtension("HTML");
			filter.addExtension("HTM");
			
			config.set("File Extensions","File Extension",filter,
					   "Enter a file extension to process");
		}
	}
	
	/**
	 * Configure the main frame of the application
	 */
	private void _setupJFrame() {
		//-- Config main frame
		_mainFrame = new JFrame();
		_mainFrame.setIconImage(new ImageIcon(getClass().getResource(_ICON)).getImage());
		JOptionPane.setRootFrame(_mainFrame);
		// Closing is routed through the adapter: windowClosing disposes the frame, and the
		// resulting windowClosed calls quit, which saves settings and exits.
		_mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Help.instance().setHelpForFrame(_mainFrame);
		
		WindowAdapter adapter = new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				_mainFrame.dispose();
			}
			
			public void windowClosed(WindowEvent evt) {
				quit();
			}
		};
		_mainFrame.addWindowListener(adapter);
		_mainFrame.setTitle(PROGRAM_NAME);
		
		//-- Menu Bar
		_mainFrame.setJMenuBar(_barMenu.getMenuBar());
		
		//-- Layout
		_mainFrame.getContentPane().setLayout(new BorderLayout());
	}
	
	/**
	 * Implement the DoneListener interface for the Look and Feel class
	 */
	private class _UpdateLookAndFeel implements DoneListener {
		/**
		 * Runs when preference editing finishes: reapplies the chosen look and feel and refreshes
		 * the existing frame so it takes effect without a restart.
		 */
		public void complete() {
			//-- Set preferences
			try {
				UIManager.LookAndFeelInfo info = (UIManager.LookAndFeelInfo) 
					Configuration.instance().get("Look and Feel","LookAndFeel");
				if (info != null) {
					LookAndFeel.pickLookAndFeel(info.getClassName());
				}
				
				if (_mainFrame != null) {
					SwingUtilities.updateComponentTreeUI(_mainFrame);
					_mainFrame.pack();
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Handle the display of help if it's ever requested
	 */
	private class _HelpListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			try {
				Help.instance().displayHelp();
			}
			catch(Exception ex) {
				ex.printStackTrace();
				DisplayException.instance().displayException(null, ex, "Problem creating help");
			}
		}
	}
}
