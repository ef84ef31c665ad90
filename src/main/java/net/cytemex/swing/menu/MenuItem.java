package net.cytemex.swing.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Records where a named item sits in the menu bar: its menu's index, its own index in that menu,
 * and the item itself.
 */
public class MenuItem
{
	private String _id = null;
	/**
	 * Zero until set, the same as the first position, so an unset index cannot be told from index
	 * 0.
	 */
	private int _menuIndex = 0;
	private int _itemIndex = 0;
	private JMenuItem _menuItem = null;
	private JMenu _menu = null;

	public void setId(String id)
	{
		_id = id;
	}

	public void setMenuIndex(int menuIndex)
	{
		_menuIndex = menuIndex;
	}

	public int getMenuIndex()
	{
		return _menuIndex;
	}

	public void setItemIndex(int itemIndex)
	{
		_itemIndex = itemIndex;
	}

	public int getItemIndex()
	{
		return _itemIndex;
	}

	public void setMenuItem(JMenuItem menuItem)
	{
		_menuItem = menuItem;
	}

	/**
	 * After setMenu this is the submenu itself; null if neither setter ran.
	 */
	public JMenuItem getMenuItem()
	{
		return _menuItem;
	}

	/**
	 * A submenu is an item of its menu too, so it is also what getMenuItem returns.
	 */
	public void setMenu(JMenu menu)
	{
		_menu = menu;
		_menuItem = menu;
	}

	public JMenu getMenu()
	{
		return _menu;
	}
}
