/*
 * Adds nothing to the preferences constants it inherits; it only gives them a KML-editor name.
 */
package net.cytemex.kml.editor;

public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants
{
}
