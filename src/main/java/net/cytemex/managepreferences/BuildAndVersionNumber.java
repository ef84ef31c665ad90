/*
 * Holds the application's build and version strings as constants.
 */
package net.cytemex.managepreferences;

public interface BuildAndVersionNumber {
	
	public static final String BUILD_NUMBER = "0";
	public static final String VERSION_NUMBER = "0.1";
	
}
