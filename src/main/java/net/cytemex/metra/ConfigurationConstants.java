package net.cytemex.metra;

/**
 * Extends the shared preferences constants, so this one interface gives access to both the general
 * keys and the keys of this application.
 */
public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants {
	/**
	 * The constants for the output file name that the user will specify
	 */
	public static final String OUTPUT_FILE_TOPIC = "Output File";
	/**
	 * Each key is paired with a _PROMPT constant holding the text shown when asking the user for
	 * that value. The key string is the stored name, so renaming it stops earlier saved values
	 * from being found.
	 */
	public static final String OUTPUT_FILE_NAME = "Output File Name";
	public static final String OUTPUT_FILE_NAME_PROMPT = "Enter the output HTML file name and path";
	
	/**
	 * The constants for the handling of any proxy settings the user may have
	 */
	public static final String PROXY_TOPIC = "Proxy";
	/**
	 * PROXY_SET holds the yes or no choice. The host and port below are the values that go with
	 * it.
	 */
	public static final String PROXY_SET = "Proxy Set";
	public static final String PROXY_SET_PROMPT = "Use Proxy?";
	public static final String PROXY_HOST = "Proxy Host";
	public static final String PROXY_HOST_PROMPT = "Proxy Host:";
	public static final String PROXY_PORT = "Proxy Port";
	public static final String PROXY_PORT_PROMPT = "Proxy Port:";
	
	/**
	 * The constants for the names of the rail lines that the user is interested in.
	 */
	public static final String RAIL_LINE_TOPIC = "Rail Lines";
	/**
	 * Used as a prefix that a rail line name is appended to, giving for example "File name for
	 * BNSF Railway".
	 */
	public static final String RAIL_LINE_PROMPT = "File name for ";
	
	/**
	 * The constants for the file format to be given to any spreadsheet output's
	 * file name, the character to separate the extension from the rest of the
	 * name, and the character to separate the different fields added to the
	 * base spreadsheet file name
	 */
	public static final String SPREADSHEET_TOPIC = "Spreadsheet Output";
	/**
	 * The extension, the separators and the field texts below are the pieces joined together to
	 * form each spreadsheet output file name.
	 */
	public static final String SPREADSHEET_OUTPUT_EXTENSION = "Spreadsheet Output Extension";
	public static final String SPREADSHEET_OUTPUT_EXTENSION_PROMPT = "Default spreadsheet output file extension";
	public static final String FILE_EXTENSION_SEPARATOR = "File Extension Separator";
	public static final String FILE_EXTENSION_SEPARATOR_PROMPT = "Separator for file extensions from file name";
	public static final String FILE_FIELD_SEPARATOR = "File Field Separator";
	public static final String FILE_FIELD_SEPARATOR_PROMPT = "Character(s) to use to separate parts of output file name";
	/**
	 * One direction text and one day text together tell apart the files written for the same line.
	 */
	public static final String FILE_INBOUND_FIELD = "File Inbound Field";
	public static final String FILE_INBOUND_FIELD_PROMPT = "Text to use for inbound trains";
	public static final String FILE_OUTBOUND_FIELD = "File Outbound Field";
	public static final String FILE_OUTBOUND_FIELD_PROMPT = "Text to use for outbound trains";
	public static final String FILE_WEEKDAY_FIELD = "File Weekday Field";
	public static final String FILE_WEEKDAY_FIELD_PROMPT = "Text to use for weekday trains";
	public static final String FILE_SATURDAY_FIELD = "File Saturday Field";
	public static final String FILE_SATURDAY_FIELD_PROMPT = "Text to use for Saturday trains";
	public static final String FILE_SUNDAY_FIELD = "File Sunday Field";
	public static final String FILE_SUNDAY_FIELD_PROMPT = "Text to use for Sunday trains";
}
