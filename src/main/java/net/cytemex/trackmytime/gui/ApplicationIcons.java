/*
 * Loads every icon eagerly when the shared instance is constructed, each from an absolute
 * classpath path, and then answers lookups from the table. Callers pass one of the public name
 * constants to getImageIcon(), and no icons are added after construction.
 */
package net.cytemex.trackmytime.gui;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import net.cytemex.swing.DisplayException;

/**
 * Application Icons keeps a collection of ImageIcons created from
 * GIF resources, keyed by the static name strings below.  The single
 * instance is created on first use.
 *
 */
public class ApplicationIcons
{
	public static final String SMALL_DOWN_ARROW		= "SMALL DOWN ARROW";
	public static final String SMALL_UP_ARROW		= "SMALL UP ARROW";
	public static final String RED_LIGHT			= "RED LIGHT";
	public static final String GREEN_LIGHT 			= "GREEN LIGHT";
	public static final String SELECT				= "SELECT";
	public static final String EDIT_TIME			= "EDIT TIME";
	public static final String SAVE_TIME			= "SAVE TIME";
	public static final String SAVE_PROJECT_LIST	= "SAVE PROJECT LIST";
	public static final String EDIT_PROJECT_LIST	= "EDIT PROJECT LIST";
	public static final String EDIT_PREFERENCES		= "EDIT PREFERENCES";
	public static final String ABOUT				= "ABOUT";
	public static final String HELP					= "HELP";
	public static final String EXIT					= "EXIT";

	public static final String EDIT_TIME_APPL		= "EDIT TIME APPL";
	public static final String REPORTS_APPL			= "REPORTS APPL";
	public static final String PROJECT_WIZARD		= "PROJECT WIZ";

	private Hashtable _icons = null;

	private static ApplicationIcons _instance = null;

	public static ApplicationIcons instance()
	{
		if (_instance == null)
		{
			_instance = new ApplicationIcons();
		}

		return(_instance);
	}

	/**
	 * Returns null for a key that was never stored; for a stored key, every call returns the same
	 * ImageIcon object.
	 */
	public ImageIcon getImageIcon(String name)
	{
		return((ImageIcon)_icons.get(name));
	}

	private ApplicationIcons()
	{
		// The 14 is only the initial capacity, and the table grows as the sixteen entries below
		// are put.
		_icons = new Hashtable(14);

		// These paths start with '/', so getResource looks them up from the classpath root rather
		// than relative to this class's package.
		_icons.put(SMALL_DOWN_ARROW, _createIcon("/net/cytemex/trackmytime/gui/icons/downarrow.gif"));
		_icons.put(SMALL_UP_ARROW, _createIcon("/net/cytemex/trackmytime/gui/icons/uparrow.gif"));
		_icons.put(RED_LIGHT, _createIcon("/net/cytemex/trackmytime/gui/icons/redLight.gif"));
		_icons.put(GREEN_LIGHT, _createIcon("/net/cytemex/trackmytime/gui/icons/greenLight.gif"));
		_icons.put(SELECT, _createIcon("/net/cytemex/trackmytime/gui/icons/Select.gif"));
		_icons.put(EDIT_TIME, _createIcon("/net/cytemex/trackmytime/gui/icons/EditTime.gif"));
		_icons.put(SAVE_TIME, _createIcon("/net/cytemex/trackmytime/gui/icons/Save.gif"));
		_icons.put(SAVE_PROJECT_LIST, _createIcon("/net/cytemex/trackmytime/gui/icons/SaveProjectList.gif"));
		_icons.put(EDIT_PROJECT_LIST, _createIcon("/net/cytemex/trackmytime/gui/icons/DocumentDraw.gif"));
		_icons.put(EDIT_PREFERENCES, _createIcon("/net/cytemex/trackmytime/gui/icons/Document.gif"));
		_icons.put(ABOUT, _createIcon("/net/cytemex/trackmytime/gui/icons/info.gif"));
		_icons.put(HELP, _createIcon("/net/cytemex/trackmytime/gui/icons/help.gif"));
		_icons.put(EXIT, _createIcon("/net/cytemex/trackmytime/gui/icons/exit.gif"));

		_icons.put(EDIT_TIME_APPL, _createIcon("/net/cytemex/trackmytime/gui/icons/editIcon.gif"));
		_icons.put(REPORTS_APPL, _createIcon("/net/cytemex/trackmytime/gui/icons/reportIcon.gif"));
		_icons.put(PROJECT_WIZARD, _createIcon("/net/cytemex/trackmytime/gui/icons/watchesWiz.gif"));
	}

	private ImageIcon _createIcon(String path)
	{
		ImageIcon icon = null;
		// Any exception while loading is reported with no parent window, and the method then
		// returns null instead of passing the exception on.
		try
		{
			icon = new ImageIcon(this.getClass().getResource(path));
		} // end try
		catch (Exception e)
		{
			DisplayException.instance().displayException(null, e, "Failed to find icon: " + path);
		} // end catch

		return(icon);
	} // end _createIcon()
} // end class
