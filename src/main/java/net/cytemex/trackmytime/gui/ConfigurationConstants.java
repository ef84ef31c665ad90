/*
 * Holds the string constants that the time tracker uses with the shared configuration store: topic
 * names that group settings, keys that name single values, and prompt texts that describe each
 * value. Fields in an interface are public, static and final whatever their modifiers, so any
 * implementing class, such as the color topic provider, can use these names without qualification.
 * Because this interface extends the preferences package's constant interface, an implementer sees
 * both sets through one type. The color provider reads both color keys under the color topic to
 * seed its buttons, and its completion step writes them back with their prompts.
 */
package net.cytemex.trackmytime.gui;

/**
 * Constants for dealing with information about the
 * configuration variables for time tracking.
 */
public interface ConfigurationConstants
    extends net.cytemex.preferences.ConfigurationConstants
{
    //// Configuration constants

    public final static String   CONFIG_PROGRAM_NAME               = 
        "TrackMyTime";

    // Program display colors

    public final static String   SELECTION_COLOR                   = 
        "SelectionColor";
    /**
     * The color provider stores the foreground button's text color under this key. When no value
     * is stored, the provider falls back to white, and the background falls back to dark gray.
     */
    public final static String   FORE_SELECTION_COLOR              = 
        "ForeSelectionColor";
    /**
     * The color provider's topic check compares a topic with this exact string and is
     * case-sensitive, so changing the text changes which settings group gets the custom color
     * panel. Both color keys are read and written under this topic.
     */
    public final static String   SELECTION_COLOR_TOPIC             = 
        "Colors";
    /**
     * The completion step passes this text to the configuration store together with the background
     * color, so it travels with that value.
     */
    public final static String   SELECTION_COLOR_PROMPT            = 
	"Select a background color for the active task";
    /**
     * This is passed the same way, together with the foreground color.
     */
    public final static String   FORE_SELECTION_COLOR_PROMPT       = 
        "Select a foreground color for the active task";

    // The extension for saved projects

    public final static String   PROJECT_EXTENSION                 = 
        "ProjectExtension";
    /**
     * The project extension key lives under this topic, and the prompt below describes it.
     */
    public final static String   PROJECT_EXTENSION_TOPIC           = 
        "Project Extensions";
    public final static String   PROJECT_EXTENSION_PROMPT          = 
        "Select a project extension";
    
    // Times that correspond to not working

    public final static String   TIME_OFF_ACTIVITIES               = 
        "TIME_OFF_ACTIVITIES";
    /**
     * This topic and the time off file topic hold the same text, so both time off keys land in one
     * settings group named "Time Off".
     */
    public final static String   TIME_OFF_ACTIVITIES_TOPIC         = 
        "Time Off";
    public final static String   TIME_OFF_ACTIVITIES_PROMPT        = 
        "Activities identified as time off";
    public final static String   TIME_OFF_FILE                     = 
	"TIME_OFF_FILE";
    /**
     * Since this equals the time off activities topic by value, either constant names the same
     * group.
     */
    public final static String   TIME_OFF_FILE_TOPIC               = 
	"Time Off";
    public final static String   TIME_OFF_FILE_PROMPT              = 
	"File with total available time for each activity";

    // The information about what's currently selected

    public final static String   SELECTED_PROJECT_TOPIC            = 
        "Selected Project";
    public final static String   SELECTED_PROJECT                  = 
        "SELECTED_PROJECT";
    public final static String   SELECTED_PROJECT_PROMPT           = 
        "Current project name";
    public final static String   SELECTED_SUBPROJECT               = 
        "SELECTED_SUBPROJECT";
    public final static String   SELECTED_SUBPROJECT_PROMPT        = 
        "Current activity name";
    public final static String   SELECTED_TASK                     = 
        "SELECTED_TASK";
    public final static String   SELECTED_TASK_PROMPT              = 
        "Current task name";
    /**
     * The value "CURRENT" differs from the other selected project, activity and task keys, so it
     * cannot be mixed up with them in lookups.
     */
    public final static String   SELECTED                          = 
        "CURRENT";

    // Information about files used

    public final static String   FILES_TOPIC                       = 
        "Files";
    public final static String   PROJ_LIST_URL                     = 
        "PROJECT_LIST_URL";
    public final static String   PROJ_LIST_URL_PROMPT              = 
        "URL for read-only project list (takes priority over the file holding projects)";
    public final static String   PROJ_LIST_FILE                    = 
        "PROJECT_LIST_FILE";
    public final static String   PROJ_LIST_FILE_PROMPT             = 
        "File for project list";
    public final static String   SAVE_AS_TAB                       = 
        "SAVE_AS_TAB_DELIMITED";
    public final static String   SAVE_AS_TAB_PROMPT                = 
        "Save in tab-delimited (spreadsheet) format";
    public final static String   SAVE_AS_XML                       = 
        "SAVE_AS_XML";
    public final static String   SAVE_AS_XML_PROMPT                = 
        "Save in XML format";
    public final static String   PATH_TO_TIME_FILES                = 
        "Path to Time Files";
    public final static String   PATH_TO_TIME_FILES_PROMPT         = 
        "Directory for output files";

    // Project information
    
    public final static String   PROJECTS_TOPIC                    = 
        "Projects";
    public final static String   ABNAMRO_PROJECTS                  =
        "ABN AMRO Projects";
    public final static String   ABNAMRO_PROJECTS_PROMPT           = 
        "Create Example Corp projects";

    // User interface

    public final static String   VIEWS_TOPIC                       = 
        "Views";
    public final static String   SELECTED_VIEW                     = 
        "Selected View";
    public final static String   SELECTED_VIEW_PROMPT              = 
        "Control viewing of data";
    public final static String   RECENT_VIEW_TOPIC                 = 
        "Recent View";
    public final static String   SORT_DIRECTION                    = 
        "Sort Direction";
    public final static String   SORT_DIRECTION_PROMPT             = 
        "Change sort direction";
    public final static String   MAX_PROJECTS_IN_LIST              = 
        "Max Projects In List";
    public final static String   MAX_PROJECTS_IN_LIST_PROMPT       = 
        "Maximum number of projects in the recent view";
    /**
     * The value keeps a trailing space, so any key built by appending text to it keeps that space
     * before the appended part.
     */
    public final static String   PROJECT_SAVED                     = 
        "Saved Project ";
    public final static String   WINDOW_TOPIC                      = 
        "Window";
    /**
     * Window position and size keys have no topic constant next to them. WINDOW_TOPIC above is the
     * only window topic declared here.
     */
    public final static String   WINDOW_X_LOCATION                 = 
        "X Location";
    public final static String   WINDOW_Y_LOCATION                 = 
        "Y Location";
    public final static String   WINDOW_WIDTH                      = 
        "Window Width";
    public final static String   WINDOW_HEIGHT                     = 
        "Window Height";
    public final static String   TASK_SELECTOR_WIDTH               = 
        "Task Selector Width";
    public final static String   TASK_SELECTOR_HEIGHT              = 
        "Task Selector Height";
    public final static String   EDIT_PROJECTS_WIDTH               = 
        "Edit Projects Width";
    public final static String   EDIT_PROJECTS_HEIGHT              = 
        "Edit Projects Height";
    public final static String   EDIT_CONFIGURATION_WIDTH          = 
        "Edit Configuration Width";
    public final static String   EDIT_CONFIGURATION_HEIGHT         = 
        "Edit Configuration Height";
    public final static String   TABLE_WIDTH                       = 
        "Table Width";
    public final static String   TABLE_HEIGHT                      = 
        "Table Height";
    /**
     * Five column width keys are declared, numbered one to five, and each names a separate stored
     * value.
     */
    public final static String   TABLE_COLUMN_1_WIDTH              = 
        "Table Column 1 Width";
    public final static String   TABLE_COLUMN_2_WIDTH              = 
        "Table Column 2 Width";
    public final static String   TABLE_COLUMN_3_WIDTH              = 
        "Table Column 3 Width";
    public final static String   TABLE_COLUMN_4_WIDTH              = 
        "Table Column 4 Width";
    public final static String   TABLE_COLUMN_5_WIDTH              = 
        "Table Column 5 Width";

    // Database information

    public final static String   DATABASE_TOPIC                    = 
	"Database";
    /**
     * The driver, URL and use-database keys share the database topic, and the prompts pair with
     * them by name.
     */
    public final static String   DATABASE_DRIVER                   = 
	"JDBC Driver";
    public final static String   DATABASE_DRIVER_PROMPT            = 
	"Enter class for JDBC driver";
    public final static String   DATABASE_URL                      = 
	"JDBC URL";
    public final static String   DATABASE_URL_PROMPT               = 
	"Enter URL for accessing JDBC database";
    /**
     * The prompt states that true selects JDBC time storage and false does not, so the stored
     * value reads as a true or false flag.
     */
    public final static String   USE_DB                            = 
	"USE_DATABASE";
    public final static String   USE_DB_PROMPT                     = 
	"true uses the jdbc interface for time storage, false does not";
    /**
     * This has the same value as DATABASE_TOPIC, so both refer to one settings group, and code may
     * use either name.
     */
    public final static String   TOPIC                             = 
	"Database";
    public final static String   DRIVER_NAME_PROMPT                = 
	"JDBC Driver to reach database";
    public final static String   USER_NAME                         = 
	"DatabaseUserName";
    public final static String   USER_NAME_PROMPT                  = 
	"Enter user name for database access";

    // Report generation

    public final static String   REPORTS_WINDOW_TOPIC              = 
        "Reports Window";
    /**
     * The pane width and height keys sit under the reports window topic. Their prompts differ from
     * the keys only in letter case.
     */
    public final static String   PANE_WIDTH                        = 
        "Pane Width";
    public final static String   PANE_WIDTH_PROMPT                 = 
        "Pane width";
    public final static String   PANE_HEIGHT                       = 
        "Pane Height";
    public final static String   PANE_HEIGHT_PROMPT                = 
        "Pane height";

    // Editing time

    public final static String   EDIT_TIME_WINDOW_TOPIC           = 
        "Edit Time Window";
}
