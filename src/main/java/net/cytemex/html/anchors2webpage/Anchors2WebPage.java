/*
 * Runs a Swing tool that gathers HTML files into a list, pulls the named anchors out of each one,
 * and writes an HTML fragment linking to those anchors. main detects Mac OS through the
 * mrj.version property, sets the screen-menu-bar properties, applies any stored look and feel, and
 * registers a listener that collects files from open-document events into a static vector. The
 * constructor seeds preferences, builds the menu bar and chooses the frame arrangement from the
 * static _isMacOS flag, then lays out the main window. The process button parses every listed file
 * with HTMLFileAnchors and prints one paragraph per file, followed by one link per anchor.
 */
package net.cytemex.html.anchors2webpage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.DoneListener;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.MultiExtensionFileFilter;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.utility.IconLoader;
import net.roydesign.app.Application;
import net.roydesign.event.ApplicationEvent;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

/**
 * Anchors2WebPage: extracts anchor from HTML files to create a navigable file of anchors.
 */
public class Anchors2WebPage extends Application implements ConfigurationConstants
  {
	  /**
	   * The parent frame.
	   */
    private JFrame _parent = null;
	  /**
	   * Menu bar.
	   */
    private MRJDefaultBarMenu _barMenu = null;
    /**
     * Holds the last input file directory.
     */
    private File _startingInputDir = null;
    /**
     * The list model.
     */
    private DefaultListModel _listModel = null;
    /**
     * Input list.
     */
    private JList _inputList = null;
    /**
     * Output file selector.
     */
    private TextWithFileBrowser _outputSelector;
    
    /**
     * Files handed to the application through open-document events.
     */
    private static Vector _initialFiles = null;
    /**
     * True if it seems that this is Mac OS.
     */
    private static boolean _isMacOS = false;
    /**
	   * If we are on Mac OS, ensure enabling of menu items occurs only the first time.
	   */
	  private static boolean _firstTime = true;
    
    /**
     * Program icon.
     */
    private static final String _ICON = "/net/cytemex/delicious/DeliciousBookmarks.gif";
    /**
     * Program name.
     */
    private static final String _PROGRAM_NAME = "Anchors2WebPage";
    /**
     * Build number.
     */
    private static final String _BUILD_NUMBER = "1";
    /**
     * Version number.
     */
    private static final String _VERSION_NUMBER = "1.0.0";

    /**
     * CTOR.
     *
     * @param args Command line arguments.
     */
    public Anchors2WebPage(String[] args)
    {
    	setName(_PROGRAM_NAME);
    	try
    		{
    		  // The handler that reads a stored look and feel is registered first.
        	Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());
    		  // Pull information from previous state, if available, and use it to initialize our runtime.
        UIManager.LookAndFeelInfo lafInfo = (UIManager.LookAndFeelInfo)Configuration.instance().
        				get("Look and Feel", "LookAndFeel");
        // Only the look-and-feel call is conditional; the listener registration below always runs,
        // whatever the indentation suggests.
        if (lafInfo != null)
        	LookAndFeel.pickLookAndFeelByName(lafInfo.getClassName());
        	LookAndFeelCustomTopicListener lnfCTL = new LookAndFeelCustomTopicListener();
        	EditConfiguration.instance().addCustomTopicListener(lnfCTL);
        	EditConfiguration.instance().addDoneListener(lnfCTL);
        	EditConfiguration.instance().addDoneListener(new _UpdateLookAndFeel());
        	// Defaults are stored only after the look and feel was read above. On a first run, the
        	// default look and feel written here is not applied until the next start or until a
        	// preferences edit completes.
        	_initializePreferences();
        	// Mac mode survives only when the active look and feel reports the ID Mac or Aqua.
        	// With any other look and feel, the conventional frame with its own menu bar is used,
        	// even on Mac OS.
        	String laf = UIManager.getLookAndFeel().getID();
					if (laf.equals("Mac") == false && laf.equals("Aqua") == false && _isMacOS == true)
								_isMacOS = false;
					// createMenuBar reads _isMacOS, so it is called only after the check above may
					// have cleared the flag.
					createMenuBar();
        	}
        catch (Exception e)
        	{
        	// A startup failure is reported but does not stop construction, so the frame setup
        	// below still runs.
        	e.printStackTrace();
					DisplayException.instance().displayException(null, e, "Something bad happened during startup");
        	}
        	
      if (_isMacOS == false)
      	{
      	  // Not on Mac OS: use a conventional frame carrying its own menu bar.
      	JFrame frame = new JFrame();
      	// The icon is read from the classpath resource at the absolute path held in _ICON.
      	frame.setIconImage(new ImageIcon(getClass().getResource(_ICON)).getImage());

      	frame.getContentPane().setLayout(new BorderLayout());
				frame.setJMenuBar(_barMenu.getMenuBar());
				frame.setTitle(_PROGRAM_NAME);
				
				_parent = frame;
        // JOptionPane dialogs opened without an explicit parent use this frame as their root
        // frame.
        JOptionPane.setRootFrame(_parent);
				// This pack sizes the still-empty frame; _createMainWindow adds the content and
				// packs again.
				frame.pack();
				frame.setVisible(true);
      	}
      else
      	{
      	  // We must be on MAC OS with the frame-less menu mode in place.  Create a menu bar interface
      	  // not associated with a specific frame.
				setFramelessJMenuBar(_barMenu.getMenuBar());
				new JFrame();
				// This frame holds the same menu bar and becomes _parent, but it is not shown
				// here. _createMainWindow later fills it and makes it visible.
				JFrame dummy = new JFrame();
				dummy.setJMenuBar(_barMenu.getMenuBar());
				dummy.getContentPane().setLayout(new BorderLayout());
				dummy.setTitle(_PROGRAM_NAME);
				
				_parent = dummy;
        JOptionPane.setRootFrame(_parent);
      	}
      	
      
      // Both branches above assign _parent, so this listener is always attached, and closing the
      // window exits through quit.
      if (_parent != null)
      	{
        WindowAdapter windowClose = new WindowAdapter()
        		{
        		public void windowClosing(WindowEvent e)
        			{
              quit();
        			}
        		};
        _parent.addWindowListener(windowClose);
      	}
			_createMainWindow();
        }
   
   /**
    * Quit.
    */
   public void quit()
   	{
		// Exits the JVM with status 0 without prompting; the Quit menu item and the window close
		// both end here.
		System.exit(0);
   	}
   
   /**
    * Create a menu bar that either attaches to the frame above us, or if that isn't yet available, creates
    * a menu bar suitable for use if no frames are present.
    */
   public MRJDefaultBarMenu createMenuBar()
   	{
     // Each call builds a new menu object and stores it in _barMenu, and the constructor then
     // takes its menu bar from this field.
     _barMenu = new MRJDefaultBarMenu(this);
      try
        {
        _barMenu.initialize();
        // On Mac OS, the options, quit and about listeners are added only on the first call,
        // guarded by the static _firstTime flag; elsewhere they are added on every call. The help
        // item below is added on every call.
        if ((_isMacOS == true && _firstTime == true) || _isMacOS == false)
        	{
          _barMenu.addOptionsListener(new ActionListener()
          		{
          	  public void actionPerformed(ActionEvent e)
          	  	{
                // Opens the preferences editor; when editing is done, the done listeners
                // registered in the constructor reapply the look and feel.
                Configuration.instance().edit(null, _PROGRAM_NAME + ": Edit Preferences");
          	  	}
          		});
          _barMenu.addQuitListener(new ActionListener()
          		{
          		public void actionPerformed(ActionEvent e)
          		  {
                quit();
          		  }
          		});
          _barMenu.addAboutListener(new ActionListener()
          		{
          		public void actionPerformed(ActionEvent e)
          		   // About Frame
          		  {
                // A new about dialog is created each time this menu item is chosen.
                StandardMacAboutFrame aboutDialog = new StandardMacAboutFrame("del.icio.us Bookmarks", _VERSION_NUMBER);
                aboutDialog.setApplicationIcon(UIManager.getIcon("OptionPane.informationIcon"));
                aboutDialog.setApplicationIcon(IconLoader.loadIcon(_ICON));
                aboutDialog.setBuildVersion(_BUILD_NUMBER);
                aboutDialog.setCopyright("Copyright 2007, Alex Sample, Example Works");
                aboutDialog.setCredits("<html><body>Anchor2WebPage<br>" +
                                           "<a href=\"http://downloads.example/WebStart/\">http://downloads.example/WebStart</a>" +
                                           "<br><br><b>Design &amp; Engineering</b>" +
                                         "<br>Alex Sample<br><a href=\"mailto:author@mail.example\">author@mail.example" +
                                       "</a></body></html>",
                                      "text/html");
                aboutDialog.setHyperlinkListener(new HyperlinkListener()
                		{
                		public void hyperlinkUpdate(HyperlinkEvent e)
                			{
                		  // Only activation opens a link; hover enter and exit events are ignored.
                		  if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                		   	{
                		 	  try
                		   	  {
                		   	  // The link's URL is handed to the platform opener, and any failure
                		   	  // is only printed.
                		   	  MRJAdapter.openURL(e.getURL().toString());
                		   	  }
                		   	catch (Exception ex)
                		   	  {
                		   	  ex.printStackTrace();
                		   	  }
                		   	}
                			}
                		});
                aboutDialog.setVisible(true);
          		  }
          		});
        	_firstTime = false;
        	}
          
        // Inserts the documentation item at the first position of the first menu; choosing it
        // shows the help overview through the Help singleton.
        _barMenu.addMenuItem(0, 0, "Online Documentation", new _HelpListener(), null);
        }
      catch (Exception e)
        {
        e.printStackTrace();
        DisplayException.instance().displayException(null, e, "Failed to initialize MRJ Adapter");
        }

    return _barMenu;
   	}
   
   /**
    * Main line.
    *
    * @param args Command line arguments
    */
  public static void main(String[] args)
  	{
  	try
      {
  	  // Detect Mac OS through the MRJ version property.
  	  if (System.getProperty("mrj.version") != null)
  	  	{
  	    _isMacOS = true;
  	  	// These system properties are set before any Swing component exists, because the screen
  	  	// menu bar and application menu name are read when the first components are created.
  	  	System.setProperty("com.apple.macos.useScreenMenuBar", "true");
  	  	System.setProperty("apple.laf.useScreenMenuBar", "true");
  	  	System.setProperty("apple.awt.showGrowBox", "true");
  	  	System.setProperty("com.apple.mrj.application.apple.menu.about.name", _PROGRAM_NAME);
  	  	}
      
      // The configuration gets the program name before the first lookup below.
      Configuration.instance().setProgramName(_PROGRAM_NAME);

        // Pull information from previous state, if available.
      UIManager.LookAndFeelInfo lafInfo = (UIManager.LookAndFeelInfo)Configuration.instance().
          				get("Look and Feel", "LookAndFeel");
      if (lafInfo != null)
      	LookAndFeel.pickLookAndFeelByName(lafInfo.getClassName());

        // Collect the documents the system asks us to open.
      MRJAdapter.addOpenDocumentListener(new ActionListener()
      	{
        public void actionPerformed(ActionEvent e)
          {
          try
          	{
            // The vector is created on the first open-document event, so it stays null when none
            // arrive.
            if (_initialFiles == null)
            	_initialFiles = new Vector();
            // The event is cast to ApplicationEvent to reach its file. A failed cast or any other
            // error is shown in a dialog instead of being thrown.
            _initialFiles.add(((ApplicationEvent)e).getFile());
            }
          catch (Exception ex)
          	{
          	DisplayException.instance().displayException(null, ex, "Problem opening document file");
          	}
          }
      	});
      // All setup happens in the constructor; the instance is not stored, and the frames and their
      // listeners keep the program alive.
      new Anchors2WebPage(args);
  	  }
  	catch (Exception e)
  	  {
  	  // Errors that escape startup in main are only printed.
  	  e.printStackTrace();
  	  }
  	}

    /**
     * This method is a utility routine that forces consistency in the set of preferences used by this program.
     */
    private void _initializePreferences()
    {
      Configuration cfg = Configuration.instance();
      // Each preference gets a default only when it is absent, so a value saved earlier is kept.
      if (cfg.get("Look and Feel", "LookAndFeel") == null)
        {
        cfg.set("Look and Feel",
        				"LookAndFeel",
                LookAndFeel.getDefaultLookAndFeelInfo(),
                "Name for the look and feel to use for this application");
        }

      if (cfg.get("Font", "FONT") == null)
        {
        // A fresh JLabel supplies the current look and feel's default font name and style; only
        // the size is forced to 12 points.
        Font font = (new JLabel()).getFont();
        cfg.set("Font", "FONT", new Font(font.getName(), font.getStyle(), 12),
                "Font information");
        font = null;
        }
        
      if (cfg.get(OUTPUT_FILE_TOPIC, OUTPUT_FILE_NAME) == null)
      	cfg.set(OUTPUT_FILE_TOPIC, OUTPUT_FILE_NAME, "",
                OUTPUT_FILE_NAME_PROMPT);
    }
    
    /**
     * Create the main window.
     */
    private void _createMainWindow() 
    	{
    	// The content goes into _parent, which is either the visible frame or the Mac menu-bar
    	// frame set up in the constructor.
    	JFrame frame = _parent;
  		GridBagLayout gridBag = new GridBagLayout();
  		// One constraints object is reused. Every field that matters is reset before each
  		// setConstraints call, and that call stores a copy, so later changes do not affect
  		// components already placed.
  		GridBagConstraints c = new GridBagConstraints();
  		
  		JPanel panel = new JPanel(gridBag);
  		JPanel listPanel = new JPanel(gridBag);
  		
  		_listModel = new DefaultListModel();
  		_inputList = new JList(_listModel);
  		JScrollPane inputPane = new JScrollPane(_inputList);
  		c.gridx = 0; c.gridy = 0;
  		c.weightx = 1.0; c.weighty = 1.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.BOTH;
  		// The list spans four rows in column 0, so the three buttons stacked in column 1 sit
  		// beside it while the list takes all extra space.
  		c.gridwidth = 1; c.gridheight = 4;
  		gridBag.setConstraints(inputPane, c);
  		listPanel.add(inputPane);
  		
  		JButton browseButton = new JButton("Browse...");
  		browseButton.addActionListener(new ActionListener()
  			{
  			public void actionPerformed(ActionEvent e) 
  				{
  				JFileChooser chooser = FileChooserSingleton.instance();
  				if (_startingInputDir != null)
  						chooser.setCurrentDirectory(_startingInputDir);
  				// Multi-selection and an htm/html filter are set each time the dialog opens, on
  				// the chooser returned by FileChooserSingleton.
  				chooser.setMultiSelectionEnabled(true);
  				MultiExtensionFileFilter filter = new MultiExtensionFileFilter("HTML files");
  				filter.addExtension("htm");
  				filter.addExtension("html");
          chooser.setFileFilter(filter);
  				if (chooser.showOpenDialog(_parent) == JFileChooser.APPROVE_OPTION)
  					{
  					// The directory is remembered only when the dialog is approved, so the next
  					// browse starts there.
  					_startingInputDir = chooser.getCurrentDirectory();
            File[] selectedFiles = chooser.getSelectedFiles();
            for (int i = 0; i < selectedFiles.length; i++)
            	{
            	// Files are appended without a duplicate check, so a file chosen twice appears
            	// twice and is processed twice.
            	_listModel.addElement(selectedFiles[i]);
            	}
  					}
  				}
  			});
  		c.gridx = 1; c.gridy = 0;
  		c.weightx = 0.0; c.weighty = 0.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.NONE;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(browseButton, c);
  		listPanel.add(browseButton);
  		
  		JButton removeButton = new JButton("Remove");
  		removeButton.addActionListener(new ActionListener()
  			{
  			public void actionPerformed(ActionEvent e) 
  				{
  				if (_inputList.isSelectionEmpty() == false)
  					{
						// The selected values are captured before any removal, because removing
						// entries shifts the indices. removeElement drops the first model entry
						// equal to each value.
						Object[] selected = _inputList.getSelectedValues();
						for (int i = 0; i < selected.length; i++)
							{
							_listModel.removeElement(selected[i]);
							}
  					}
  				}
  			});
  		c.gridx = 1; c.gridy = 1;
  		c.weightx = 0.0; c.weighty = 0.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.NONE;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(removeButton, c);
  		listPanel.add(removeButton);
  		
  		JButton removeAllButton = new JButton("Remove all");
  		removeAllButton.addActionListener(new ActionListener()
  			{
  			public void actionPerformed(ActionEvent e) 
  				{
          _listModel.removeAllElements();
  				}
  			});
  		c.gridx = 1; c.gridy = 2;
  		c.weightx = 0.0; c.weighty = 0.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.NONE;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(removeAllButton, c);
  		listPanel.add(removeAllButton);
  		
  		// listPanel takes all extra space in the outer panel, while the output selector below
  		// stretches only horizontally.
  		c.gridx = 0; c.gridy = 0;
  		c.weightx = 1.0; c.weighty = 1.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.BOTH;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(listPanel, c);
  		panel.add(listPanel);

  		_outputSelector = new TextWithFileBrowser("Output HTML file: ");
  		_outputSelector.setDialogType(JFileChooser.SAVE_DIALOG);
  		c.gridx = 0; c.gridy = 1;
  		c.weightx = 1.0; c.weighty = 0.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.HORIZONTAL;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(_outputSelector, c);
  		panel.add(_outputSelector);

  		JButton goButton = new JButton("Process files");
  		goButton.addActionListener(new ActionListener()
  			{
  			public void actionPerformed(ActionEvent e) 
  				{
          try
          	{
            PrintStream ps = System.out;
            // Output goes to standard output unless a file name has been entered. In that case,
            // the FileOutputStream replaces any existing file.
            if (_outputSelector.isTextAreaEmpty() == false)
            	{
              ps = new PrintStream(new FileOutputStream(_outputSelector.getFile()));
            	}
            	
            Vector file2AnchorList = new Vector();
            
            // Each file is parsed on its own; a file that fails is reported and left out, and the
            // loop goes on with the rest.
            for (int i = 0; i < _listModel.getSize(); i++)
            	{
              HTMLFileAnchors f2a = new HTMLFileAnchors((File)_listModel.getElementAt(i));
              try
              	{
                f2a.process();
                file2AnchorList.add(f2a);
                }
              catch (Exception ex)
              	{
              	ex.printStackTrace();
								DisplayException.instance().displayException(_parent, ex, "Failed to process named anchors");
              	}
            	}
            
            for (int i = 0; i < file2AnchorList.size(); i++)
            	{
              HTMLFileAnchors f2a = (HTMLFileAnchors)file2AnchorList.elementAt(i);
              // For a file page.html with anchors intro and end, this writes a paragraph holding
              // page.html, then a link to page.html#intro with the text intro and a link to
              // page.html#end with the text end. getURL returns only the file name, so the links
              // resolve relative to the directory of the output page.
              ps.println("<p>" + f2a.getName() + "</p>");
              for (int j = 0; j < f2a.getAnchorList().size(); j++)
              	{
                String anchorStr = (String)f2a.getAnchorList().elementAt(j);
              	ps.println("<a href=\"" + f2a.getURL() + "#" + anchorStr + "\">" + anchorStr + "</a>");
              	}
            	}
            
            // Standard output is left open; only a stream opened on the chosen file is closed
            // here.
            if (ps.equals(System.out) == false)
            	{
              ps.close();
            	}
          	}
  		  	catch (IOException ex)
  		  		{
   		 		ex.printStackTrace();
						DisplayException.instance().
							displayException(_parent, ex, "An I/O operation failed");
  		 		}
  				}
  			});
  		c.gridx = 0; c.gridy = 2;
  		c.weightx = 1.0; c.weighty = 0.0;
  		c.anchor = GridBagConstraints.EAST;
  		c.fill = GridBagConstraints.NONE;
  		c.gridwidth = 1; c.gridheight = 1;
  		gridBag.setConstraints(goButton, c);
  		panel.add(goButton);
  		
  		// Adding the panel and packing again sizes the frame to its content. On Mac OS, this is
  		// where the menu-bar frame first becomes visible.
  		frame.getContentPane().add(panel);
  		frame.pack();
  		frame.setVisible(true);
    	}
  		
  /**
   * Reapply the configured look and feel once editing of the preferences is done.
   */
  private class _UpdateLookAndFeel implements DoneListener 
    {
    /**
     * Operation now complete.
     * 
     * @see net.cytemex.preferences.DoneListener
     */
    public void complete()
    {
      try 
        {
        UIManager.LookAndFeelInfo lafInfo = (UIManager.LookAndFeelInfo)Configuration.instance().
            				get("Look and Feel", "LookAndFeel");
        if (lafInfo != null)
        	LookAndFeel.pickLookAndFeel(lafInfo.getClassName());
        if (_parent != null)
          {
          // Existing components keep their old UI delegates until updateComponentTreeUI refreshes
          // the whole tree; packing afterwards fits the frame to the new component sizes.
          SwingUtilities.updateComponentTreeUI(_parent);
          _parent.pack();
          }
        }
      catch (Exception e)
        {
        // Failures are only printed and are not shown to the user.
        e.printStackTrace();
        }
      }
    }
  
  /**
   * Handle user request for help.
   */
  private class _HelpListener implements ActionListener
    {
    /**
     * Display the online help.
     *
     * @param ae Triggering event.
     */
    public void actionPerformed(ActionEvent ae)
    {
    // The Help singleton loads its help set on first use. If that load failed, its broker is null
    // and this call shows nothing.
    Help.instance().displayHelp();
    }
    }
  }
