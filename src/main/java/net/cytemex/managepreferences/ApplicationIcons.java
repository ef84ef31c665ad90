/*
 * A lazily created single instance that loads two arrow icons from the classpath and hands them
 * out by string key. An icon that fails to load is reported through DisplayException and left out
 * of the table, so getImageIcon returns null for its key.
 */
package net.cytemex.managepreferences;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import net.cytemex.swing.DisplayException;

public class ApplicationIcons {
	
	public static final String SMALL_DOWN_ARROW = "SMALL DOWN ARROW";
	public static final String SMALL_RIGHT_ARROW = "SMALL RIGHT ARROW";
	
	// private data members
	private Hashtable _icons = null;
	private static ApplicationIcons _instance = null;
	
	public static ApplicationIcons instance() {
		if (_instance==null) {
			_instance = new ApplicationIcons();
		}
		return _instance;
	}
	
	public ImageIcon getImageIcon(String key) {
		return (ImageIcon)_icons.get(key);
	}
	
	private ApplicationIcons() {
		_icons = new Hashtable(14);
		_putIcon(SMALL_DOWN_ARROW,
			_createIcon("/net/cytemex/managepreferences/icons/downarrow.gif"));
		_putIcon(SMALL_RIGHT_ARROW,
			_createIcon("/net/cytemex/managepreferences/icons/rightarrow.gif"));
	}
	
	private void _putIcon(String key, ImageIcon icon) {
		// A failed load yields null, and Hashtable rejects null values, so such an icon is skipped
		// here.
		if (icon != null) {
			_icons.put(key, icon);
		}
	}
	
	private ImageIcon _createIcon(String path) {
		ImageIcon icon = null;
		try {
			java.net.URL url = this.getClass().getResource(path);
			icon = new ImageIcon(url);
		} catch (Exception e) {
			DisplayException.instance().displayException(null,e,"Failed to find icon: "+path);
		}
		return icon;
	}
	
}
