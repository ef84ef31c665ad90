/*
 * Holds the string keys and prompt texts for the editor's settings, grouped into miscellaneous,
 * transfer, proxy and recent-file topics. It extends the ConfigurationConstants interface of the
 * same simple name from the preferences package, so any implementer sees both sets of constants.
 */
package net.cytemex.jnlp.fileeditor;

public interface ConfigurationConstants extends net.cytemex.preferences.ConfigurationConstants {
    public static final String MISCELLANEOUS        = "Miscellaneous";
    /**
     * The topic name and the setting key are one string here, as with TRANSFER_TOPIC below.
     */
    public static final String MISCELLANEOUS_TOPIC  = MISCELLANEOUS;
    public static final String MDI_PROMPT           = "Use Multiple Document Interface (MDI)";
    public static final String MDI                  = "MDI";
    
    public static final String TRANSFER             = "Transfer";
    public static final String TRANSFER_TOPIC       = TRANSFER;
    public static final String TRANSFER_PROMPT      = "File name for defaulf transfer configuration";
    
    public static final String PROXY_TOPIC          = "Proxy";
    public static final String PROXY_SET            = "Proxy Set";
    public static final String PROXY_SET_PROMPT     = "Use Proxy?";
    public static final String PROXY_HOST           = "Proxy Host";
    public static final String PROXY_HOST_PROMPT    = "Proxy Host:";
    public static final String PROXY_PORT           = "Proxy Port";
    public static final String PROXY_PORT_PROMPT    = "Proxy Port:";
    
    public static final String RECENT_FILES_TOPIC   = "Recent Files";
    public static final String RECENT_FILES_PROMPT  = "Enter a file to add to list of recent files";
    /**
     * Ends with a space, so it is a different string from RECENT_FILES_TOPIC even though the words
     * match.
     */
    public static final String RECENT_FILES         = "Recent Files ";
    
 }
