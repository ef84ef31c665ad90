package net.cytemex.rss.whatsnew;

/**
 * This interface should only be updated just before a
 * distribution package is built.  It specifies the
 * build number and the release version number.
 */
public interface BuildAndVersionNumber
{
	/**
	 * Both values are kept as strings so they can be shown directly.
	 */
	public static final String BUILD_NUMBER = "0";
	public static final String VERSION_NUMBER = "0.1";
}
