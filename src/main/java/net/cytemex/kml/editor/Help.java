/*
 * Holds one lazily built HelpBroker for the KML Editor help set, loaded as a class-path resource
 * through this class's loader.
 */
package net.cytemex.kml.editor;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * Lazily created JavaHelp wrapper for the KML Editor's help set; if it fails to load, displayHelp
 * does nothing.
 */
public class Help
{
    public static final String OVERVIEW = "Overview_html";

    private static final String _HELP_SET = "net/cytemex/kml/editor/help/KmlEditor.hs";

    private HelpSet _helpSet = null;

    private HelpBroker _helpBroker = null;

    private static Help _help = null;

    public static Help instance()
    {
	// Built on the first call, so the help set is loaded only when help is first wanted.
	if (_help == null)
	    _help = new Help();
	return _help;
    }

    public void displayHelp()
    {
	if (_helpBroker != null)
	{
	    _helpBroker.setDisplayed(true);
	    // Shows the help window, then jumps to the OVERVIEW map ID.
	    _helpBroker.setCurrentID(OVERVIEW);
	}
    }

    private Help()
    {
	try
	{
	    ClassLoader loader = this.getClass().getClassLoader();
	    URL url = loader.getResource(_HELP_SET);
	    _helpSet = new HelpSet(loader, url);
	    _helpBroker = _helpSet.createHelpBroker();
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	    // After a failure the broker stays null for the life of the singleton.
	    System.out.println("HelpSet " + _HELP_SET + " not found");
	}
    }
}
