package net.cytemex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.LookAndFeelConfigurationItemHandler;

/**
 * Finds and works the components of the program's own windows, on the event thread.
 */
public class Gui
{
	/** The first showing component of the type whose text is the given text (any text when null). */
	public static Component find(Class type, String text) throws Exception
	{
		// Polls up to 100 times at 100 ms, about 10 seconds, since windows can show after main has
		// returned; then fails with AssertionError.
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

	/**
	 * Depth first, the root before its children. A child that is not a Container, such as a plain
	 * AWT Button, is never matched.
	 */
	public static Component find(Container root, Class type, String text)
	{
		// textOf gives null for other types, so a given text only ever matches buttons, labels and
		// text components.
		if (type.isInstance(root) && (text == null || text.equals(textOf(root))))
		{
			return root;
		}
		// A JMenu keeps its items in its popup menu, which getComponents does not return.
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			// a hidden child, such as a card not shown, is passed over
			if (children[i] instanceof Container && children[i].isVisible())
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

	/** Collects the text fields under the container, in their order. */
	public static void textFields(Container root, Vector fields)
	{
		// Unlike find, hidden children are searched too; a text field's own children are not.
		Component[] children = root.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof JTextField)
			{
				fields.addElement(children[i]);
			}
			else if (children[i] instanceof Container)
			{
				textFields((Container) children[i], fields);
			}
		}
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

	/** The showing frame of that title that was opened last. */
	public static JFrame window(String title) throws Exception
	{
		for (int tries = 0; tries < 100; tries++)
		{
			Frame[] frames = Frame.getFrames();
			// Searching from the end picks the last matching frame in getFrames order.
			for (int i = frames.length - 1; i >= 0; i--)
			{
				if (frames[i].isShowing() && title.equals(frames[i].getTitle()))
				{
					// A matching plain AWT Frame throws ClassCastException here.
					return (JFrame) frames[i];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** Clicks the button of that text under the container, on the event thread. */
	public static void press(Container root, String buttonText) throws Exception
	{
		// A missing button gives null, and the NullPointerException from doClick arrives wrapped
		// in an InvocationTargetException.
		final AbstractButton button = (AbstractButton) find(root, AbstractButton.class, buttonText);
		onEdt(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	/**
	 * Searches every showing window, retrying as find does. A button that opens a modal dialog
	 * needs clickLater, since this waits until the click returns.
	 */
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
		// The click's effects are in place before the caller checks them.
		settle();
	}

	/**
	 * Waits until the event thread has finished what it was doing, such as the rest of the
	 * action that opened a modal dialog just closed.
	 */
	public static void settle() throws Exception
	{
		// invokeAndWait of an empty task returns only once every event queued before it has run.
		onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
	}

	/** Clicks the button later on the event thread and picks the file in the chooser it opens. */
	public static void choose(AbstractButton button, File file) throws Exception
	{
		choose(button, new File[] { file });
	}

	/** Clicks the button later on the event thread and picks the files in the chooser it opens. */
	public static void choose(AbstractButton button, File[] files) throws Exception
	{
		// clickLater, because a modal chooser keeps the click from returning until it closes;
		// approve then polls for the chooser.
		clickLater(button);
		approve(files);
	}

	/** Clicks the button later on the event thread, for one that opens a modal dialog. */
	public static void clickLater(final AbstractButton button)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	/** Picks the files in the file chooser that is showing. */
	public static void approve(final File[] files) throws Exception
	{
		final JFileChooser chooser = (JFileChooser) find(JFileChooser.class, null);
		onEdt(new Runnable()
		{
			public void run()
			{
				// as a user would pick "All Files" for a file the type shown leaves out
				if (!chooser.accept(files[0]))
				{
					// Only the first file is checked against the shown filter; an empty array
					// throws ArrayIndexOutOfBoundsException.
					chooser.setFileFilter(chooser.getAcceptAllFileFilter());
				}
				chooser.setSelectedFiles(files);
				chooser.approveSelection();
			}
		});
		settle();
	}

	/** The user drags with the first button from one point to another. */
	public static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception
	{
		onEdt(dragging(c, x1, y1, x2, y2));
	}

	/** A drag to run later on the event thread, for one that opens a modal dialog. */
	public static Runnable dragging(final Component c, final int x1, final int y1, final int x2, final int y2)
	{
		return new Runnable()
		{
			public void run()
			{
				// A press, one drag straight to the end point and a release; no points in between.
				int[][] steps = { { MouseEvent.MOUSE_PRESSED, x1, y1 }, { MouseEvent.MOUSE_DRAGGED, x2, y2 },
						{ MouseEvent.MOUSE_RELEASED, x2, y2 } };
				for (int i = 0; i < steps.length; i++)
				{
					// Dispatched to the component directly, so the real pointer does not move.
					c.dispatchEvent(new MouseEvent(c, steps[i][0], System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
							steps[i][1], steps[i][2], 1, false, MouseEvent.BUTTON1));
				}
			}
		};
	}

	public static void onEdt(Runnable r) throws Exception
	{
		// Must not be called on the event thread, where invokeAndWait throws Error; exceptions in
		// r come back wrapped in InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs a call that blocks in a modal dialog on a thread of its own. */
	public static Thread start(Runnable r)
	{
		Thread t = new Thread(r);
		t.start();
		return t;
	}

	/**
	 * Stores Nimbus as the program's look and feel, as an earlier run's preferences would, through
	 * a handler that is gone again afterwards, so the program must register its own to read it.
	 */
	public static void saveNimbus(String programName)
	{
		Configuration config = Configuration.instance();
		config.setProgramName(programName);
		LookAndFeelConfigurationItemHandler handler = new LookAndFeelConfigurationItemHandler();
		config.addHandler(handler);
		UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < installed.length; i++)
		{
			if (installed[i].getName().equals("Nimbus"))
			{
				// Only when a look and feel named Nimbus is installed; otherwise nothing is
				// stored.
				config.set("Look and Feel", "LookAndFeel", installed[i], "");
			}
		}
		config.removeHandler(handler);
	}

	/** Takes the stored look and feel away again and goes back to the default one. */
	public static void forgetLookAndFeel(String programName) throws Exception
	{
		Configuration.instance().setProgramName(programName);
		Configuration.instance().remove("Look and Feel", "LookAndFeel");
		// This JVM's look and feel goes back to the cross-platform one as well.
		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	}

	public static void disposeAll() throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				// Every window the JVM still knows, whether showing, hidden or already disposed.
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					try
					{
						windows[i].dispose();
					}
					catch (RuntimeException e)
					{
						// the served JASWizard fails when its owner disposes it a second time
						windows[i].setVisible(false);
					}
				}
			}
		});
	}
}
