/*
 * Sets the look and feel and builds the application's menu bar with File, Edit and Help menus. It
 * routes Quit, Options and About either from its own menu items or, on Mac OS X, from the system
 * application menu through an adapter loaded by reflection. Menu items are recorded in _menuItems
 * under their label text, so later calls such as enableMenuItem or setHelpId find them by that
 * label. Listeners and the program name must be set before initialize, because the menu bar and
 * the About label are built there; the index-based menu methods need the bar that initialize
 * creates.
 */
package net.cytemex.swing;

import com.apple.dts.samplecode.osxadapter.OSXInterface;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UnsupportedLookAndFeelException;

import net.cytemex.swing.menu.AboutListener;
import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.swing.menu.MenuItem;
import net.cytemex.swing.menu.OptionsListener;
import net.cytemex.swing.menu.QuitListener;

@SuppressWarnings({"unchecked", "rawtypes"})
public class InitializeSwing implements OSXInterface
{
   // Treated as Mac OS X whenever the mrj.version system property is set.
   public static final boolean MAC_OS_X = 
        (System.getProperty("mrj.version") != null);

   private static final String _QUIT = "Quit";
   private static final String _OPTIONS = "Options...";
   private static final String _ABOUT = "About";

	private String _lookAndFeelClassName = null;
	private String _lookAndFeelName = null;
	private String _programName = null;
   // Maps each item's label text to its MenuItem record of menu index, item index and JMenuItem; a
   // repeated label refers back to the same entry.
   private HashMap _menuItems = null;
	private Vector _creationListeners = null;
   private Vector _quitListeners = null;
   private Vector _aboutListeners = null;
   private Vector _optionsListeners = null;
   private JMenuBar _menuBar = null;

	public InitializeSwing ()
	{
      _menuItems = new HashMap ();
      _creationListeners = new Vector ();
      _quitListeners = new Vector ();
      _aboutListeners = new Vector ();
      _optionsListeners = new Vector ();
	}

	public void addMenuCreationListener (MenuCreationListener l)
	{
		_creationListeners.add (l);
	}

	public void removeMenuCreationListener (MenuCreationListener l)
	{
		_creationListeners.remove (l);
	}

	public void addQuitListener (QuitListener l)
	{
		_quitListeners.add (l);
	}
	
	public void removeQuitListener (QuitListener l)
	{
		_quitListeners.remove (l);
	}
	
   public void addOptionsListener (OptionsListener l)
   {
      _optionsListeners.add (l);
   }

	public void removeOptionsListener (OptionsListener l)
	{
		_optionsListeners.remove (l);
	}
	
	public void addAboutListener (AboutListener l)
	{
		_aboutListeners.add (l);
	}

	public void removeAboutListener (AboutListener l)
	{
		_aboutListeners.remove (l);
	}
	
	// Must follow setProgramName, because System.setProperty throws NullPointerException on a null
	// value. A class name takes priority over a look-and-feel name, and the system look and feel
	// is the fallback. The menu bar is built after the look and feel is set, so its components are
	// created under it.
	public void initialize () throws InstantiationException, IllegalAccessException,
		UnsupportedLookAndFeelException, ClassNotFoundException
	{
		// macOS application menu hints
		System.setProperty("com.apple.laf.useScreenMenuBar", "true");
      System.setProperty("apple.laf.useScreenMenuBar", "true");
      System.setProperty("apple.awt.showGrowBox", "true");
      System.setProperty("com.apple.mrj.application.apple.menu.about.name", _programName);
		
		if (_lookAndFeelClassName != null) {
			LookAndFeel.pickLookAndFeel (_lookAndFeelClassName);
		}
		else if (_lookAndFeelName != null) {
			LookAndFeel.pickLookAndFeelByName (_lookAndFeelName);
		}
		else {
			LookAndFeel.systemLookAndFeel ();
		}
      // Only obtains the shared FontManager here; the returned instance is not kept.
      FontManager.instance ();
		_createMenuBar ();
		_macOSXRegistration ();
	}

   public JMenuBar getMenuBar ()
   {
      return (_menuBar);
   }

   // Index-based: menu is the position on the menu bar and item is the component position within
   // that menu, with separators counted. A position that holds a separator, or a bar component
   // that is not a JMenu such as the Unix glue, is skipped silently; otherwise the listener is
   // added and the item is enabled.
   public void setListener (int menu, int item, ActionListener l)
   {
      JMenuItem menuItem = null;
      JMenu jmenu = _menuBar.getMenu (menu);

      if (jmenu != null) {
         Component c = jmenu.getMenuComponent (item);
         if (c instanceof JMenuItem) {
            menuItem = (JMenuItem) c;
            if (menuItem != null) {
               menuItem.addActionListener (l);
               menuItem.setEnabled (true);
            }
         }
      }
   }

   // Uses the same lookup as setListener, but removes the listener and leaves the enabled state
   // alone; the returned value is null in every case.
   public ActionListener removeListener (int menu, int item, ActionListener l)
   {
      ActionListener ret = null;

      JMenuItem menuItem = null;
      JMenu jmenu = _menuBar.getMenu (menu);

      if (jmenu != null) {
         Component c = jmenu.getMenuComponent (item);
         if (c instanceof JMenuItem) {
            menuItem = (JMenuItem) c;
            if (menuItem != null) {
               menuItem.removeActionListener (l);
            }
         }
      }

      return (ret);
   }

	public void setLookAndFeelClassName (String classname)
	{
		_lookAndFeelClassName = classname;
	}
	
	public String getLookAndFeelClassName ()
	{
		return (_lookAndFeelClassName);
	}
	
	public void setLookAndFeelName (String name)
	{
		_lookAndFeelName = name;
	}
	
	public String getLookAndFeelName ()
	{
		return (_lookAndFeelName);
	}
	
	public void setProgramName (String programName)
	{
		_programName = programName;
	}
	
	public String getProgramName ()
	{
		return (_programName);
	}

   // Inserts at itemIndex, where -1 appends at the end of the menu. Recorded entries in that menu
   // at itemIndex or later are then moved one place down, so with -1 every recorded entry in the
   // menu moves.
   public JSeparator addSeparator (int menuIndex, int itemIndex)
   {
      JSeparator s = null;
      JMenu menu = _menuBar.getMenu (menuIndex);
      if (menu != null) {
         s = new JSeparator ();
         menu.add (s, itemIndex);
         _updateIndices (menuIndex, itemIndex);
      }

      return (s);
   }

   // Removes the child components of the item recorded under this label; the item itself stays in
   // its menu.
   public void removeAll (String item)
   {
      MenuItem mi = (MenuItem) _menuItems.get (item);
      if (mi != null) {
         JMenuItem jmenuItem = mi.getMenuItem ();
         jmenuItem.removeAll ();
      }
   }

   // If the label is already recorded, the existing item is reused: a non-null listener is added
   // and enables the item, a non-null shortcut replaces the accelerator, and both indexes are
   // ignored. Otherwise a new item is inserted, disabled when no listener is given, and recorded.
   // If neither menuIndex nor the next index holds a menu, nothing is created and null is
   // returned.
   public JMenuItem addMenuItem (int menuIndex, int itemIndex, String item, ActionListener listener, 
      KeyStroke shortcut)
   {
      JMenuItem menuItem = null;

      MenuItem mi = (MenuItem) _menuItems.get (item);
      if (mi != null) {
         menuItem = mi.getMenuItem ();
         if (listener != null) {         
            menuItem.addActionListener (listener);
            menuItem.setEnabled (true);
         }
         if (shortcut != null) {
            menuItem.setAccelerator (shortcut);
         }
      }
      else {
         JMenu menu = _menuBar.getMenu (menuIndex);
         // On Unix the glue in front of Help takes an index of its own; the index that is Help's
         // on the other systems still reaches it.
         if (menu == null && menuIndex + 1 < _menuBar.getMenuCount ()) {
            menu = _menuBar.getMenu (menuIndex + 1);
         }
         if (menu != null) {
            menuItem = new JMenuItem (item);
            if (shortcut != null) {
               menuItem.setAccelerator (shortcut);
            }
            if (listener != null) {
               menuItem.addActionListener (listener);
               menuItem.setEnabled (true);
            }
            else {
               menuItem.setEnabled (false);
            }
            menu.add (menuItem, itemIndex);
            MenuItem menuItemObject = new MenuItem ();
            menuItemObject.setId (item);
            menuItemObject.setItemIndex (itemIndex);
            // The record keeps the requested menuIndex even when the item went into the next menu.
            menuItemObject.setMenuIndex (menuIndex);
            menuItemObject.setMenuItem (menuItem);
            _menuItems.put (item, menuItemObject);
            // The new entry keeps itemIndex; only recorded entries in the same menu at itemIndex +
            // 1 or later move down one place. For example, with itemIndex -1 the entries at 0 or
            // above move, while entries recorded at -1 stay put.
            itemIndex++;
            _updateIndices (menuIndex, itemIndex);
         }
      }
      return (menuItem);
   }

   // Does nothing for a label that was never recorded; disableMenuItem and setHelpId behave the
   // same way.
   public void enableMenuItem (String item)
   {
      MenuItem mi = (MenuItem) _menuItems.get (item);
      if (mi != null) {
         JMenuItem menuItem = mi.getMenuItem ();
         menuItem.setEnabled (true);
      }
   }

   public void disableMenuItem (String item)
   {
      MenuItem mi = (MenuItem) _menuItems.get (item);
      if (mi != null) {
         JMenuItem menuItem = mi.getMenuItem ();
         menuItem.setEnabled (false);
      }
   }

   // Attaches a JavaHelp context-sensitive help ID to the recorded item.
   public void setHelpId (String menuItem, String id)
   {
      MenuItem mi = (MenuItem) _menuItems.get (menuItem);
      if (mi != null) {
         JMenuItem menuItemObject = mi.getMenuItem ();
         CSH.setHelpIDString (menuItemObject, id);
      }
   }

   // These OSXInterface callbacks are invoked by the adapter for the Mac application menu and use
   // the same dispatch as the menu items.
   public void about ()
   {
      _callAboutListeners ();
   }

   public void preferences ()
   {
      _callOptionsListeners ();
   }

   public void quit ()
   {
      _callQuitListeners ();
   }

   // Moves every recorded item in the same menu whose index is at or after itemIndex one place
   // down.
   private void _updateIndices (int menuIndex, int itemIndex)
   {
      Iterator i = _menuItems.keySet ().iterator ();
      while (i.hasNext ()) {
         MenuItem menuItem =  (MenuItem) _menuItems.get ((i.next ()).toString ());
         if (menuItem != null) {
            if ((menuIndex == menuItem.getMenuIndex ()) && (menuItem.getItemIndex () >= itemIndex)) {
               menuItem.setItemIndex((menuItem.getItemIndex ()) + 1);
            }
         }
      }
   }

	// Runs only on Mac OS X. It loads the adapter by name through reflection, passes this object
	// to registerMacOSXApplication, then calls enablePrefs(true) so the Mac preferences entry
	// reaches preferences(). A missing adapter or any other failure is printed to standard error,
	// and the menus still work.
	private void _macOSXRegistration ()
	{
		if (MAC_OS_X) {
			try {
				Class osxAdapter = 
					Class.forName("com.apple.dts.samplecode.osxadapter.OSXAdapter");
          		Class[] args = {OSXInterface.class};
					
				Method m = osxAdapter.getDeclaredMethod("registerMacOSXApplication", args);
				if (m != null) {
					m.invoke (osxAdapter, this);
				}
					
				// The parameter array is reused for the second lookup, now describing a single
				// primitive boolean.
				args[0] = Boolean.TYPE;
				m = osxAdapter.getDeclaredMethod ("enablePrefs", args);
				if (m != null) {
					m.invoke (osxAdapter, Boolean.TRUE);
				}
			} catch (NoClassDefFoundError e) {
	   		System.err.println ("This version of Mac OS X does not support the Apple EAWT.  " +
					"Application Menu handling has been disabled (" + e + ")");			
			} catch (ClassNotFoundException e) {
        		System.err.println ("This version of Mac OS X does not support the " +
					"Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
        	} catch (Exception e) {
            	System.err.println ("Exception while loading the OSXAdapter:");
            	e.printStackTrace ();
			}			
		}
	}

	private void _createMenuBar ()
	{
      
      // The platform's menu shortcut modifier, Control on most systems and Command on Mac, is
      // combined with each key below.
      int menuItemMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		
      _menuBar = new JMenuBar ();
      
      _ActionImplementation aimpl = new _ActionImplementation ();
      
		int fileMenuIndex = 0;
		// An item index of -1 appends each item and separator at the end of its menu, so items
		// appear in call order.
		int insertLocation = -1;
		fileMenuIndex = _addMenu ("File", fileMenuIndex);
		addMenuItem (fileMenuIndex, insertLocation, "New", null, 
			KeyStroke.getKeyStroke(KeyEvent.VK_N, menuItemMask));
		addMenuItem (fileMenuIndex, insertLocation, "Open...", null,
         		KeyStroke.getKeyStroke(KeyEvent.VK_O, menuItemMask));
      		addSeparator (fileMenuIndex, insertLocation);
		addMenuItem (fileMenuIndex, insertLocation, "Close", null,
         		KeyStroke.getKeyStroke(KeyEvent.VK_W, menuItemMask));
		addMenuItem (fileMenuIndex, insertLocation, "Save", null,
         		KeyStroke.getKeyStroke(KeyEvent.VK_S, menuItemMask));
		addMenuItem (fileMenuIndex, insertLocation, "Save As...", null,
         		KeyStroke.getKeyStroke(KeyEvent.VK_S, 
            		menuItemMask | InputEvent.SHIFT_MASK));
		// Quit, Options and About are added only off Mac OS X, where the application menu supplies
		// them through the adapter callbacks.
		if (!MAC_OS_X) {
			addSeparator (fileMenuIndex, insertLocation);
			addMenuItem (fileMenuIndex, insertLocation, _QUIT, aimpl, 
         			KeyStroke.getKeyStroke (KeyEvent.VK_Q, menuItemMask));
		}

		// The index for Edit is asked for one past File's. With no creation listeners, File is 0,
		// Edit 1 and Help 2; on Unix the glue takes 2 and Help moves to 3.
		fileMenuIndex += 1;
		int editMenuIndex = _addMenu ("Edit", fileMenuIndex);
		addMenuItem (editMenuIndex, insertLocation, "Undo", null, 
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, menuItemMask));
		addSeparator (editMenuIndex, insertLocation);
		addMenuItem (editMenuIndex, insertLocation, "Cut", null,
			KeyStroke.getKeyStroke(KeyEvent.VK_X, menuItemMask));
		addMenuItem(editMenuIndex, insertLocation, "Copy", null,
			KeyStroke.getKeyStroke(KeyEvent.VK_C, menuItemMask));
		addMenuItem(editMenuIndex, insertLocation, "Paste", null,
			KeyStroke.getKeyStroke(KeyEvent.VK_V, menuItemMask));
		addMenuItem(editMenuIndex, insertLocation, "Clear", null,
			KeyStroke.getKeyStroke(KeyEvent.VK_K, menuItemMask));
		addSeparator (editMenuIndex, insertLocation);
		addMenuItem(editMenuIndex, insertLocation, "Select All", null,
			KeyStroke.getKeyStroke(KeyEvent.VK_A, menuItemMask));
		if (!MAC_OS_X) {
			addSeparator (editMenuIndex, insertLocation);
			addMenuItem (editMenuIndex, insertLocation, _OPTIONS, aimpl, null);
		}

		editMenuIndex += 1;
		int helpMenuIndex = _addMenu ("Help", editMenuIndex);

		String osName = System.getProperty("os.name");

		// If we are on Unix, pack the menu to the far right. The glue goes in after the creation
		// listeners have added their menus, so those get the same indexes as elsewhere.
		if (!osName.startsWith("Mac OS") && !osName.startsWith("Windows"))
		{
			_menuBar.add(Box.createHorizontalGlue(), helpMenuIndex);
			helpMenuIndex += 1;
		}
      try {
		   _menuBar.setHelpMenu (_menuBar.getMenu (helpMenuIndex));
      }
      catch (Error e) {
         // keep the menu as a plain menu if it cannot be set as help menu
      }
		addMenuItem (helpMenuIndex, insertLocation, "Online Documentation", null, null);
      addSeparator(helpMenuIndex, insertLocation);
      addMenuItem (helpMenuIndex, insertLocation, "Technical Support", null, null);
      if (!MAC_OS_X) {
         addSeparator(helpMenuIndex, insertLocation);
         // The label depends on _programName, and _ActionImplementation rebuilds the same key, so
         // the program name must not change after initialize.
         addMenuItem (helpMenuIndex, insertLocation, _ABOUT + " " + _programName, aimpl, null);
      }
	}

	// Each creation listener is told the requested index before the menu is added and may return
	// another index. Only the last listener's answer is kept, and a negative answer or no
	// listeners means index itself. The new menu is always appended at the end of the bar,
	// whatever index is returned.
	private int _addMenu (String menu, int index)
	{
		int offset = index;

		if (_creationListeners.size () > 0) {
			for (int i = 0; i < _creationListeners.size (); i++) {
				offset =
					((MenuCreationListener) _creationListeners.elementAt(i)).aboutToCreate (index);
			}
		}
		if (offset < 0) {
			offset = index;
		}
		JMenu jmenu = new JMenu (menu);
		_menuBar.add (jmenu);
		
		return (offset);
	}

   private void _callAboutListeners ()
   {
      for (int i = 0; i < _aboutListeners.size (); i++) {
         (((AboutListener) _aboutListeners.elementAt (i))).about ();
      }
   }

   // With no quit listener registered, the JVM exits with status 0; otherwise the listeners alone
   // decide whether to exit.
   private void _callQuitListeners ()
   {
      boolean quit = false;
      for (int i = 0; i < _quitListeners.size (); i++) {
         (((QuitListener) _quitListeners.elementAt (i))).quit ();
         quit = true;
      }
      if (!quit) {
         System.exit (0);
      }
   }

   private void _callOptionsListeners ()
   {
      for (int i = 0; i < _optionsListeners.size (); i++) {
         (((OptionsListener) _optionsListeners.elementAt (i))).options ();
      }
   }

	// Demo entry that puts the built menu bar on a frame; any failure prints the stack trace and
	// exits with status -1.
	public static void main(String argv[])
	{
		try {
		
			InitializeSwing initialize = new InitializeSwing ();
			initialize.setProgramName ("InitializeSwing");
			initialize.initialize();
			JFrame frame = new JFrame("InitializeSwing");
			frame.setJMenuBar (initialize.getMenuBar ());
			frame.pack();
			frame.show ();
		}
		catch (Exception e) {
			e.printStackTrace ();
			System.err.println ("Exiting...");
			System.exit(-1);
		}
	}
   
   // One listener is shared by the Quit, Options and About items. It identifies the item by
   // comparing the event source with each recorded JMenuItem by reference, so a label that is not
   // recorded simply finds no match.
   private class _ActionImplementation implements ActionListener
   {
      public void actionPerformed (ActionEvent event)
      {
         MenuItem mi = (MenuItem) _menuItems.get (_QUIT);
         if (mi != null) {
            if (event.getSource () == mi.getMenuItem ()) {
               _callQuitListeners ();
            }
         }
         mi = (MenuItem) _menuItems.get (_OPTIONS);
         if (mi != null) {
            if (event.getSource () == mi.getMenuItem ()) {
               _callOptionsListeners ();
            }
         }
         mi = (MenuItem) _menuItems.get (_ABOUT + " " + _programName);
         if (mi != null) {
            if (event.getSource () == mi.getMenuItem ()) {
               _callAboutListeners ();
            }
         }
      }
   }
}
