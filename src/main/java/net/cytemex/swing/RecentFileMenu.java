package net.cytemex.swing;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.cytemex.preferences.ConfigurationConstants;

/**
 * A JMenu to track and keep recently selected file items.
 * Actions can be set and will be performed when a recent file is
 * selected. The maximum number of most recent files kept simultaneously
 * can be set with {@link #setMaximumNumberOfRecentFiles} and defaults to ten.
 * The order of the list is the most recent file item appears on the
 * bottom and oldest at the top, defined by insertion order.
 */
public class RecentFileMenu implements ConfigurationConstants {

	/**
	 * A Vector of ActionListener objects
	 */
	static Vector actions = null;

	/**
	 * The menu that is displayed and tracks recently selected file items.
	 */
	private JMenu _recentFilesMenu;

	/**
	 * The maximum number of most recent files kept simultaneously in the list.
	 * Initailly set to 10. This can be changed using
	 * {@link #setMaximumNumberOfRecentFiles}.
	 */
	private int _maxSize = 10;

	/**
	 * Creates a RecentFile menu that will track recently selected files.
	 * 
	 * @param menu
	 *            the menu to fill, or null to create one titled
	 *            "Recent Files"
	 */
	public RecentFileMenu(final JMenu menu) {
		if (menu == null)
			_recentFilesMenu = new JMenu("Recent Files");
		else
			_recentFilesMenu = menu;
		// Each new RecentFileMenu replaces the shared listener list, dropping actions registered
		// through any earlier instance.
		actions = new Vector();
	}

	/**
	 * Adds a file item to the list (menu) of recently selected file items. If
	 * the file item is already in the list, nothing is added. When the list is
	 * full, the oldest entry is removed first. The order of the list is defined
	 * by insertion order.
	 * 
	 * @param file
	 *            the file item to add into the recently selected file item list
	 */
	public void addFileItem(final File file) {
		// Set to true when an item for an equal File is already in the menu.
		boolean valid = false;
		Component[] components = _recentFilesMenu.getMenuComponents();
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof JMenuItem) {
				ActionListener[] listeners = ((JMenuItem) components[i]).getActionListeners();
				for (int x = 0; x < listeners.length; x++)
					if (listeners[x] instanceof RecentFileMenuInfo)
						if (((RecentFileMenuInfo) listeners[x]).getFile().equals(file))
							valid = true;
			}
		if (!valid) {
			// The count includes every menu component, separators too, so the oldest component at
			// index 0 is removed once the limit is reached.
			if (components.length >= _maxSize) {
				Component comp = components[0];
				_recentFilesMenu.remove(comp);
			}
			// The label shows only the file name; the full File is kept in the listener for
			// matching and lookup.
			JMenuItem item = new JMenuItem(file.getName());
			item.addActionListener(new RecentFileMenuInfo(file, item));
			_recentFilesMenu.add(item);
		}
	}

	/**
	 * Removes the file item from the list (menu) of recently selected file
	 * items. If the selected file item exist more than once in the list, all
	 * occurances of the entry are removed.
	 * 
	 * @param file
	 *            the file item to remove from the recently selected file item
	 *            list
	 */
	public void removeFileItem(final File file) {
		// Several items may match, and all of them are removed.
		Component[] components = _recentFilesMenu.getMenuComponents();
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof JMenuItem) {
				ActionListener[] listeners = ((JMenuItem) components[i]).getActionListeners();
				for (int x = 0; x < listeners.length; x++)
					if (listeners[x] instanceof RecentFileMenuInfo) {
						RecentFileMenuInfo info = (RecentFileMenuInfo) listeners[x];
						// Removing an item shifts later menu positions, but the loop works on the
						// array fetched beforehand, so every entry is still visited.
						if (info.getFile().equals(file))
							_recentFilesMenu.remove(info.getItem());
					}
			}
	}

	/**
	 * Removes all of the recently selected file items.
	 */
	public void removeAllFileItems() {
		_recentFilesMenu.removeAll();
	}

	/**
	 * Returns an array of File objects the are the recently selected file
	 * items. If there are no entries in the list <code>null</code> is
	 * returned. The order of the list is defined by insertion order.
	 * 
	 * @return an array of File objects containing the most recently selected
	 *         file items or <code>null</code>
	 */
	public File[] getRecentFileItems() {
		Component[] components = _recentFilesMenu.getMenuComponents();
		// Collects listeners rather than files so item order, oldest first, is preserved.
		Vector v = new Vector(components.length);
		for (int i = 0; i < components.length; i++)
			if (components[i] instanceof JMenuItem) {
				ActionListener[] listeners = ((JMenuItem) components[i]).getActionListeners();
				for (int x = 0; x < listeners.length; x++)
					if (listeners[x] instanceof RecentFileMenuInfo)
						v.add(listeners[x]);
			}
		File[] files = null;
		// An empty menu yields null rather than an empty array; callers must check.
		if (v.size() > 0) {
			files = new File[v.size()];
			for (int i = 0; i < v.size(); i++)
				files[i] = ((RecentFileMenuInfo) v.elementAt(i)).getFile();
		}
		return files;
	}

	/**
	 * Sets the maximum number of file items allowed in the recently selected
	 * file item list simultaneously. The size must be greater than zero, if
	 * this variable is no set then it defaults to 10.
	 * 
	 * @param size
	 *            the number of recently selected file items to keep
	 */
	public void setMaximumNumberOfRecentFiles(final int size) {
		// Zero or negative sizes are ignored and the previous maximum is kept. Lowering the
		// maximum does not trim the items already present.
		if (size > 0) {
			_maxSize = size;
		}
	}

	/**
	 * Returns the maximum number of file items allowed in the recently selected
	 * file item list simultaneously. The size must be greater than zero, if
	 * this variable is no set then it defaults to 10.
	 * 
	 * @return the number of recently selected file items to keep
	 */
	public int getMaximumNumberOfRecentFiles() {
		return _maxSize;
	}

	/**
	 * Returns the number of recently selected files currently in the list. If
	 * there are no entries then zero is returned.
	 * 
	 * @return the size of the recently selected file item list
	 */
	public int getNumberOfRecentFiles() {
		int size = 0;
		// Counts only items that carry a RecentFileMenuInfo, so non-file menu components are not
		// included.
		File[] list = getRecentFileItems();
		if (list != null)
			size = list.length;
		return size;
	}

	/**
	 * Adds an action that is performed when a file item is selected.
	 * 
	 * @param action
	 *            the action to preform when a file item is selected
	 */
	public void addFileSelectedAction(final ActionListener action) {
		actions.add(action);
	}

	/**
	 * Removes an action that is performed when a file item is selected.
	 * 
	 * @param action
	 *            the action to preform when a file item is selected
	 */
	public void removeFileSelectedAction(final ActionListener action) {
		actions.remove(action);
	}

	/**
	 * Gets the menu for the client to use.
	 * 
	 * @return a JMenu containing the recent selected file items.
	 */
	public JMenu getMenu() {
		return _recentFilesMenu;
	}

}
