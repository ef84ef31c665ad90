package net.cytemex.managepreferences;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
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
import net.cytemex.swing.LookAndFeel;
import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.utility.IconLoader;
import net.roydesign.app.Application;
import net.roydesign.mac.MRJAdapter;
import net.roydesign.ui.StandardMacAboutFrame;

/**
 * This class provides a simple way to edit user and system preferences for your
 * users.
 */
public class ManagePreferences extends Application
  implements ConfigurationConstants, BuildAndVersionNumber
{
  /** Name of the program, to display */
  private static final String _PROGRAM_NAME       = "Manage Preferences";

  /** Indicates whether we are running on a native Mac app */
  private static       boolean _isMacOS           = true;

  /** Indicates whether we are running for the first time */
  private              boolean _firstTime         = true;

  /** The bar menu manager object that manages the menu bar */
  private MRJDefaultBarMenu    _barMenu           = null;

  /** The parent JFrame object, null if running under Mac OS */
  private JFrame               _parent            = null;

  /**
   * Vector of windows to pass to other windows so they can update their
   * windows menus
   */
  private Vector               _windows           = null;

  /** Constructor */
  public ManagePreferences()
  {
    // Holds the open PreferencesFrame windows in the order they were added, so every Window menu
    // can be rebuilt from it.
    _windows = new Vector(1);
    // Preferences must be set up first, because it stores a default look and feel when none is
    // saved, and the lookup below reads that entry.
    _setupPreferences();

    UIManager.LookAndFeelInfo look =
      (UIManager.LookAndFeelInfo)
        Configuration.instance().get("Look and Feel", "LookAndFeel");
    // A failure to apply the saved look and feel is reported, but startup carries on with whatever
    // look and feel is active.
    if (look != null)
    {
      try
      {
        LookAndFeel.pickLookAndFeel(look.getClassName());
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        String tag = "Failed to set look and feel";
        DisplayException.instance().displayException(null, exception, tag);
      }
    }

    // The Mac flag set in main is cleared when the active look and feel is neither "Mac" nor
    // "Aqua", so a non-native look gets the Swing frame with its own menu bar.
    String terminate = UIManager.getLookAndFeel().getID();
    if (!terminate.equals("Mac") && !terminate.equals("Aqua") && _isMacOS)
    {
      _isMacOS = false;
    }

    // The menu bar must exist before the frame is set up, since _setupJFrame installs _barMenu's
    // menu bar.
    createMenuBar();
    _setupJFrame();
  }

  /**
   * Generates a new menu bar
   */
  public MRJDefaultBarMenu createMenuBar()
  {
    _barMenu = new MRJDefaultBarMenu(this); // generate object
    MenuCreationListener listen = new _MyMenuCreationListener(_barMenu);
    _barMenu.addMenuCreationListener(listen);

    try
    {
      _barMenu.initialize();

      // On the Mac the options, quit and about listeners are added only the first time, because
      // that menu bar is shared by the application. Elsewhere every new menu bar needs its own
      // listeners.
      if ((_isMacOS && _firstTime) || !_isMacOS)
      {
        ActionListener options = new ActionListener ()
        {
          public void actionPerformed(ActionEvent event)
          {
            String title = "Manage Preferences: Edit Preferences";
            Configuration.instance().edit(null, title);
          }
        };
        _barMenu.addOptionsListener(options);

        ActionListener quit = new ActionListener ()
        {
          public void actionPerformed(ActionEvent event) {quit();}
        };
        _barMenu.addQuitListener(quit);

        ActionListener about = new ActionListener ()
        {
          public void actionPerformed(ActionEvent event)
          {
            String version = "0.1";
            StandardMacAboutFrame about =
              new StandardMacAboutFrame(ManagePreferences._PROGRAM_NAME,
                                        version);

            // This icon is replaced two lines below by the program's own icon. It is only in
            // effect if that call does nothing with a null icon.
            Icon setup = UIManager.getIcon("OptionPane.informationIcon");
	          about.setApplicationIcon(setup);

            String name = "/net/cytemex/managepreferences/icons/" +
                          "ManagePreferences.gif";
	          Icon build = IconLoader.loadIcon(name);
	          about.setApplicationIcon(build);
	          about.setBuildVersion("0");
	          String copy = "Copyright 2005, Jane Doe, Example Software and the " +
	                        "Example Group";
	          about.setCopyright(copy);

	          String credit = "<html><body>" +
	                 		  "Manage Preferences" +
                          "<br>" +
	                 		  "<a href=\"http://www.software.example/WebStart/\">" +
	                 		  "http://www.software.example/WebStart" +
	                 		  "</a>" +
                           "<br><br>" +
	                 		  "<b>Design &amp; Engineering</b>" +
                           "<br>" +
	                 		  "Jane Doe" +
                           "<br>" +
	                 		  "<a href=\"mailto:author@mail.example\">" +
	                 		  "author@mail.example" +
                           "</a>" +
                 		     "</body></html>";
	          about.setCredits(credit, "text/html");

	          HyperlinkListener listener = new HyperlinkListener()
            {
              public void hyperlinkUpdate(final HyperlinkEvent linkEvent)
              {
                HyperlinkEvent.EventType type = linkEvent.getEventType();
                // Only clicks open a link; entering and leaving a link are ignored.
                if (type == HyperlinkEvent.EventType.ACTIVATED)
                {
                  try
                  {
                    // Any failure to open the link is only printed, so the about box stays open.
                    MRJAdapter.openURL(linkEvent.getURL().toString());
                  }
                  catch (Exception exception)
                  {
                    exception.printStackTrace();
                  }
                }
              }
            };
	          about.setHyperlinkListener(listener);
            about.show();
          }
        };
        _barMenu.addAboutListener(about);

        // Keeps later menu bars on the Mac from adding the shared listeners again.
        _firstTime = false;
      }

      // Add the documentation and selection items
      ActionListener listener = new _HelpListener();
      String pay = "Online Documentation";
      // Menu 0, position 0, which places the documentation item first in that menu.
      _barMenu.addMenuItem(0, 0, pay, listener, null);

      listener = new _SelectListener();
      pay = "Select Preferences...";
      // Selection item and its separator both go to menu 0 at position 6.
      _barMenu.addMenuItem(0, 6, pay, listener, null);
      _barMenu.addSeparator(0, 6);
    }
    catch (Exception exception)
    {
      // A menu that fails partway is still returned and used, with only the items added before the
      // failure.
      exception.printStackTrace();
      String tag = "Failed to initialize MRJ Adapter";
      DisplayException.instance().displayException(null, exception, tag);
    }

    return _barMenu;
  }

  /**
   * Indicates whether we are using a native Mac program (<code>true</code>)
   * or a Swing application (<code>false</code>)
   */
  public boolean isMac()
  {
    return ManagePreferences._isMacOS;
  }

  /** Closes the program */
  public void quit()
  {
    System.exit(0);
  }

  /** Main program launcher */
  public static void main(String[] args)
  {
    try
    {
      // The "mrj.version" property is used as the sign of the Mac runtime. These properties must
      // be set before any AWT component is created, or they have no effect.
      String check = System.getProperty("mrj.version");
      if (check != null)
      {
        ManagePreferences._isMacOS = true;

        String keyname = "com.apple.macos.useScreenMenuBar";
        String setting = "true";
        System.setProperty(keyname, setting);

        keyname = "apple.laf.useScreenMenuBar";
        System.setProperty(keyname, setting);

        keyname = "apple.awt.showGrowBox";
        System.setProperty(keyname, setting);

        keyname = "com.apple.mrj.application.apple.menu.about.name";
        setting = _PROGRAM_NAME;
        System.setProperty(keyname, setting);
      }

      // The application object is kept alive by its frames and listeners, not by this local
      // variable.
      ManagePreferences app = new ManagePreferences();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /** Used to preset the Preferences facility to our settings */
  private void _setupPreferences()
  {
    Configuration.instance().setProgramName(ManagePreferences._PROGRAM_NAME);

    Configuration.instance().addHandler(new LookAndFeelConfigurationItemHandler());

    LookAndFeelCustomTopicListener listener = new LookAndFeelCustomTopicListener();
    EditConfiguration.instance().addCustomTopicListener(listener);
    EditConfiguration.instance().addDoneListener(listener);

    DoneListener look = new _UpdateLookAndFeel();
    EditConfiguration.instance().addDoneListener(look);

    Object value = Configuration.instance().get("Look and Feel", "LookAndFeel");
    if (value == null)
    {
      UIManager.LookAndFeelInfo def = LookAndFeel.getDefaultLookAndFeelInfo();
      String category = "Look and Feel";
      String key = "LookAndFeel";
      String comment = "Name for the look and feel to use for this application";
      // Stores the default so later reads of this key in the constructor and in _UpdateLookAndFeel
      // find a value.
      Configuration.instance().set(category, key, def, comment);
    }
  }

  /** Construct the main JFrame */
  private void _setupJFrame()
  {
    if (!_isMacOS)
    {
      JFrame parent = new JFrame();
      Container container = parent.getContentPane();
      container.setLayout(new BorderLayout());

      MRJDefaultBarMenu menu = _barMenu;
      parent.setJMenuBar(menu.getMenuBar());

      String title = _PROGRAM_NAME;
      parent.setTitle(title);

      _parent = parent;
      // Dialogs created with no parent are centered on this frame.
      JOptionPane.setRootFrame(_parent);
      parent.pack();
      parent.setVisible(true);
    }
    else
      setFramelessJMenuBar(_barMenu.getMenuBar());

    // _parent is set only on the non-Mac path, so only there does closing the window quit the
    // program.
    if (_parent != null)
    {
      WindowAdapter adapter = new WindowAdapter()
      {
        public void windowClosing(WindowEvent event) {quit();}
      };

      _parent.addWindowListener(adapter);
    }
  }

  /**
   * Adds a new frame to the window menu, and passes off the updating task to
   * the others for their menus
   */
  public void addToWindowMenu(PreferencesFrame container)
  {
    // Add the new frame to our list
    _windows.add(container);

    // Update the windows menu on the existing windows
    if (container.getMenu() != null)
    {
      // First, add the existing windows to the new window
      for (int i = 0; i < _windows.size() - 1; i++)
      {
        // Stops one short of the end, because the last entry is the new window itself, which the
        // loop below adds.
        PreferencesFrame newwin = (PreferencesFrame)_windows.elementAt(i);
        container.getMenu().addMenuItem(2, -1, newwin.getTitle(),
                                        new _WindowMenuActionListener(newwin), null);
      }

      // Then add the new window to the existing windows
      for (int i = 0; i < _windows.size(); i++)
      {
        PreferencesFrame openwin = (PreferencesFrame)_windows.elementAt(i);
        // This loop includes the new window, so its own Window menu also lists itself.
        openwin.getMenu().addMenuItem(2, -1, container.getTitle(),
                                      new _WindowMenuActionListener(container), null);
      }
    }

    // Menu 2 is the Window menu, and -1 appends the item at the end.
    _barMenu.addMenuItem(2, -1, container.getTitle(),
                         new _WindowMenuActionListener(container), null);
  }

  /**
   * Removes a frame from the windows menu by refreshing the entire windows
   * menu on the parent and all children
   */
  public void removeFromWindowMenu(PreferencesFrame container)
  {
    // Remove our window from the list
    _windows.remove(container);

    // Remove all items from the Window menu on all open child windows
    for (int i = 0; i < _windows.size(); i++)
    {
      PreferencesFrame openwin = (PreferencesFrame)_windows.elementAt(i);
      // Every menu is cleared and rebuilt, because the item for the closed window cannot be found
      // by itself. Frames have menus of their own only on the Mac.
      if (openwin.getMenu() != null)
        openwin.getMenu().removeAllItems(2);
    }
    _barMenu.removeAllItems(2);

    // Create items on the Window menu on all open child windows
    for (int i = 0; i < _windows.size() && container.getMenu() != null; i++)
    {
      PreferencesFrame openwin = (PreferencesFrame)_windows.elementAt(i);
      // Each window lists every open window, itself included, in the order they were added.
      for (int j = 0; j < _windows.size(); j++)
      {
        PreferencesFrame newwin = (PreferencesFrame)_windows.elementAt(j);
        openwin.getMenu().addMenuItem(2, -1, newwin.getTitle(),
                                      new _WindowMenuActionListener(newwin), null);
      }
    }

    // Create items on the Window menu on the parent
    for (int i = 0; i < _windows.size(); i++)
    {
      PreferencesFrame openwin = (PreferencesFrame)_windows.elementAt(i);
      _barMenu.addMenuItem(2, -1, openwin.getTitle(),
                           new _WindowMenuActionListener(openwin), null);
    }
  }

  /** Update the look and feel */
  private class _UpdateLookAndFeel implements DoneListener
  {
    public void complete()
    {
      try
      {
        UIManager.LookAndFeelInfo look =
          (UIManager.LookAndFeelInfo)
            Configuration.instance().get("Look and Feel", "LookAndFeel");
        if (look != null)
        {
          // Runs after the preferences editor closes. The new look and feel is applied first, then
          // every frame is refreshed so it shows it.
          LookAndFeel.pickLookAndFeel(look.getClassName());
        }

        if (_parent != null)
        {
          SwingUtilities.updateComponentTreeUI(_parent);
          _parent.pack();
        }

        for (int i = 0; i < _windows.size(); i++)
        {
          PreferencesFrame container = (PreferencesFrame)_windows.elementAt(i);
          if (container != null)
          {
            SwingUtilities.updateComponentTreeUI(container);
            container.pack();
          }
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  /** Show help text */
  private class _HelpListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      try
      {
        Help.instance().displayHelp();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        String tag = "Problem creating help";
        DisplayException.instance().displayException(null, exception, tag);
      }
    }
  }

  /** Window menu listener */
  private class _WindowMenuActionListener implements ActionListener
  {
    private PreferencesFrame _container = null;

    /** Constructor */
    public _WindowMenuActionListener(PreferencesFrame container)
    {
      _container = container;
    }

    /** Brings the frame to the front */
    public void actionPerformed(ActionEvent event)
    {
      _container.bringToFront();
    }
  }

  /** Select from a list */
  private class _SelectListener implements ActionListener
  {
    /** Constructor */
    public _SelectListener()
    {
    }

    /** Shows the selection dialog and opens a frame for the chosen preferences */
    public void actionPerformed(ActionEvent event)
    {
      String tag = "Select Preferences";
      SelectPreferencesDialog dialog =
        new SelectPreferencesDialog(_parent, tag, true);
      dialog.pack();
      dialog.setVisible(true);

      // The dialog is modal, so this line runs only after it closes. A null result means nothing
      // was chosen.
      SelectPreferencesData data = dialog.getData();
      if (data != null)
      {
        PreferencesFrame container =
          new PreferencesFrame(_title(data), data, ManagePreferences.this);
        container.pack();
        container.setVisible(true);

        addToWindowMenu(container);
      }
    }

    /** Set spiffy descriptive title for the window */
    private String _title(SelectPreferencesData data)
    {
      String      _title   = (String)null;
      StringBuffer classes = (StringBuffer)null;
      Enumeration  allval  = (Enumeration)null;
      Object      one      = (Object)null;

      // For a class kind, the chosen values are joined with ", " and added after the kind and a
      // space. For example, "User Class" with a and b gives "Manage Preferences: User Class a, b".
      String kind = String.valueOf(data.getKind());
      _title = ManagePreferences._PROGRAM_NAME + ": " + data.getKind();

      if ((kind.compareTo("System Class") == 0) ||
          (kind.compareTo("User Class") == 0))
      {
        classes = new StringBuffer();
        allval = data.getValues();
        while (allval.hasMoreElements())
        {
          one = allval.nextElement();

          if (classes.length() > 0)
          {
            classes.append(", ");
          }
          classes.append(one.toString());
        }

        _title = _title + " " + classes.toString();
      }

      return _title;
    }
  }

  /** Inserts the Window menu when the menu bar is built */
  private class _MyMenuCreationListener implements MenuCreationListener
  {
    private MRJDefaultBarMenu _menu = null;

    public _MyMenuCreationListener(MRJDefaultBarMenu menu)
    {
      _menu = menu;
    }

    public int aboutToCreate(int menuNumber)
    {
      int insert = -1;

      // Called as each menu is built. Before menu 2, a "Window" menu is added at index 2, and 3 is
      // returned as the new index for menu 2, so the Window menu sits just before it.
      if (menuNumber == 2)
      {
        insert = 3;
        _menu.addMenu("Window", insert-1);
      }

      return insert;
    }
  }
}
