/*
 * Holds shared constants for the preferences classes: five tag names and a "*" item string, then
 * name, topic and prompt strings for the look-and-feel, font and recent-file settings.
 * Implementing classes inherit them as plain fields.
 */
package net.cytemex.preferences;

/** The ConfigurationConstants interface holds constants for the
 *  <code>Configuration</code> and related classes.
 */
public interface ConfigurationConstants
{
  public static final String ITEM_TAG = "ITEM";
  public static final String TYPE_TAG = "TYPE";
  public static final String PROMPT_TAG = "PROMPT";
  public static final String NAME_TAG = "NAME";
  public static final String VALUE_TAG = "VALUE";
  public static final String ANY_ITEM = "*";

  /**
   * The item name and its topic are separate constants because Configuration.get and set take the
   * topic and name as separate arguments.
   */
  public static final String LOOK_AND_FEEL = "LookAndFeel";
  public static final String LOOK_AND_FEEL_TOPIC = "Look and Feel";
  public static final String LOOK_AND_FEEL_PROMPT = "Name for the look and feel to use for this application";
  public static final String FONT = "FONT";
  public static final String FONT_TOPIC = "Font";
  public static final String FONT_PROMPT = "Font information";
  public static final String FONT_NAME = "FONT_NAME";
  public static final String FONT_STYLE = "FONT_STYLE";
  public static final String FONT_SIZE = "FONT_SIZE";
  /**
   * Same text as RECENT_FILES_TOPIC but a separate constant, so the item name and the topic can
   * change independently.
   */
  public static final String RECENT_FILES = "Recent Files";
  public static final String RECENT_FILES_TOPIC = "Recent Files";
  public static final String RECENT_FILES_PROMPT = "Change recent file entry";
  /**
   * Default maximum count of recent-file entries, ten.
   */
  public static final int RECENT_FILES_DEFAULT_MAX_SIZE = 10;
}
