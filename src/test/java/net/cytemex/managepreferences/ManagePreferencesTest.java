/*
 * Drives the Manage Preferences program through its own windows against the user preferences root.
 * Each test creates the main window, opens a preferences frame through the Select Preferences
 * dialog, and then works through that frame's tree, table and buttons. The helpers open, answer
 * and select wrap those click-and-fill steps, and any change to Swing state runs inside Gui.onEdt.
 * Each test instance gets a node name made unique by the clock, and close disposes all windows and
 * removes that node, so no run leaves preferences behind.
 */
package net.cytemex.managepreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;

import org.junit.After;
import org.junit.Test;

/**
 * Manage Preferences on the tests' own user preferences root, through its frames and their
 * buttons.
 */
public class ManagePreferencesTest
{
	/**
	 * The millisecond suffix keeps this node apart from nodes of other runs, and close removes it
	 * by this same name.
	 */
	private final String name = "managed" + System.currentTimeMillis();

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		// Preferences.node creates a node that is absent, so the check stops close from creating a
		// node only to remove it, as in the test that never adds one.
		if (Preferences.userRoot().nodeExists(name))
		{
			Preferences.userRoot().node(name).removeNode();
		}
	}

	private static PreferencesFrame open(JFrame main, final String kind) throws Exception
	{
		// Null leaves the User Class field untouched.
		return open(main, kind, null);
	}

	/** Opens a frame of that kind; a class name goes into the User Class field, the second. */
	private static PreferencesFrame open(JFrame main, final String kind, final String className) throws Exception
	{
		// The kind button and Okay are looked for only after this click has opened the selection
		// dialog.
		Gui.clickLater((AbstractButton) Gui.find(main, AbstractButton.class, "Select Preferences..."));
		Gui.click(kind);
		if (className != null)
		{
			// Taking the window that holds the kind button limits the collected text fields to
			// that dialog; index 1 is its second field.
			final Container dialog = SwingUtilities.getWindowAncestor(Gui.find(AbstractButton.class, kind));
			Gui.onEdt(new Runnable()
			{
				public void run()
				{
					Vector fields = new Vector();
					Gui.textFields(dialog, fields);
					((JTextField) fields.elementAt(1)).setText(className);
				}
			});
		}
		Gui.click("Okay");
		// The preferences frame is reached as the window of the tree that Gui.find returns.
		return (PreferencesFrame) SwingUtilities.getWindowAncestor(Gui.find(JTree.class, null));
	}

	/** Fills the fields of the dialog the button opens and presses Okay. */
	private static void answer(PreferencesFrame frame, String button, String[] values) throws Exception
	{
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, button));
		// A fresh answer dialog is found through a text field that is still empty.
		final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(Gui.find(JTextField.class, ""));
		for (int i = 0; i < values.length; i++)
		{
			// Each pass finds a field that is still empty, so the values fill fields in the order
			// they are met, such as "colour" as the key and then "blue" as the value.
			final JTextField field = (JTextField) Gui.find(dialog, JTextField.class, "");
			final String value = values[i];
			Gui.onEdt(new Runnable()
			{
				public void run()
				{
					field.setText(value);
				}
			});
		}
		Gui.click("Okay");
	}

	private static void select(final PreferencesFrame frame, final String node) throws Exception
	{
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				JTree tree = frame.getTree();
				// Expanding a row adds rows under it, and getRowCount is read again on each pass,
				// so the loop also reaches the children of rows it has just opened.
				for (int row = 0; row < tree.getRowCount(); row++)
				{
					tree.expandRow(row);
				}
				for (int row = 0; row < tree.getRowCount(); row++)
				{
					// Every row whose label starts with node is selected in turn, so the last
					// match in row order stays selected.
					if (tree.getPathForRow(row).getLastPathComponent().toString().startsWith(node))
					{
						tree.setSelectionRow(row);
					}
				}
			}
		});
	}

	@Test
	public void nodesAndKeysAreAddedAndDeleted() throws Exception
	{
		new ManagePreferences();
		PreferencesFrame frame = open((JFrame) Gui.find(JFrame.class, null), "User");
		Preferences root = Preferences.userRoot();

		// The child is added under the selected node, so the root has to be selected for
		// nodeExists(name) to find it directly under the user root.
		select(frame, "/");
		answer(frame, "Add Child", new String[] { name });
		assertTrue(root.nodeExists(name));
		select(frame, name);
		answer(frame, "Add Child", new String[] { "inner" });
		assertTrue(root.nodeExists(name + "/inner"));

		select(frame, name);
		answer(frame, "Add", new String[] { "colour", "blue" });
		assertEquals("blue", root.node(name).get("colour", null));
		final javax.swing.JTable table = frame.getTable();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// The only key is "colour", so row 0 is the row that Delete removes.
				table.setRowSelectionInterval(0, 0);
			}
		});
		// The tree and the table each have a Delete button, so the one nearest the table is
		// chosen.
		button(table, "Delete").doClick();
		assertNull(root.node(name).get("colour", null));

		// Only the inner node is deleted; the named node is left for close to remove.
		select(frame, "inner");
		button(frame.getTree(), "Delete").doClick();
		assertFalse(root.nodeExists(name + "/inner"));
	}

	@Test
	public void closingOneOfTwoFramesLeavesTheOtherInTheWindowMenu() throws Exception
	{
		new ManagePreferences();
		JFrame main = (JFrame) Gui.find(JFrame.class, null);
		final PreferencesFrame first = open(main, "User");
		// The hidden first frame stays in the Window menu, as the next assertion shows.
		first.setVisible(false);
		open(main, "User Class", "net.cytemex.preferences.Configuration");
		// Items are joined with "|", and each title carries the kind and, if one was given, the
		// class name.
		assertEquals("Manage Preferences: User|Manage Preferences: User Class net.cytemex.preferences.Configuration", items(main));
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// The closing event is sent on the EDT, just as the window's close box would send
				// it.
				first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING));
			}
		});
		// The menu is read only after pending GUI work has been settled.
		Gui.settle();
		assertEquals("Manage Preferences: User Class net.cytemex.preferences.Configuration", items(main));
	}

	/** The button of that name nearest the component: the tree's, or the table's. */
	private static AbstractButton button(Component near, String text)
	{
		// Climbs from the component's parent to the first ancestor that contains a button with
		// this text, so the nearest Delete wins.
		Container area = near.getParent();
		while (Gui.find(area, AbstractButton.class, text) == null)
		{
			area = area.getParent();
		}
		return (AbstractButton) Gui.find(area, AbstractButton.class, text);
	}

	private static String items(JFrame main)
	{
		// The Window menu is the third menu of the bar.
		JMenu window = main.getJMenuBar().getMenu(2);
		StringBuffer titles = new StringBuffer();
		for (int i = 0; i < window.getItemCount(); i++)
		{
			// The separator goes only between items, so there is none at either end.
			titles.append(i > 0 ? "|" : "").append(window.getItem(i).getText());
		}
		return titles.toString();
	}
}
