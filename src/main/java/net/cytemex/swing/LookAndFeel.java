package net.cytemex.swing;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Picks the look and feel of a program.
 */
public class LookAndFeel
{
	public static void pickLookAndFeel(String className) throws ClassNotFoundException,
		InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		// Components already on screen keep their old look until their UI is updated again.
		UIManager.setLookAndFeel(className);
	}

	/**
	 * Takes the display name of an installed look and feel, or a class name.
	 */
	public static void pickLookAndFeelByName(String name) throws ClassNotFoundException,
		InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < installed.length; i++)
		{
			// The first installed entry with this display name wins; an unmatched name passes
			// through unchanged and is loaded as a class name.
			if (installed[i].getName().equals(name))
			{
				name = installed[i].getClassName();
				break;
			}
		}
		pickLookAndFeel(name);
	}

	public static void systemLookAndFeel() throws ClassNotFoundException,
		InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		pickLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}

	/**
	 * @return the system look and feel, the installed entry where there is one.
	 */
	public static UIManager.LookAndFeelInfo getDefaultLookAndFeelInfo()
	{
		String className = UIManager.getSystemLookAndFeelClassName();
		UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < installed.length; i++)
		{
			if (installed[i].getClassName().equals(className))
			{
				return installed[i];
			}
		}
		// With no installed entry for the system class, the class name serves as the display name
		// too.
		return new UIManager.LookAndFeelInfo(className, className);
	}
}
