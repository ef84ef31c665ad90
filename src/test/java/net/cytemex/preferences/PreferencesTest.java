/*
 * Checks the Configuration library. A ClickThrough run on a test configuration presses Okay and
 * prints the values, vectors with nested values are stored and read back, and the layout and
 * closing of the edit dialog are tested. close disposes all windows after each test.
 */
package net.cytemex.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;
import net.cytemex.RunMain;

import org.junit.After;
import org.junit.Test;

/**
 * The preferences library: values stored and read back, and its edit dialog.
 */
public class PreferencesTest
{
	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	@Test
	public void testConfigurationShowsTheDialogAndOkayPrintsTheValues() throws Exception
	{
		// ClickThrough is given the button to press and the configuration class to run.
		String out = RunMain.run(new File("."), "net.cytemex.ClickThrough",
			new String[] { "Okay", "net.cytemex.preferences.TestConfiguration" });
		String values = "testint = 1\ntestdouble = 1.0\ntestvector = [a, b, c]\n";
		// The three value lines must appear twice in a row at the very end of the output.
		assertTrue(out, out.endsWith(values + values));
		assertTrue(out, out.contains("child of topic is testint\n"));
		assertEquals(0, RunMain.exitCode);
	}

	@Test
	public void vectorsKeepNestedValuesAndShrink() throws Exception
	{
		Configuration config = Configuration.instance();
		// The program name is set before any value is stored or read.
		config.setProgramName("PreferencesTest");
		// The list nests a Point, an Integer and a Vector, and the string read back shows each of
		// them.
		config.set("Lists", "mixed", new Vector(Arrays.asList(new Object[] { new Point(1, 2), new Integer(3),
			new Vector(Arrays.asList(new Object[] { "x", "y" })) })), "A list");
		assertEquals("[java.awt.Point[x=1,y=2], 3, [x, y]]", config.get("Lists", "mixed").toString());
		// Storing a shorter list must not bring back the older, longer entries.
		config.set("Lists", "mixed", new Vector(Arrays.asList(new Object[] { "only" })), "A list");
		assertEquals("[only]", config.get("Lists", "mixed").toString());
	}

	@Test
	public void editDialogPutsTheSeparatorBetweenTabsAndOkay() throws Exception
	{
		Configuration.instance().setProgramName("PreferencesTest");
		Configuration.instance().set("Numbers", "one", new Integer(1), "One");
		// edit runs on its own thread, and the join below checks that it returns once the dialog
		// closes.
		Thread shown = Gui.start(new Runnable()
		{
			public void run()
			{
				Configuration.instance().edit(null, "Edit");
			}
		});
		JButton okay = (JButton) Gui.find(JButton.class, "Okay");
		final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(okay);
		Component tabs = Gui.find(dialog, JTabbedPane.class, null);
		Component separator = Gui.find(dialog, JSeparator.class, null);
		GridBagLayout layout = (GridBagLayout) dialog.getContentPane().getLayout();
		// Rows 0, 1 and 2 of the grid hold the tabs, the separator and Okay's panel.
		assertEquals(0, layout.getConstraints(tabs).gridy);
		assertEquals(1, layout.getConstraints(separator).gridy);
		assertEquals(2, layout.getConstraints(okay.getParent()).gridy);
		// closing the window leaves without telling the done listeners, and takes the tabs away
		final Vector told = new Vector();
		EditConfiguration.instance().addDoneListener(new DoneListener()
		{
			public void complete()
			{
				told.add("done");
			}
		});
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Waits up to five seconds for edit to return.
		shown.join(5000);
		assertFalse(shown.isAlive());
		assertEquals(0, told.size());
		assertEquals(0, ((JTabbedPane) tabs).getTabCount());
	}
}
