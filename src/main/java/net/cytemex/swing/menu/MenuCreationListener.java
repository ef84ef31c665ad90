package net.cytemex.swing.menu;

/**
 * Told just before a menu is added to the menu bar, so it can add menus of its own first.
 */
public interface MenuCreationListener
{
	/**
	 * @param menuIndex the bar index the menu is about to get.
	 * @return the index to use instead, or a negative value to leave it unchanged.
	 */
	public int aboutToCreate(int menuIndex);
}
