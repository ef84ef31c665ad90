// Plain stand-in for the old Mac OS X Cocoa-Java NSSelector (not served; the Cocoa runtime is gone): a method name and its parameter types.
package com.apple.cocoa.foundation;

public class NSSelector
{
	private String _name;
	private Class[] _parameterTypes;

	public NSSelector(String name, Class[] parameterTypes)
	{
		_name = name;
		_parameterTypes = parameterTypes;
	}
}
