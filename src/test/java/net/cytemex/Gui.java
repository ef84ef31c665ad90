package net.cytemex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Finds and works the components of the program's own windows, on the event thread.
 */
public class Gui
{
	/** The first showing component of the type whose text is the given text (any text when null). */
	public static Component find(Class type, String text) throws Exception
	{
		for (int tries = 0; tries < 100; tries++)
		{
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				if (windows[i].isShowing())
				{
					Component found = find(windows[i], type, text);
					if (found != null)
					{
						return found;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " \"" + text + "\" is showing");
	}

	public static Component find(Container root, Class type, String text)
	{
		if (type.isInstance(root) && (text == null || text.equals(textOf(root))))
		{
			return root;
		}
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof Container)
			{
				Component found = find((Container) children[i], type, text);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Component c)
	{
		if (c instanceof AbstractButton)
		{
			// a tool bar button that shows only its icon is known by its tool tip
			String text = ((AbstractButton) c).getText();
			return text == null || text.length() == 0 ? ((AbstractButton) c).getToolTipText() : text;
		}
		if (c instanceof JLabel)
		{
			return ((JLabel) c).getText();
		}
		if (c instanceof JTextComponent)
		{
			return ((JTextComponent) c).getText();
		}
		return null;
	}

	public static void click(String buttonText) throws Exception
	{
		final AbstractButton button = (AbstractButton) find(AbstractButton.class, buttonText);
		onEdt(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	public static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs a call that blocks in a modal dialog on a thread of its own. */
	public static Thread start(Runnable r)
	{
		Thread t = new Thread(r);
		t.start();
		return t;
	}

	public static void disposeAll() throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					windows[i].dispose();
				}
			}
		});
	}
}
