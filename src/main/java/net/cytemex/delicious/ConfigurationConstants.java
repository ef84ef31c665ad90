/*
 * Names the configuration topics, the item keys within them and the prompt shown when each item is
 * edited. DeliciousBookmarks._initializePreferences seeds a default for each unset item through
 * Configuration.set(topic, name, value, prompt), and ColorCustomTopicListener reads and writes the
 * Interface color item.
 */
package net.cytemex.delicious;

/**
 * Interface containing constants for use with Configuration information.
 */
public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants {

    /** Proxy information **/
    public static final String HTTPS_TOPIC = "Proxy";

    /** Whether a proxy is used **/
    public static final String PROXY_SET = "Proxy Set";
    public static final String PROXY_SET_PROMPT = "Use Proxy?";

    /** Name of host we're using **/
    public static final String PROXY_HOST = "Proxy Host";
    public static final String PROXY_HOST_PROMPT = "Proxy Host:";

    /** Name of port we're to use **/
    public static final String PROXY_PORT = "Proxy Port";
    public static final String PROXY_PORT_PROMPT = "Proxy Port:";

    /** Debugging information **/
    public static final String DEBUG_FLAG = "Debug HTTPS";
    public static final String DEBUG_FLAG_PROMPT = "Debug HTTPS (true or false):";

    /** File information **/
    public static final String FILE_TOPIC = "File";

    /**
     * DeliciousBookmarks._MyWorker writes the literals "File" and "File Name" instead of these
     * constants, so renaming either value splits the remembered bookmark path into two items.
     */
    public static final String FILE_NAME = "File Name";
    public static final String FILE_NAME_PROMPT = "Enter Firefox bookmark file and path";

    /** del.icio.us information **/
    public static final String DELICIOUS_TOPIC = "del.icio.us";
    public static final String USER_NAME = "User Name";
    public static final String USER_NAME_PROMPT = "Enter user name for del.icio.us account";
    public static final String PASSWORD = "Password";
    public static final String PASSWORD_PROMPT = "Enter password for del.icio.us account";
    public static final String BASE_DELICIOUS_URL = "Base del.icio.us URL";
    public static final String BASE_DELICIOUS_URL_PROMPT = "Base URL to use to connect to del.icio.us";

    /** Preferences for Interface section **/
    public static final String GUI_TOPIC = "Interface";
    /**
     * ColorConfigurationItemHandler stores this Color as its getRGB integer in string form, and
     * the seeded default is magenta.
     */
    public static final String DELICIOUS_ITEMS = "Color for items already in del.icio.us";
    public static final String DELICIOUS_ITEMS_PROMPT = "Choose color for items already in del.icio.us";
}
