/*
 * Keys, topic names and prompts for the preferences store, shared by implementing this interface
 * so callers can use them unqualified.
 */
package net.cytemex.bencode;

/**
 * Constants used to manage the configuration for this application
 */
public interface ConfigurationConstants 
	{
	public final String LOOK_AND_FEEL = "LookAndFeel";
	public final String LOOK_AND_FEEL_TOPIC = "Look and Feel";
	public final String LOOK_AND_FEEL_PROMPT = "Name for the look and feel to use for this application";
	public final String FONT = "FONT";
	public final String FONT_TOPIC = "Font";
	public final String FONT_PROMPT = "Font information";
	public final String FONT_NAME = "FONT_NAME";
	public final String FONT_STYLE = "FONT_STYLE";
	public final String FONT_SIZE = "FONT_SIZE";
	/**
	 * Holds the same text as MISCELLANEOUS_TOPIC; the MDI setting is read and written under the
	 * topic constant.
	 */
	public final String MISCELLANEOUS = "Miscellaneous";
	public final String MISCELLANEOUS_TOPIC = "Miscellaneous";
	public final String MDI_PROMPT = "Use Multiple Document Interface (MDI)";
	public final String MDI = "MDI";
	}
