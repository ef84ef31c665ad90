package net.cytemex.html.anchors2webpage;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

/**
 * Help manager.
 */
public class Help
  {
  /**
   * Identifier for the site overview.
   */
  public static final String OVERVIEW = "overview_html";
  /**
   * Help configuration file.
   */
  private static final String _HELP_SET = "net/cytemex/delicious/help/DeliciousBookmarks.hs";
  
  /**
   * Help set.
   */
  private HelpSet _helpSet = null;
  /**
   * Help broker.
   */
  private HelpBroker _helpBroker = null;
  
  /**
   * Use a singleton.
   */
  private static Help _help = null;
  
  /**
   * instance
   */
  public static Help instance()
  	{
  	// The lazy creation is not synchronized. Calls are expected from the event thread only.
  	if (_help == null)
  		_help = new Help();
  	return _help;
  	}
  
  /**
   * Set the help set for the given frame.
   *
   * @param frame Frame to use.
   */
  public void setHelpForFrame(JFrame frame)
  	{
  	if (_helpBroker != null)
  		_helpBroker.enableHelpKey(frame.getRootPane(), OVERVIEW, _helpSet);
  	}
  
  /**
   * Cause help to be displayed, starting with the indicated ID
   *
   * @param id Starting tag.
   */
  public void displayHelp(String id)
  	{
	  // If the help set failed to load, help requests are silently ignored.
	  if (_helpBroker != null)
	  	{
		  _helpBroker.setDisplayed(true);
      _helpBroker.setCurrentID(id);
	  	}
  	}
  
  /**
   * Cause help to be displayed, starting with the "Overview" tag.
   */
  public void displayHelp()
  	{
  	displayHelp(OVERVIEW);
  	}

  /**
   * Initialize the help set and help broker.
   */
  private void _initializeHelp()
  	{
    try
      {
      ClassLoader cl = this.getClass().getClassLoader();
      URL hsURL = cl.getResource(_HELP_SET);
      // If the resource is missing, hsURL is null and the HelpSet constructor fails. Both brokers
      // then stay null and help is disabled, not fatal.
      _helpSet = new HelpSet(cl, hsURL);
      _helpBroker = _helpSet.createHelpBroker();
      }
    catch (Exception e)
      {
      System.out.println("HelpSet " + _HELP_SET + " not found");
      e.printStackTrace();
      }
  	}
  	
  /**
	 * Constructor.
	 */
	private Help() 
		{
		_initializeHelp();
		}
  }
