/*
 * Holds the topic names, leaf names and prompt texts that the RSSWhatsNew configuration is keyed
 * by, on top of the inherited shared constants; each leaf key is paired with the prompt shown for
 * it.
 */
package net.cytemex.rss.whatsnew;

/**
 * Configuration constants for the specific configuration file 
 * for RSSWhatsNew.  These constants should be used in any
 * configuration of topics or leaves inside the topics.
 *
 */
public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants {

    // Proxy. 

    public static final String PROXY_TOPIC = "Proxy";
    public static final String PROXY_SET = "Proxy Set";
    public static final String PROXY_SET_PROMPT = "Use Proxy?";
    public static final String PROXY_HOST = "Proxy Host";
    public static final String PROXY_HOST_PROMPT = "Proxy Host:";
    public static final String PROXY_PORT = "Proxy Port";
    public static final String PROXY_PORT_PROMPT = "Proxy Port:";
    
    // Recent settings.

    public static final String RECENT_SETTINGS_TOPIC = "Recent Settings";
    public static final String RECENT_SETTINGS_RSS_FILE_PROMPT = "Enter an RSS file for output";
    public static final String RECENT_SETTINGS_RSS_FILE = "Recent Settings RSS File ";
    public static final String RECENT_SETTINGS_BASE_DIRECTORY_PROMPT = "Enter a base local directory with web files inside it";
    public static final String RECENT_SETTINGS_BASE_DIRECTORY = "Recent Settings Base Directory";
    public static final String RECENT_SETTINGS_BASE_URL_PROMPT = "Enter the base URL";
    public static final String RECENT_SETTINGS_BASE_URL = "Recent Settings Base URL";
    public static final String RECENT_SETTINGS_SIZE_PROMPT = "Enter the number of items for the RSS feed";
    public static final String RECENT_SETTINGS_SIZE = "Recent Settings Size";

   
    // File extensions to process.

    public static final String FILE_EXTENSION_TOPIC = "File Extensions";
    /**
     * Leaf under FILE_EXTENSION_TOPIC that stores the whole extension filter; its numbered
     * children hold the individual extensions.
     */
    public static final String FILE_EXTENSION = "File Extension";
    public static final String FILE_EXTENSION_PROMPT = "Enter a file extension to process";
    /**
     * Appended to a leaf name with no separator to form the leaf that holds ignored directories,
     * so FILE_EXTENSION gives "File Extensionignore"; the handler and the topic listener both
     * build the name this same way.
     */
    public static final String IGNORED_DIRECTORIES_PART = "ignore";
}
