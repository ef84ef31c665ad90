// Stand-in for the MRJAdapter library's Application (not served): the application object of a Mac-style program.
package net.roydesign.app;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuBar;

/**
 * Off a Mac no application events arrive, so the listeners are kept and never called, and the
 * menu bar for the time no window is open is kept and never shown.
 */
public class Application
{
	private String _name;
	private Vector _openApplicationListeners = new Vector();
	private Vector _reopenApplicationListeners = new Vector();
	private Vector _printDocumentListeners = new Vector();
	private JMenuBar _framelessJMenuBar;
	private AboutJMenuItem _aboutJMenuItem = new AboutJMenuItem();
	private PreferencesJMenuItem _preferencesJMenuItem = new PreferencesJMenuItem();
	private QuitJMenuItem _quitJMenuItem = new QuitJMenuItem();

	public void setName(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public void addOpenApplicationListener(ActionListener listener)
	{
		_openApplicationListeners.add(listener);
	}

	public void addReopenApplicationListener(ActionListener listener)
	{
		_reopenApplicationListeners.add(listener);
	}

	public void addPrintDocumentListener(ActionListener listener)
	{
		_printDocumentListeners.add(listener);
	}

	public void setFramelessJMenuBar(JMenuBar menuBar)
	{
		_framelessJMenuBar = menuBar;
	}

	public AboutJMenuItem getAboutJMenuItem()
	{
		return _aboutJMenuItem;
	}

	public PreferencesJMenuItem getPreferencesJMenuItem()
	{
		return _preferencesJMenuItem;
	}

	public QuitJMenuItem getQuitJMenuItem()
	{
		return _quitJMenuItem;
	}
}
