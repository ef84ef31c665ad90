package net.cytemex.html.anchors2webpage;

/**
 * Configuration constants.
 */
public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants
  {
  /**
   * Looking for output file information.
   */
  static final String OUTPUT_FILE_TOPIC = "Output File";
  /**
   * Configuration for full file name.
   */
  static final String OUTPUT_FILE_NAME = "Output File Name";
  /**
   * Prompt to assign to output file.
   */
  static final String OUTPUT_FILE_NAME_PROMPT = "Enter the output HTML file name and path";
  }
