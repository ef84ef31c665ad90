/*
 * Lazily creates one shared object that loads a JavaHelp help set from a classpath resource and
 * keeps its broker. If loading throws, the broker stays null and every public method quietly does
 * nothing, so callers never need to check whether help is available.
 */
package net.cytemex.jnlp.fileeditor;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

public class Help {
    public static final String TUTORIAL = "How_To_html";
    public static final String OVERVIEW = "Overview_html";
    private static final String _HELP_SET = "net/cytemex/jnlp/fileeditor/help/JNLPFileEditor.hs";
    
    private HelpSet _helpSet = null;
    private HelpBroker _helpBroker = null;
    
    private static Help _help = null;
    /**
     * Builds the single instance, and so loads the help set, on the first call; later calls return
     * that same object.
     */
    public static Help instance() {
        if(_help == null) {
            _help = new Help();
        }
        return _help;
    }
    
    public void setHelpForFrame(JFrame frame) {
        if(_helpBroker != null) {
            // Pressing the help key anywhere in this frame's root pane opens help at the OVERVIEW
            // topic.
            _helpBroker.enableHelpKey(frame.getRootPane(), OVERVIEW, _helpSet);
        }
    }
    
    public void displayHelp(String id) {
        if(_helpBroker != null) {
            _helpBroker.setDisplayed(true);
            _helpBroker.setCurrentID(id);
        }
    }
    
    public void displayHelp() {
        displayHelp(Help.TUTORIAL);
    }
        
    private void _initializeHelp() {
        try {
            ClassLoader loader = getClass().getClassLoader();
            URL url = loader.getResource(_HELP_SET);
            _helpSet = new HelpSet(loader, url);
            _helpBroker = _helpSet.createHelpBroker();
        } catch(Exception e) {
            System.out.println("HelpSet " + _HELP_SET + " not found");
        } // try
    } // _initializeHelp
    
    private Help() {
        _initializeHelp();
    } // constructor
    
} // class Help
