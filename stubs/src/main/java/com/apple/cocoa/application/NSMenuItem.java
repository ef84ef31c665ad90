// Plain stand-in for the old Mac OS X Cocoa-Java NSMenuItem (not served; the Cocoa runtime is gone): a title, an action with its target, a submenu.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

public class NSMenuItem
{
	private String _title = "";
	private NSSelector _action = null;
	private String _keyEquivalent = "";
	private NSMenu _submenu = null;
	private Object _target = null;
	private boolean _enabled = true;

	public NSMenuItem()
	{
	}

	public NSMenuItem(String title, NSSelector action, String keyEquivalent)
	{
		_title = title;
		_action = action;
		_keyEquivalent = keyEquivalent;
	}

	/**
	 * @return a new separator item.
	 */
	public NSMenuItem separatorItem()
	{
		NSMenuItem separator = new NSMenuItem();
		separator._enabled = false;
		return separator;
	}

	public void setSubmenu(NSMenu submenu)
	{
		_submenu = submenu;
	}

	public void setTarget(Object target)
	{
		_target = target;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}
}
