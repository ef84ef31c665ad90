package net.cytemex.swing;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.help.CSH;
import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuListener;

import net.cytemex.swing.menu.MenuCreationListener;
import net.cytemex.swing.menu.MenuItem;
import net.roydesign.app.Application;

/**
 *
 * This bar menu implements the standard bar menu default by MRJ.
 * Added functions include the ability to dynamically alter the contents
 * of the bar menu.
 *
 */
public class MRJDefaultBarMenu
{
    // define menu item names for easy access.
    public final static String FILE_MENU_NAME = "File";
    public final static String EDIT_MENU_NAME = "Edit";
    public final static String HELP_MENU_NAME = "Help";
    public final static String NEW_MENU_NAME = "New";
    public final static String OPEN_MENU_NAME = "Open...";
    public final static String SAVE_MENU_NAME = "Save";
    public final static String SAVE_AS_MENU_NAME = "Save As...";
    public final static String CLOSE_MENU_NAME = "Close";
    public final static String ONLINE_DOCUMENTATION_MENU_NAME = "Online Documentation";
    public final static String TECHNICAL_SUPPORT_MENU_NAME = "Technical Support";

    // define some semi-private constants for menu items.
    private final static String _QUIT = "Quit";
    private final static String _OPTIONS = "Options...";
    private final static String _ABOUT = "About";

    // member variables.
    private HashMap _menuItems = null;
    private java.util.Vector _creationListeners = null;
    private JMenuBar _menuBar = null;
    private net.roydesign.app.Application _application = null;
    private String _programName = null;
    /**
     * Set while a creation listener runs, so a nested addMenu call does not notify listeners
     * again.
     */
    private boolean _insideListener = false;

    /**
     *
     * This constructor initializes critical member variables.
     *
     */
    public MRJDefaultBarMenu(Application application)
    {
        _application = application;
        _menuItems = new HashMap();
        _creationListeners = new java.util.Vector();
        // Read once here; the About label built later uses this value.
        _programName = _application.getName();
    }

    public void addMenuCreationListener(MenuCreationListener listener)
    {
        _creationListeners.add(listener);
    }

    public void removeMenuCreationListener(MenuCreationListener listener)
    {
        _creationListeners.remove(listener);
    }

    /**
     *
     * Add a listener to handle the quit command.
     *
     */
    public void addQuitListener(ActionListener listener)
    {
        if (net.roydesign.app.QuitJMenuItem.isAutomaticallyPresent())
        {
            _application.getQuitJMenuItem().addActionListener(listener);
        }
        else
        {
            addMenuItem(0, 0, _QUIT, listener, KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
    }

    public void removeQuitListener(ActionListener listener)
    {
        _application.getQuitJMenuItem().removeActionListener(listener);
    }

    public void addOptionsListener(ActionListener listener)
    {
        if (net.roydesign.app.PreferencesJMenuItem.isAutomaticallyPresent())
        {
            _application.getPreferencesJMenuItem().addActionListener(listener);
        }
        else
        {
            addMenuItem(0, 0, _OPTIONS, listener, null);
        }
    }

    public void removeOptionsListener(ActionListener listener)
    {
        _application.getPreferencesJMenuItem().removeActionListener(listener);
    }

    /**
     *
     * Add a listener to handle the about command.
     *
     */
    public void addAboutListener(ActionListener listener)
    {
        if (net.roydesign.app.AboutJMenuItem.isAutomaticallyPresent())
        {
            _application.getAboutJMenuItem().addActionListener(listener);
        }
        else
        {
            addMenuItem(0, 0, _ABOUT + " " + _programName, listener, null);
        }
    }

    public void removeAboutListener(ActionListener listener)
    {
        _application.getAboutJMenuItem().removeActionListener(listener);
    }

    /**
     *
     * Initialize the menubar and menu items.
     *
     */
    public void initialize() throws java.lang.InstantiationException, java.lang.IllegalAccessException, java.lang.ClassNotFoundException
    {
        // Runs before the bar is built; every other method needs the bar built here.
        FontManager.instance();

        _createMenuBar();
    }

    /**
     *
     * Accessor method to retrieve the menu bar for display.
     *
     */
    public JMenuBar getMenuBar()
    {
        return _menuBar;
    }

    /**
     *
     * Sets the listener for a particular menu item.
     *
     */
    public void setListener(int menuIndex, int itemIndex, ActionListener listener)
    {
        JMenu menu = _menuBar.getMenu(menuIndex);
        if (menu != null)
        {
            Component component = menu.getMenuComponent(itemIndex);
            // Separators and other non-item components are skipped; the instanceof test also rules
            // out null.
            if (component instanceof JMenuItem)
            {
                JMenuItem menuItem = (JMenuItem) component;
                if (menuItem != null)
                {
                    menuItem.addActionListener(listener);
                    menuItem.setEnabled(true);
                }
            }
        }
    }

    /**
     *
     * Remove a listener for a particular menu item and disable the item.
     *
     */
    public ActionListener removeListener(int menuIndex, int itemIndex, ActionListener listener)
    {
        ActionListener actionListener = null;
        JMenu menu = _menuBar.getMenu(menuIndex);
        if (menu != null)
        {
            Component component = menu.getMenuComponent(itemIndex);
            if (component instanceof JMenuItem)
            {
                JMenuItem menuItem = (JMenuItem) component;
                if (menuItem != null)
                {
                    menuItem.removeActionListener(listener);
                    menuItem.setEnabled(false);
                }
            }

        }
        return actionListener;
    }

    /**
     *
     * Add a separator to a menu at a particular index.
     *
     */
    public JSeparator addSeparator(int menuIndex, int itemIndex)
    {
        JSeparator separator = null;
        JMenu menu = _menuBar.getMenu(menuIndex);
        if (menu != null)
        {
            separator = new JSeparator();
            menu.add(separator, itemIndex);
            _updateIndices(menuIndex, itemIndex);
        }
        return separator;
    }

    /**
     *
     * Removes all child components of the named menu item.
     *
     */
    public void removeAll(String name)
    {
        MenuItem menuItem = (MenuItem) _menuItems.get(name);
        if (menuItem != null)
        {
            menuItem.getMenuItem().removeAll();
        }
    }

    /**
     *
     * This convenience method removes all menu items from a menu.
     *
     */
    public void removeAllItems(int menuIndex)
    {
        // Tracked entries for this menu are removed first, so the same names can later create
        // fresh items.
        Collection col = _menuItems.values();
        for (Iterator it = col.iterator() ; it.hasNext() ; )
        {
            MenuItem menuItem = (MenuItem) it.next();
            if (menuItem.getMenuIndex() == menuIndex)
            {
                it.remove();
            }
        }
        _menuBar.getMenu(menuIndex).removeAll();
    }

    /**
     *
     * Add a single item to a menu.  If the menu item already exists, it is modified.
     * Calling this function will force a recalculation of all menu position indices.
     *
     */
    public JMenuItem addMenuItem(int menuIndex, int itemIndex, String name, ActionListener listener, KeyStroke keyStroke)
    {
        JMenuItem menuItem = null;
        MenuItem item = (MenuItem) _menuItems.get(name);
        if (item != null)
        {
            menuItem = item.getMenuItem();
            if (listener != null)
            {
                menuItem.addActionListener(listener);
                menuItem.setEnabled(true);
            }

            if (keyStroke != null)
            {
                menuItem.setAccelerator(keyStroke);
            }
        }
        else
        {
            JMenu menu = _menuBar.getMenu(menuIndex);
            if (menu != null)
            {
                menuItem = new JMenuItem(name);
                if (keyStroke != null)
                {
                    menuItem.setAccelerator(keyStroke);
                }
                if (listener != null)
                {
                    menuItem.addActionListener(listener);
                    menuItem.setEnabled(true);
                }
                else
                {
                    // New items without a listener stay disabled until setListener or a later call
                    // supplies one.
                    menuItem.setEnabled(false);
                }
                menu.add(menuItem, itemIndex);
                MenuItem newItem = new MenuItem();
                newItem.setId(name);
                newItem.setItemIndex(itemIndex);
                newItem.setMenuIndex(menuIndex);
                newItem.setMenuItem(menuItem);
                _menuItems.put(name, newItem);

                // now update the indices for all of the other menu items.
                itemIndex++;
                _updateIndices(menuIndex, itemIndex);
            }
        }
        return menuItem;
    }

    /**
     *
     * Add a submenu to a menu.  If the submenu already exists, it is returned.
     * Calling this function will force a recalculation of all menu position indices.
     *
     */
    public JMenu addMenuOfItems(int menuIndex, int itemIndex, String name)
    {
        JMenu menu = null;
        MenuItem item = (MenuItem) _menuItems.get(name);
        if (item != null)
        {
            menu = item.getMenu();
        }
        else
        {
            JMenu barMenu = _menuBar.getMenu(menuIndex);
            if (barMenu != null)
            {
                menu = new JMenu(name);
                barMenu.insert(menu, itemIndex);
                MenuItem newItem = new MenuItem();
                newItem.setId(name);
                newItem.setItemIndex(itemIndex);
                newItem.setMenuIndex(menuIndex);
                newItem.setMenu(menu);
                _menuItems.put(name, newItem);

                // now update the indices for all of the other menu items.
                itemIndex++;
                _updateIndices(menuIndex, itemIndex);
            }
        }
        return menu;
    }

    /**
     *
     * Convenience function to enable a menu item.
     *
     */
    public void enableMenuItem(String name)
    {
        MenuItem item = (MenuItem) _menuItems.get(name);
        if (item != null)
        {
            item.getMenuItem().setEnabled(true);
        }
    }

    /**
     *
     * Convenience function to disable a menu item.
     *
     */
    public void disableMenuItem(String name)
    {
        MenuItem item = (MenuItem) _menuItems.get(name);
        if (item != null)
        {
            item.getMenuItem().setEnabled(false);
        }
    }

    /**
     *
     * Sets the help id for a particular menu item.
     *
     */
    public void setHelpId(String name, String helpId)
    {
        MenuItem item = (MenuItem) _menuItems.get(name);
        if (item != null)
        {
            CSH.setHelpIDString(item.getMenuItem(), helpId);
        }
    }

    /**
     *
     * Access method to retrieve the index for a menu given it's text.
     * This will only work if the menu was not removed.
     *
     */
    public int getMenuIndex(String name)
    {
        int menuIndex = -1;
        int menuCount = _menuBar.getMenuCount();
        for (int i = 0 ; i < menuCount ; ++i)
        {
            JMenu menu = _menuBar.getMenu(i);
            if (menu != null && menu.getText().compareTo(name) == 0)
            {
                menuIndex = i;
                break;
            }
        }
        return menuIndex;
    }

    /**
     *
     * Add a menu listener to a particular menu.
     *
     */
    public void addMenuListener(int menuIndex, MenuListener listener)
    {
        JMenu menu = _menuBar.getMenu(menuIndex);
        if (menu != null)
        {
            menu.addMenuListener(listener);
        }
    }

    /**
     *
     * Removes a menu listener from a particular menu.
     *
     */
    public void removeMenuListener(int menuIndex, MenuListener listener)
    {
        JMenu menu = _menuBar.getMenu(menuIndex);
        if (menu != null)
        {
            menu.removeMenuListener(listener);
        }
    }

    /**
     *
     * Add a menu to the end of the menu bar.  This function calls all creation
     * listeners to indicate that it is about to create a menu.  If a listener decides to
     * alter the index, it can do so.  If the index is modified, the function will return with
     * the value of the index.
     *
     */
    public int addMenu(String name, int index)
    {
        int tempIndex = index;
        if (!_insideListener)
        {
            if (_creationListeners.size() > 0)
            {
                MenuCreationListener creationListener = null;
                for (int i = 0 ; i < _creationListeners.size() ; ++i)
                {
                    _insideListener = true;
                    creationListener = (MenuCreationListener) _creationListeners.elementAt(i);
                    tempIndex = creationListener.aboutToCreate(index);
                    _insideListener = false;
                }
            }
        }
        if (tempIndex < 0)
        {
            tempIndex = index;
        }
        JMenu menu = new JMenu(name);

        _menuBar.add(menu);

        return tempIndex;
    }

    /**
     *
     * add a new menu to the bar menu at the next position available.
     *
     */
    public void addBarMenuItem(String name)
    {
        JMenu menu = new JMenu(name);
        _menuBar.add(menu);
    }


    /**
     *
     * This method updates the position indices for any tracked menu items.  An
     * index is either a row index or a menu index
     *
     */
    private void _updateIndices(int barIndex, int position)
    {
        for (Iterator it = _menuItems.keySet().iterator() ; it.hasNext() ;)
        {
            MenuItem menuItem = (MenuItem) _menuItems.get(it.next().toString());
            if (menuItem != null)
            {
                if ((barIndex == menuItem.getMenuIndex()) && (menuItem.getItemIndex() >= position))
                {
                    int itemIndex = menuItem.getItemIndex();
                    ++itemIndex;
                    menuItem.setItemIndex(itemIndex);
                }
            }
        }
    }

    /**
     *
     * Creates the default menu bar given it's configuration.
     *
     */
    private void _createMenuBar()
    {
        // This is the platform's menu shortcut modifier: Command on macOS, Control elsewhere.
        int SHORTCUT_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

        _menuBar = new JMenuBar();

        // file menu.
        int barIndex = 0;
        int itemIndex = -1; // means add at the end.

        barIndex = addMenu(FILE_MENU_NAME, barIndex);
        addMenuItem(barIndex, itemIndex, NEW_MENU_NAME, null, KeyStroke.getKeyStroke(KeyEvent.VK_N, SHORTCUT_MASK));
        addMenuItem(barIndex, itemIndex, OPEN_MENU_NAME, null, KeyStroke.getKeyStroke(KeyEvent.VK_O, SHORTCUT_MASK));
        addSeparator(barIndex, itemIndex);
        addMenuItem(barIndex, itemIndex, CLOSE_MENU_NAME, null, KeyStroke.getKeyStroke(KeyEvent.VK_W, SHORTCUT_MASK));
        addMenuItem(barIndex, itemIndex, SAVE_MENU_NAME, null, KeyStroke.getKeyStroke(KeyEvent.VK_S, SHORTCUT_MASK));
        // Save As uses the same key as Save plus Shift, for example Shift+S with the shortcut
        // modifier.
        addMenuItem(barIndex, itemIndex, SAVE_AS_MENU_NAME, null, KeyStroke.getKeyStroke(KeyEvent.VK_S, SHORTCUT_MASK | KeyEvent.SHIFT_MASK));
        if (!net.roydesign.app.QuitJMenuItem.isAutomaticallyPresent())
        {
            addSeparator(barIndex, itemIndex);
            addMenuItem(barIndex, itemIndex, _QUIT, null, KeyStroke.getKeyStroke(KeyEvent.VK_Q, SHORTCUT_MASK));
        }

        // edit menu.
        barIndex += 1;
        barIndex = addMenu(EDIT_MENU_NAME, barIndex);
        addMenuItem(barIndex, itemIndex, "Undo", null, KeyStroke.getKeyStroke(KeyEvent.VK_Z, SHORTCUT_MASK));
        addSeparator(barIndex, itemIndex);
        addMenuItem(barIndex, itemIndex, "Cut", null, KeyStroke.getKeyStroke(KeyEvent.VK_X, SHORTCUT_MASK));
        addMenuItem(barIndex, itemIndex, "Copy", null, KeyStroke.getKeyStroke(KeyEvent.VK_C, SHORTCUT_MASK));
        addMenuItem(barIndex, itemIndex, "Paste", null, KeyStroke.getKeyStroke(KeyEvent.VK_V, SHORTCUT_MASK));
        addMenuItem(barIndex, itemIndex, "Clear", null, KeyStroke.getKeyStroke(KeyEvent.VK_K, SHORTCUT_MASK));
        addSeparator(barIndex, itemIndex);
        addMenuItem(barIndex, itemIndex, "Select All", null, KeyStroke.getKeyStroke(KeyEvent.VK_A, SHORTCUT_MASK));
        if (!net.roydesign.app.PreferencesJMenuItem.isAutomaticallyPresent())
        {
            addSeparator(barIndex, itemIndex);
            addMenuItem(barIndex, itemIndex, _OPTIONS, null, null);
        }

        barIndex += 1;
        barIndex = addMenu(HELP_MENU_NAME, barIndex);

        // if we are not on mac os x or windows, insert glue before the help menu; the creation
        // listeners have added their menus by now, so those get the same indexes as elsewhere.
        String operatingSystem = System.getProperty("os.name");
        if (!(operatingSystem.startsWith("Mac OS")) && !(operatingSystem.startsWith("Windows")))
        {
            _menuBar.add(Box.createHorizontalGlue(), barIndex);
            barIndex += 1;
        }
        // JMenuBar.setHelpMenu throws Error in Swing, so the failure is swallowed and Help stays a
        // normal menu.
        try
        {
            _menuBar.setHelpMenu(_menuBar.getMenu(barIndex));
        }
        catch (Error error)
        {
        }
        addMenuItem(barIndex, itemIndex, ONLINE_DOCUMENTATION_MENU_NAME, null, null);
        addSeparator(barIndex, itemIndex);
        addMenuItem(barIndex, itemIndex, TECHNICAL_SUPPORT_MENU_NAME, null, null);
        if (!net.roydesign.app.AboutJMenuItem.isAutomaticallyPresent())
        {
            addSeparator(barIndex, itemIndex);
            addMenuItem(barIndex, itemIndex, _ABOUT + " " + _programName, null, null);
        }
    }

}
