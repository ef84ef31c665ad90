package net.cytemex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * A concrete ActionListener that implements the actions
 * listeners performed when a new file item is selected.
 */
public class RecentFileMenuInfo implements ActionListener {

	/**
	 * Holds onto to the recent file obj for this item
	 */
	private File _file = null;

	/**
	 * Containers the JMenuItem for this file
	 */
	private JMenuItem _item = null;

	/**
	 * Constructor for the RecentFileMenuInfo item, pass in the file obj in
	 * order to do actions based off of it.
	 * 
	 * @param file
	 *            to hold for lookups
	 * @param item
	 *            the menuItem connected to this action listener
	 */
	public RecentFileMenuInfo(final File file, final JMenuItem item) {
		super();
		_file = file;
		_item = item;
	}

	/**
	 * Implement the actionListener iterface
	 */
	public void actionPerformed(final ActionEvent e) {
		// Every registered action receives the event, whichever file item fired it; the source is
		// the JMenuItem, and getFile on the matching info identifies the file.
		if (RecentFileMenu.actions.size() > 0) // do this only if we have something to do
			for (int i = 0; i < RecentFileMenu.actions.size(); i++)
				if (RecentFileMenu.actions.elementAt(i) instanceof ActionListener)
					((ActionListener) RecentFileMenu.actions.elementAt(i)).actionPerformed(e);
	}

	/**
	 * Sets the actions for this class.
	 * 
	 * @param vList
	 *            the shared list of ActionListeners to notify
	 */
	public void setActions(final Vector vList) {
		// Replaces the list shared by all RecentFileMenu instances, not only this item's.
		RecentFileMenu.actions = vList;
	}

	/**
	 * Returns the File object for this ActionListener
	 */
	public File getFile() {
		return _file;
	}

	/**
	 * Gets the MenuItem tied to this action listener
	 * 
	 * @return the menu item for this file
	 */
	public JMenuItem getItem() {
		return _item;
	}
}
