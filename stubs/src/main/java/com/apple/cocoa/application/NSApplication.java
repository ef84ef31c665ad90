// Plain stand-in for the old Mac OS X Cocoa-Java NSApplication (not served; the Cocoa runtime is gone): it keeps the delegate; off a Mac there is no dock to ask it for a menu.
package com.apple.cocoa.application;

public class NSApplication
{
	private static NSApplication _shared = new NSApplication();
	private Object _delegate = null;

	public static NSApplication sharedApplication()
	{
		return _shared;
	}

	public void setDelegate(Object delegate)
	{
		_delegate = delegate;
	}
}
