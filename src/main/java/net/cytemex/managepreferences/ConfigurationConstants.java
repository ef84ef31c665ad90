/*
 * Makes the preferences package's configuration constants available under this package.
 */
package net.cytemex.managepreferences;

public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants {
}
