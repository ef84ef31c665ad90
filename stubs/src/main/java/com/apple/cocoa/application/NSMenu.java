// Plain stand-in for the old Mac OS X Cocoa-Java NSMenu (not served; the Cocoa runtime is gone): a list of menu items.
package com.apple.cocoa.application;

import java.util.Vector;

public class NSMenu
{
	private Vector _items = new Vector();

	public void addItem(NSMenuItem item)
	{
		_items.addElement(item);
	}

	public int numberOfItems()
	{
		return _items.size();
	}
}
