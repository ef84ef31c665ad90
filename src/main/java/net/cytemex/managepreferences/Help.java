/*
 * A lazily created single instance whose constructor loads a JavaHelp help set from the classpath
 * and builds a broker from it. If loading fails, the error is printed and the broker stays null,
 * so setHelpForFrame and displayHelp then do nothing.
 */
package net.cytemex.managepreferences;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

public class Help {

	public static final String OVERVIEW = "Overview_html";
	private static final String _HELP_SET =
		"net/cytemex/managepreferences/help/ManagePreferences.hs";
	private HelpSet _helpSet = null;
	private HelpBroker _helpBroker = null;
	private static Help _help = null;
	
	public static Help instance() {
		if (_help==null) {
			_help = new Help();
		}
		return _help;
	}
		
	public void setHelpForFrame(JFrame frame) {
		if (_helpBroker!=null) {
			// Binds the help key on the frame's root pane so that pressing it opens the OVERVIEW
			// topic of this help set.
			_helpBroker.enableHelpKey(frame.getRootPane(),OVERVIEW,_helpSet);
		}
	}

	public void displayHelp(String id) {
		if (_helpBroker!=null) {
			_helpBroker.setDisplayed(true);
			_helpBroker.setCurrentID(id);
		}
	}

	public void displayHelp() {
		displayHelp(OVERVIEW);
	}
	
	private void _initializeHelp () {
		try {
			ClassLoader loader = this.getClass().getClassLoader();
			URL url = 
				loader.getResource(_HELP_SET);
			_helpSet = new HelpSet(loader,url);
			_helpBroker = _helpSet.createHelpBroker();
		} catch (Exception e) {
			// Failed to create helpset.
			e.printStackTrace();
			System.out.println ("HelpSet "+_HELP_SET+" not found");
		}
	}

	private Help () {
		_initializeHelp();
	}
	
}
