package net.cytemex.rss.whatsnew;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

/**
 * This class handles the inner workings of the help system
 * for the application.  The help itself is contained in
 * a HelpSet, and there is a HelpBroker associated 
 * with the HelpSet.  
 *
 */
public class Help {

    /**
     * The Overview gets some help.
     */
    public static final String OVERVIEW = "Overview_html";

    /**
     * Try to initialize from this HelpSet.
     */
    private static final String _HELP_SET = "net/cytemex/rss/whatsnew/help/RSSWhatsNew.hs";

    /**
     * The HelpSet, as instantiated from the _HELP_SET name.
     */
    private HelpSet _helpSet = null;

    /**
     * The HelpBroker to use for all of the help.
     */
    private HelpBroker _helpBroker = null;

    /**
     * The Help class follows the singleton pattern, so create
     * just one instance.
     */
    private static Help _help = null;

    /**
     * Get the single instance of the Help class.
     */
    public static Help instance() {
        // Lazy creation is not synchronized, so concurrent first calls from several threads could
        // build more than one instance.
        if (_help == null) {
            _help = new Help();
        }

        return _help;
    }

    /**
     * The main method sets the help key for the given JFrame.
     * The JFrame will pop up the help when the <help> key is pressed.
     */
    public void setHelpForFrame(JFrame frame) {
        // When the help set failed to load the broker stays null and all help calls do nothing.
        if (_helpBroker != null) {
            _helpBroker.enableHelpKey(frame.getRootPane(), OVERVIEW, _helpSet);
        }
    }

    /**
     * Show a particular help screen.
     */
    public void displayHelp(String id) {
        if (_helpBroker != null) {
            _helpBroker.setDisplayed(true);
            _helpBroker.setCurrentID(id);
        }
    }

    /**
     * Display the help in the default location.
     */
    public void displayHelp() {
        displayHelp(OVERVIEW);
    }

    /**
     * Initialize all of the help that is in this
     * HelpSet file.
     */
    private void _initializeHelp() {
        try {
            // Find the name to add.
            ClassLoader classLoader = getClass().getClassLoader();    
            // The help set is located on the classpath relative to the root, not on the file
            // system.
            URL url = classLoader.getResource(_HELP_SET);
            
            _helpSet = new HelpSet(classLoader, url);
            _helpBroker = _helpSet.createHelpBroker();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("HelpSet " + _HELP_SET + " not found");
        }
    }

    /**
     * The private constructor ensures that the class is used
     * only as a singleton.
     */
    private Help() {
        _initializeHelp();
    }
}
