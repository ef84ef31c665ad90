// Stand-in for Apple's OSXAdapter sample interface (the old Mac runtime, not served): the application-menu callbacks.
package com.apple.dts.samplecode.osxadapter;

public interface OSXInterface
{
	public void about();

	public void preferences();

	public void quit();
}
