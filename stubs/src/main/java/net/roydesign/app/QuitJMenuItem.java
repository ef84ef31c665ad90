// Stand-in for the MRJAdapter library's QuitJMenuItem (not served): the Quit item of the Mac application menu.
package net.roydesign.app;

import javax.swing.JMenuItem;

public class QuitJMenuItem extends JMenuItem
{
	/**
	 * No Mac application menu is driven by this stand-in, so the item is never there on its own and
	 * the program's own menus carry it.
	 */
	public static boolean isAutomaticallyPresent()
	{
		return false;
	}
}
