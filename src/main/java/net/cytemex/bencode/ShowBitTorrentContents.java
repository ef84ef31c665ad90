/*
 * Swing program that opens torrent files and shows each one's name and its files with their
 * lengths in a table window. main sets Mac-specific system properties when mrj.version is present,
 * registers a listener for documents opened through the platform and builds the one application
 * instance. The constructor registers preference handlers, fills missing preferences with
 * defaults, applies the look and feel and builds either a frame holding a desktop pane (MDI) or a
 * plain frame. Every file is handled by _processTorrentFile, which parses it with BitTorrentInfo
 * and passes the result to _displayResults.
 */
package net.cytemex.bencode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.EditConfiguration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.FontCustomTopicListener;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;
import net.cytemex.preferences.LookAndFeelCustomTopicListener;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.roydesign.app.Application;
import net.roydesign.event.ApplicationEvent;
import net.roydesign.mac.MRJAdapter;

public class ShowBitTorrentContents extends Application implements ConfigurationConstants 
	{
	/**
	 * Set only when MDI was on at start; _displayResults then opens internal frames in it instead
	 * of separate windows.
	 */
	private ExtendedDesktopPane _desktopPane = null;
	/**
	 * Left null on Mac OS when MDI is off, since no main window is built in that case.
	 */
	private JFrame _parent = null;
	/**
	 * Files named on the command line or opened before _instance was set; _RunInitialFiles reads
	 * them once after construction.
	 */
	private static Vector _initialFiles = null;
	/**
	 * Set as the last step of the constructor; the open-document listener tests it to decide
	 * between opening a file at once and queueing it. volatile so the write is seen by threads
	 * that read the field.
	 */
	private static volatile ShowBitTorrentContents _instance = null;
	/**
	 * Set by main from the mrj.version property and cleared in the constructor when the look and
	 * feel in use is neither Mac nor Aqua.
	 */
	private static boolean _isMacOS = false;
	private final static String _PROGRAM_NAME = "BitTorrent Contents";

	public ShowBitTorrentContents(String[] args)
		{
		super();
		
		// set the applications name
		setName(_PROGRAM_NAME);
		try
			{
			Configuration.instance().addHandler(
				new LookAndFeelConfigurationItemHandler());
			Configuration.instance().addHandler(
				new FontConfigurationItemHandler());
			LookAndFeelCustomTopicListener laflistener = 
				new LookAndFeelCustomTopicListener();
			EditConfiguration.instance(
				).addCustomTopicListener(laflistener);
			EditConfiguration.instance(
				).addDoneListener(laflistener);
			FontCustomTopicListener fontlistener = 
				new FontCustomTopicListener();
			EditConfiguration.instance(
				).addCustomTopicListener(fontlistener);
			EditConfiguration.instance(
				).addDoneListener(fontlistener);
			_initializePreferences();
			
			// Change the look and feel
			UIManager.LookAndFeelInfo laf=(UIManager.LookAndFeelInfo)
				Configuration.instance().get(LOOK_AND_FEEL_TOPIC, LOOK_AND_FEEL);
			if (laf != null)
				{
				LookAndFeel.pickLookAndFeelByName(laf.getClassName());
				}
			String id=UIManager.getLookAndFeel().getID();
			// A non-Mac look and feel clears the flag, so a main frame is built below and result
			// windows get no menu bar of their own.
			if ((id.equals("Mac") == false) && (id.equals("Aqua") == false))
				{
				if (_isMacOS == true)
					{
					_isMacOS = false;
					}
				}
				
			// Add handlers
			addOpenApplicationListener(new ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent ae)
					{
					System.out.println("Open application");
					}
				});
			addReopenApplicationListener(new ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent ae)
					{
					System.out.println("Reopen application");
					}
				});
			addPrintDocumentListener(new ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent ae)
					{
					// Print document
					System.out.println("Print document " + 
						((ApplicationEvent)ae).getFile().getName());
					}
				});

			// Add menu bar for unframed menubar
			setFramelessJMenuBar(((MRJDefaultBarMenu)_createMenuBar()).getMenuBar());
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}

		// Setup UI
		if (((Boolean)Configuration.instance(
			).get(MISCELLANEOUS_TOPIC,
			MDI)
			).booleanValue() == true)
			{
			// Setup the frame
			JFrame frame = new JFrame();
			Container contentPane=frame.getContentPane();
			contentPane.setLayout(new java.awt.BorderLayout());
			// Set the menubar
			frame.setJMenuBar(_createMenuBar().getMenuBar());

			_desktopPane = new ExtendedDesktopPane();
			// Set a default size
			_desktopPane.setSize(200,200);
			_desktopPane.setPreferredSize(_desktopPane.getSize());
			// Add to frame
			contentPane.add(_desktopPane, java.awt.BorderLayout.CENTER);
			
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			frame.setTitle(_PROGRAM_NAME);
			frame.pack();
			frame.setVisible(true);
			_parent = frame;
			// Makes the main frame the default owner of JOptionPane dialogs opened with a null
			// parent.
			JOptionPane.setRootFrame(_parent);
			}
		else if (_isMacOS == false)
		 	{
			JFrame frame=new JFrame();				
			frame.getContentPane().setLayout(new BorderLayout());
			// Set the menubar
			frame.setJMenuBar(_createMenuBar().getMenuBar());
			
			frame.pack();
			frame.setVisible(true);
			
			frame.setTitle(_PROGRAM_NAME);
			_parent = frame;
			JOptionPane.setRootFrame(_parent);
		 	}
			
		// Pick up any files sent from the command line
		if (args.length > 0)
			{
			// The queue may already hold files the open-document listener received before this
			// point; command-line files are added after them.
			if (_initialFiles == null)
				{
				_initialFiles = new Vector();
				}
			for (int i=0; i < args.length; i++)
				{
				_initialFiles.add(new File(args[i]));
				}
			}
		// From here on the open-document listener opens files directly instead of queueing them.
		_instance = this;
		// Deferred so the queued files are processed on the event dispatch thread after
		// construction has finished.
		SwingUtilities.invokeLater(new _RunInitialFiles());
		}

	public void quit()
		{
		System.exit(0);
		}
		
	public static void main(String[] args)
		{
		try
			{
			// These properties are set before any window is created, and only when mrj.version is
			// present.
			if (System.getProperty("mrj.version") != null)
				{
				_isMacOS = true;
				System.setProperty("com.apple.macos.useScreenMenuBar", "true");
				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("apple.awt.showGrowBox", "true");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", _PROGRAM_NAME);
				}
				
			// Files opened from the Finder before the viewer exists are queued into _initialFiles
			// and processed by _RunInitialFiles; later ones are opened directly.
			MRJAdapter.addOpenDocumentListener(new ActionListener()
				{
				public void actionPerformed(java.awt.event.ActionEvent ae)
					{
					try
						{
						final File file = ((ApplicationEvent)ae).getFile();
						// Before the constructor finishes, _instance is null and files are queued
						// for _RunInitialFiles instead.
						if (_instance != null)
							{
							SwingUtilities.invokeLater(new Runnable()
								{
								public void run()
									{
									_instance._processTorrentFile(file);
									}
								});
							}
						else
							{
							if (_initialFiles == null)
								{
								_initialFiles = new Vector();
								}
							_initialFiles.add(file);
							}
						}
					catch (Exception ex)
						{
						DisplayException.instance().displayException(null, ex, 
							"Problem opening document file");
						}
					}
				});
			new ShowBitTorrentContents(args);
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}
		}
		
	private MRJDefaultBarMenu _createMenuBar()
		{
		// A new menu bar with preferences, quit and an Open item, built for each frame that needs
		// one.
		MRJDefaultBarMenu menubar = new MRJDefaultBarMenu(this);
			try
				{
				menubar.initialize();
				menubar.addOptionsListener(new ActionListener()
					{
					public void actionPerformed(java.awt.event.ActionEvent ae)
						{
						Configuration.instance().edit(null, 
							_PROGRAM_NAME + ": Edit Preferences");
						}
					});
				menubar.addQuitListener(new ActionListener()
					{
					public void actionPerformed(java.awt.event.ActionEvent ae)
						{
						quit();
						}
					});
				menubar.addMenuItem(0,
					0, "Open...",
					new _OpenListener(), 
					null);
			}
		catch (Exception ex)
			{
			ex.printStackTrace();
			}

		return menubar;
		}

	/**
	 * Builds one window per torrent: an internal frame on the desktop pane when it exists,
	 * otherwise a separate frame that is disposed when closed. A two-column table lists file names
	 * and lengths taken from the info dictionary.
	 */
	private void _displayResults(BitTorrentInfo info, File f)
		{
		Container contentPane=null;
		JFrame parent=null;
		JInternalFrame jif = null;
		// Row 0 holds the name label and value, row 1 the files label across both columns, row 2
		// the table across both columns.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		MRJDefaultBarMenu menubar = null;

		// The desktop pane is made at start when MDI is on; a change of the setting counts from the next start.
		if (_desktopPane != null)
			{
			jif = new JInternalFrame("Torrent: " + f.getName(), true, true, 
				true, true);
			contentPane = jif.getContentPane();
			_desktopPane.add(jif);
			}
		else
			{
			parent=new JFrame();
			// On Mac OS each result window gets its own new menu bar from _createMenuBar.
			if (_isMacOS == true)
				{
				try
					{
					menubar = _createMenuBar();
					parent.setJMenuBar(menubar.getMenuBar());
					}
				catch (Exception ex)
					{
					ex.printStackTrace();
					}
				}
			parent.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			parent.addWindowListener(new java.awt.event.WindowAdapter()
				{
				public void windowClosing(WindowEvent we)
					{
					}
				});
			parent.setTitle("Torrent: " + f.getName());
			contentPane = parent.getContentPane();
			}
			
		// Set layout
		contentPane.setLayout(gridbag);
		
		// Setup components
		JLabel torrentNameLabel = new JLabel("Torrent name: ");
		JLabel torrentNameValue = new JLabel();
		JLabel torrentFilesLabel = new JLabel("Torrent Files: ");
		JTable table = new JTable();
		JScrollPane scrollPane = new JScrollPane(table);
			
		//
		// Add components to the layout
		//

		// Torrent name label
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		gbc.fill=GridBagConstraints.NONE;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(torrentNameLabel, gbc);
		contentPane.add(torrentNameLabel);
		// Torrent name value
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		gbc.fill=GridBagConstraints.NONE;
		// The later HORIZONTAL setting replaces NONE, so the name value stretches, and weightx 1.0
		// gives this column the extra width.
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.weightx=1.0;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(torrentNameValue, gbc);
		contentPane.add(torrentNameValue);
		// Torrent files
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.gridwidth=2;
		gbc.gridheight=1;
		gbc.fill=GridBagConstraints.NONE;
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.anchor=GridBagConstraints.NORTH;
		gridbag.setConstraints(torrentFilesLabel, gbc);
		contentPane.add(torrentFilesLabel);
		// Torrent files
		gbc.gridx=0;
		gbc.gridy=2;
		gbc.gridwidth=2;
		gbc.gridheight=1;
		// The table is the only component with weighty 1.0, so it takes all extra height when the
		// window grows.
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		gbc.anchor=GridBagConstraints.SOUTH;
		gridbag.setConstraints(scrollPane, gbc);
		contentPane.add(scrollPane);
			
		Vector torrentFiles = new Vector();
		Vector torrentLengths = new Vector();
		LinkedHashMap lhm = null;
		ArrayList list=null;
		ArrayList as=null;
		Object value=null;
		value = info.getDictionary().get("info");
		if (value != null)
			{
			if (value instanceof LinkedHashMap)
				{
				torrentNameValue.setText(((LinkedHashMap)value).get("name").toString());
				// A single-file torrent has its name and length in "info" and no "files" list.
				if (((LinkedHashMap)value).get("files") == null)
					{
					torrentFiles.add(((LinkedHashMap)value).get("name"));
					torrentLengths.add(((LinkedHashMap)value).get("length"));
					}
				// value now holds the files list for a multi-file torrent and null otherwise, so
				// the loop below is skipped for single-file ones.
				value = ((LinkedHashMap)value).get("files");
				if (value instanceof ArrayList)
					{
					list=(ArrayList)value;
					for (int i=0; i < list.size(); i++)
						{
						lhm = (LinkedHashMap)list.get(i);
						as = (ArrayList)lhm.get("path");
						torrentFiles.add(BitTorrentInfo.path(as));
						// The "length" value is the number from the parser, a Long when it is too
						// large for an Integer.
						torrentLengths.add(lhm.get("length"));
						}
					}
				}
			}
		
		// addColumn with a Vector adds rows as needed to fit its data, so the two columns line up
		// row by row; for two files both columns get two rows.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Files", torrentFiles);
		model.addColumn("Length", torrentLengths);
		table.setModel(model);
		
		// Show the display
		if (parent != null)
			{
			parent.pack();
			parent.show();
			}
		else if (jif != null)
			{
			jif.pack();
			jif.show();
			}
		}

	/**
	 * Gives each preference a default when no value is stored: the default look and feel, the
	 * current label font's name and style at size 12, and MDI off. Values already stored are left
	 * as they are. The constructor calls this before it reads these settings.
	 */
	private void _initializePreferences()
		{
		Configuration config=Configuration.instance();
		Configuration.instance().setProgramName(_PROGRAM_NAME);
		String prompt=null;

		Object value=null;
		// Look and feel
		prompt=LOOK_AND_FEEL_PROMPT;
		value=config.get(LOOK_AND_FEEL_TOPIC, LOOK_AND_FEEL);
		if (value == null)
			{
			value=LookAndFeel.getDefaultLookAndFeelInfo();
			config.set(LOOK_AND_FEEL_TOPIC, LOOK_AND_FEEL, value, prompt);
			}
		// Font
		prompt=FONT_PROMPT;
		value=config.get(FONT_TOPIC, FONT);
		if (value == null)
			{
			JLabel label=new JLabel();
			Font font=label.getFont();
			label=null;
			// Keeps the platform's label font name and style but fixes the size at 12 points.
			value=new Font(font.getName(), font.getStyle(), 12);
			font=null;
			config.set(FONT_TOPIC, FONT, value, prompt);
			}
		// Miscellaneous
		prompt=MDI_PROMPT;
		value=config.get(MISCELLANEOUS_TOPIC, MDI);
		if (value == null)
			{
			config.set(MISCELLANEOUS_TOPIC, MDI, Boolean.FALSE, "Use Multiple Document Interface (MDI)");
			}
		}
		
	/**
	 * Parses and shows one file; any exception that reaches here, such as a file that cannot be
	 * opened, is shown in an error dialog instead of being thrown to the caller.
	 */
	private void _processTorrentFile(File f)
		{
		try
			{
			FileInputStream fis = new FileInputStream(f);
			BitTorrentInfo info = new BitTorrentInfo();
			info.setFileStream(fis);
			info.parse();
			_displayResults(info, f);
			}
		catch (Exception ex)
			{
			DisplayException.instance().displayException(null, ex, 
				"Problem parsing BitTorrent file");
			}
		}

	/**
	 * Runs once on the event dispatch thread and processes the queued files in order; a file that
	 * does not exist gets an error message instead of a parse attempt.
	 */
	private class _RunInitialFiles implements Runnable
		{
		public void run()
			{
			if (_initialFiles != null)
				{
				for (int i=0; i < _initialFiles.size(); i++)
					{
					File f1 = (File)_initialFiles.elementAt(i);
					if (f1.exists() == true)
						{
						_processTorrentFile(f1);
						}
					else
						{
						DisplayError.instance().displayError(null, 
							"Failed to process file " + f1.getName());
						}
					}
				}
			}
		}

	/**
	 * Shows the shared file chooser, allowing several .torrent files at once, and processes each
	 * chosen file in turn on the calling thread.
	 */
	private class _OpenListener implements ActionListener
		{
		public void actionPerformed(java.awt.event.ActionEvent ae)
			{
			JFileChooser chooser = FileChooserSingleton.instance();
			chooser.setFileHidingEnabled(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(true);
			chooser.setMultiSelectionEnabled(true);
			chooser.setFileFilter(new FileFilter()
				{
				public boolean accept(File f)
					{
					// Directories stay visible so the user can move between folders.
					if (f.isDirectory() == true)
						return true;
					String extension = null;
					String s = f.getName();
					int i = s.lastIndexOf('.');
					
					// The dot must be neither first nor last: .torrent alone or name. has no
					// extension and is hidden, while Demo.TORRENT matches after lowercasing.
					if (i > 0 &&  i < s.length() - 1)
						{
						extension = s.substring(i+1).toLowerCase();
						}
					if (extension != null)
						{
						if (extension.equals("torrent") == true)
				  			return true;
						else
							return false;
						}
					return false;
					}
					public String getDescription()
						{
						return "BitTorrent Files";
						}
					}
				);
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			chooser.setDialogTitle("Select BitTorrent File Please");
			// Null for both parent and button text; the dialog type set above decides the approve
			// button.
			int returnVal = chooser.showDialog(null, null);
			if(returnVal == JFileChooser.APPROVE_OPTION) 
				{
				File files[] = chooser.getSelectedFiles();
				for (int i=0; i < files.length; i++)
					{
					_processTorrentFile(files[i]);
					}
				}
			}
		}
	}
