/*
 * Exercises TrackMyTime's programs against a project list written to a temporary folder, starting
 * from removed preferences. The programs are the main window, the Edit Time window, the toolbar,
 * the applet viewer, the tab-to-XML converter and the Options dialog. Static helpers drive Swing:
 * collect walks containers for combo boxes and text fields, clickRow dispatches a mouse release on
 * a matching table cell, dialogTable polls for a showing dialog's table, and editTime fills and
 * closes the Edit Time dialog. A single ExitListener counts exits. One test reads and deletes rows
 * of a tmt_time table over JDBC, using connection settings from the environment.
 */
package net.cytemex.trackmytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.applet.test.SwingTestViewer;
import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.FontConfigurationItemHandler;
import net.cytemex.preferences.Utilities;
import net.cytemex.swing.FontSelector;
import net.cytemex.swing.JCalendar;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.trackmytime.gui.EditProjects;
import net.cytemex.trackmytime.gui.EditTimeGUI;
import net.cytemex.trackmytime.gui.ExitListener;
import net.cytemex.trackmytime.gui.TrackMyTimeGUI;
import net.cytemex.trackmytime.output.SaveToDB;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TrackMyTime's programs on a project list and time folder made here, for a user whose preferences
 * start empty, as the first start's dialog leaves them.
 */
public class TrackMyTimeTest
{
	/**
	 * JUnit gives each test a fresh root and deletes it afterwards; the project list and the time
	 * files written by the programs land there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Alpha has Design (Sketch, Review) and Build (Code); Beta has Support (Calls).
	 */
	private File list;

	/**
	 * Incremented by exited; taskTimeIsSaved... expects exactly one after Exit.
	 */
	private int exits = 0;

	/**
	 * Handed to each program started here, so an exit can be counted without ending the test run.
	 */
	private final ExitListener exited = new ExitListener()
	{
		public void exiting()
		{
			exits++;
		}
	};

	@Before
	public void firstStart() throws Exception
	{
		// Removing the stored node gives each test the empty preferences of a first start before
		// the file paths are set.
		Preferences.userNodeForPackage(Utilities.class).node("TrackMyTime").removeNode();
		list = TestFiles.write(tmp.getRoot(), "projects.xml", "<PROJECTS><PROJECT NAME=\"Alpha\">"
				+ "<ABNAMROPROJECT MANAGER=\"Ann\" TNUMBER=\"T100\"/><SUBPROJECT NAME=\"Design\"><TASK NAME=\"Sketch\"/>"
				+ "<TASK NAME=\"Review\"/></SUBPROJECT><SUBPROJECT NAME=\"Build\"><TASK NAME=\"Code\"/></SUBPROJECT></PROJECT>"
				+ "<PROJECT NAME=\"Beta\"><SUBPROJECT NAME=\"Support\"><TASK NAME=\"Calls\"/></SUBPROJECT></PROJECT></PROJECTS>");
		Configuration.instance().setProgramName("TrackMyTime");
		Configuration.instance().set("Files", "Path to Time Files", tmp.getRoot().getAbsolutePath(), "");
		Configuration.instance().set("Files", "PROJECT_LIST_FILE", list.getAbsolutePath(), "");
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		// The object returned by EditProjects.instance() is reset, so a dirty flag set by one test
		// is not seen by the next.
		EditProjects.instance().setDirty(false);
		Gui.forgetLookAndFeel("TrackMyTime");
	}

	private String day(Calendar date, String suffix) throws Exception
	{
		// Files are named year-month-day plus the suffix, so ".txt" and ".xml" read the two files
		// written for the same day.
		File file = new File(tmp.getRoot(), new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()) + suffix);
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** The user releases the mouse over the row whose cell in the column shows the text, clicking as often. */
	private static void clickRow(final JTable table, final int column, final String text, final int clicks) throws Exception
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				for (int row = 0; row < table.getRowCount(); row++)
				{
					if (text.equals(String.valueOf(table.getValueAt(row, column))))
					{
						// A point two pixels inside the cell's top-left corner puts the release
						// inside the row; clicks is the click count, with 2 standing for a
						// double-click.
						Rectangle cell = table.getCellRect(row, column, true);
						table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
								InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, clicks, false, MouseEvent.BUTTON1));
						return;
					}
				}
				throw new AssertionError("no row " + text);
			}
		});
		// Waits for the queued release and whatever it opens before returning.
		Gui.settle();
	}

	/** The table of the dialog that is showing. */
	private static JTable dialogTable() throws Exception
	{
		// Up to 100 tries, 100 ms apart, so a dialog has about ten seconds to show with its table.
		for (int tries = 0; tries < 100; tries++)
		{
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				if (windows[i] instanceof JDialog && windows[i].isShowing() && Gui.find(windows[i], JTable.class, null) != null)
				{
					return (JTable) Gui.find(windows[i], JTable.class, null);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with a table");
	}

	/** Whether some cell of the table shows the text, blanks aside. */
	private static boolean shows(JTable table, String text)
	{
		for (int row = 0; row < table.getRowCount(); row++)
		{
			for (int column = 0; column < table.getColumnCount(); column++)
			{
				// String.valueOf turns a null cell into "null"; trimming lets " 1:30" match
				// "1:30".
				if (text.equals(String.valueOf(table.getValueAt(row, column)).trim()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Sets a task's time in the Edit Time dialog that is showing and closes it. */
	private static void editTime(final String activity, final String task, final String hours) throws Exception
	{
		// The dialog is found through its Update Time button.
		final Container dialog = SwingUtilities.getWindowAncestor(Gui.find(AbstractButton.class, "Update Time"));
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				Vector combos = new Vector();
				Vector fields = new Vector();
				collect(dialog, combos, fields);
				// Combo boxes 0 and 1 are activity and task, and fields 0 and 1 are hours and
				// minutes; minutes are always 30, so hours "1" gives 1:30.
				select((JComboBox) combos.elementAt(0), activity);
				select((JComboBox) combos.elementAt(1), task);
				((JTextField) fields.elementAt(0)).setText(hours);
				((JTextField) fields.elementAt(1)).setText("30");
			}
		});
		Gui.click("Update Time");
		Gui.click("Close");
	}

	/** The combo boxes and, apart from their editors, the text fields under the container. */
	static void collect(Container root, Vector combos, Vector fields)
	{
		Component[] children = root.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			// A combo box is added and not searched further, so the text field of its editor is
			// never collected.
			if (children[i] instanceof JComboBox)
			{
				combos.addElement(children[i]);
			}
			else if (children[i] instanceof JTextField)
			{
				fields.addElement(children[i]);
			}
			else if (children[i] instanceof Container)
			{
				collect((Container) children[i], combos, fields);
			}
		}
	}

	/**
	 * Matches by string form; if several items match, the last one stays selected, and with no
	 * match the selection is unchanged.
	 */
	private static void select(JComboBox box, String item)
	{
		for (int i = 0; i < box.getItemCount(); i++)
		{
			if (item.equals(String.valueOf(box.getItemAt(i))))
			{
				box.setSelectedIndex(i);
			}
		}
	}

	private static JTable table(Container root)
	{
		return (JTable) Gui.find(root, JTable.class, null);
	}

	private static void view(JFrame frame, final int index) throws Exception
	{
		// Uses the frame's first combo box: index 0 is the normal view and index 1 the Most Recent
		// view.
		final JComboBox views = (JComboBox) Gui.find(frame, JComboBox.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				views.setSelectedIndex(index);
			}
		});
	}

	private JFrame trackMyTime() throws Exception
	{
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new TrackMyTimeGUI(exited);
			}
		});
		// Waits for the main window by its title and returns it.
		return Gui.window("Track My Time");
	}

	@Test
	public void taskTimeIsSavedAndReadBackAtTheNextStart() throws Exception
	{
		// a font stored as the preferences editor stores it sizes the tables
		FontConfigurationItemHandler fonts = new FontConfigurationItemHandler();
		// The handler is registered only around the set, so the Font value is stored through it.
		Configuration.instance().addHandler(fonts);
		Configuration.instance().set("Font", "FONT", new Font("Dialog", Font.PLAIN, 16), "");
		Configuration.instance().removeHandler(fonts);
		JFrame frame = trackMyTime();
		// A 16-point font gives rows 20 pixels high.
		assertEquals(20, table(frame).getRowHeight());
		// the Most Recent view with nothing in it, and back
		view(frame, 1);
		view(frame, 0);

		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Select Task"));
		// A single click on Sketch in column 2 of the Select Task dialog picks that task.
		clickRow(dialogTable(), 2, "Sketch", 1);
		Gui.press(frame, "Run");
		// While the task runs, Start Timer is disabled.
		assertFalse(((AbstractButton) Gui.find(frame, AbstractButton.class, "Start Timer")).isEnabled());
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Edit Time"));
		// Hours "1" plus the fixed 30 minutes sets Sketch to 1:30.
		editTime("Design", "Sketch", "1");
		// names typed into the boxes pick the activity and the task as a choice does; a blank hour is no change to ask about
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Edit Time"));
		final Container dialog = SwingUtilities.getWindowAncestor(Gui.find(AbstractButton.class, "Update Time"));
		final Vector fields = new Vector();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				Vector combos = new Vector();
				collect(dialog, combos, fields);
				((JComboBox) combos.elementAt(0)).setSelectedItem("Design");
				((JComboBox) combos.elementAt(1)).setSelectedItem("Sketch");
			}
		});
		// The minutes field shows 30 from the earlier edit, once Design and Sketch are set through
		// the boxes; the hours field is then cleared so Close shuts the dialog without asking.
		assertEquals("30", ((JTextField) fields.elementAt(1)).getText());
		((JTextField) fields.elementAt(0)).setText("");
		Gui.press(dialog, "Close");
		assertFalse(dialog.isShowing());
		Gui.press(frame, "Save Time");
		Calendar today = Calendar.getInstance();
		// The day's text file holds a tab-separated line for the task and the XML file holds its
		// TIME, both as " 1:30".
		assertTrue(day(today, ".txt"), day(today, ".txt").contains("\n 1:30\tAlpha[T100 Ann]\tDesign\tSketch"));
		assertTrue(day(today, ".xml"), day(today, ".xml").contains("<TASK NAME=\"Sketch\"><TIME> 1:30</TIME></TASK>"));
		Gui.press(frame, "Exit");
		// Exit calls exiting once and disposes the frame.
		assertEquals(1, exits);
		assertFalse(frame.isDisplayable());

		// a second start in the same run, which reads the day's time back
		frame = trackMyTime();
		// The second start reads today's XML file back, so the table shows 1:30 again.
		assertTrue(shows(table(frame), "1:30"));
	}

	/**
	 * Each setting comes from its own environment variable and falls back to a local default when
	 * that variable is unset.
	 */
	private static final String URL = System.getenv("JDBC_URL") == null ? "jdbc:postgresql://localhost:5432/devtools" : System.getenv("JDBC_URL");

	private static final String USER = System.getenv("JDBC_USER") == null ? "devtools" : System.getenv("JDBC_USER");

	private static final String PASSWORD = System.getenv("JDBC_PASSWORD") == null ? "devtools" : System.getenv("JDBC_PASSWORD");

	/** The user's rows of the day in tmt_time, as "task duration" lines in task order. */
	private static String rows(Calendar date) throws Exception
	{
		// Selects by the user.name property and by the date as month/day/year. Task and duration
		// are joined directly, so "Calls" and " 2:30" become "Calls 2:30".
		Connection connection = DriverManager.getConnection(URL, USER, PASSWORD);
		PreparedStatement select = connection.prepareStatement(
				"SELECT tmt_task, tmt_duration FROM tmt_time WHERE tmt_name = ? AND tmt_date = ? ORDER BY tmt_task");
		select.setString(1, System.getProperty("user.name"));
		select.setString(2, new SimpleDateFormat("MM/dd/yyyy").format(date.getTime()));
		ResultSet result = select.executeQuery();
		StringBuffer rows = new StringBuffer();
		while (result.next())
		{
			rows.append(result.getString(1)).append(result.getString(2)).append('\n');
		}
		connection.close();
		return rows.toString();
	}

	private static void deleteRows(Calendar date) throws Exception
	{
		Connection connection = DriverManager.getConnection(URL, USER, PASSWORD);
		// Removes this user's rows for the given day only.
		PreparedStatement delete = connection.prepareStatement("DELETE FROM tmt_time WHERE tmt_name = ? AND tmt_date = ?");
		delete.setString(1, System.getProperty("user.name"));
		delete.setString(2, new SimpleDateFormat("MM/dd/yyyy").format(date.getTime()));
		delete.executeUpdate();
		connection.close();
	}

	@Test
	public void anotherDayIsEditedAndSavedToItsFilesAndRows() throws Exception
	{
		Calendar other = Calendar.getInstance();
		// The other day is the first of this month, or the second when today is the first, so it
		// is never today and stays in the same month.
		other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		// Clearing first and again at the end keeps old rows out of a rerun; today's rows are kept
		// to show they are left untouched.
		deleteRows(other);
		String today = rows(Calendar.getInstance());
		// Calls starts at 0:03 for that day, which the Edit Time window must show once the day is
		// selected.
		TestFiles.write(tmp.getRoot(), new SimpleDateFormat("yyyy-MM-dd").format(other.getTime()) + ".xml",
				"<PROJECTTIMES><PROJECT NAME=\"Beta\"><TIME> 0:03</TIME><SUBPROJECT NAME=\"Support\"><TIME> 0:03</TIME>"
						+ "<TASK NAME=\"Calls\"><TIME> 0:03</TIME></TASK></SUBPROJECT></PROJECT></PROJECTTIMES>");
		Configuration.instance().set("Database", "USE_DATABASE", Boolean.TRUE, "");
		Configuration.instance().set("Database", "JDBC Driver", "org.postgresql.Driver", "");
		// The program's own URL carries the user and password as query parameters.
		Configuration.instance().set("Database", "JDBC URL", URL + "?user=" + USER + "&password=" + PASSWORD, "");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new EditTimeGUI(exited);
			}
		});
		JFrame frame = Gui.window("TrackMyTime Edit Time");
		final JCalendar calendar = (JCalendar) Gui.find(frame, JCalendar.class, null);
		final Calendar day = other;
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				calendar.selectDate(day);
			}
		});
		JTable projects = (JTable) ((JScrollPaneForJTable) Gui.find(frame, JScrollPaneForJTable.class, null)).getViewport().getView();
		assertTrue(shows(projects, "0:03"));

		// A double-click on Beta's row opens Edit Time for that project.
		clickRow(projects, 0, "Beta", 2);
		editTime("Support", "Calls", "2");
		// Calls becomes 2:30 in place of the earlier 0:03.
		assertTrue(day(other, ".xml"), day(other, ".xml").contains("<TASK NAME=\"Calls\"><TIME> 2:30</TIME></TASK>"));
		clickRow(projects, 0, "Alpha", 2);
		editTime("Design", "Review", "1");
		// a row a task, of that day only
		assertEquals("Calls 2:30\nCode 0:00\nReview 1:30\nSketch 0:00\n", rows(other));
		assertEquals(today, rows(Calendar.getInstance()));
		deleteRows(other);
	}

	@Test
	public void tabExportBecomesAProjectList() throws Exception
	{
		// A header line and then two lines; in the second line the B column is empty.
		File export = TestFiles.write(tmp.getRoot(), "export.txt", "ID\tTNUM\tPROJECT\tMANAGER\tA\tB\tC\tACTIVITY\n"
				+ "1\tT100\tAlpha\tAnn\tx\ty\tz\tDesign\n2\tT100\tAlpha\tAnn\tx\t\tz\tBuild\n");
		// an empty field keeps the later columns in place
		File out = new File(tmp.getRoot(), "converted.xml");
		ConvertTabToXml.main(new String[] { "-i", export.getAbsolutePath(), "-o", out.getAbsolutePath() });
		// Design and Build become subprojects of Alpha, each with a DEFAULT task, Build written
		// ahead of Design.
		assertEquals("<PROJECTS><PROJECT NAME=\"Alpha\"><ABNAMROPROJECT MANAGER=\"Ann\" TNUMBER=\"T100\"></ABNAMROPROJECT>"
				+ "<SUBPROJECT NAME=\"Build\"><TASK NAME=\"DEFAULT\"></TASK></SUBPROJECT>"
				+ "<SUBPROJECT NAME=\"Design\"><TASK NAME=\"DEFAULT\"></TASK></SUBPROJECT></PROJECT></PROJECTS>",
				new String(Files.readAllBytes(out.toPath())).trim());
	}

	@Test
	public void toolbarStartsTheProgramsByName() throws Exception
	{
		TrackMyTimeToolbar.main(new String[0]);
		Gui.press(Gui.window("TrackMyTime Toolbar"), "Edit Time");
		Gui.window("TrackMyTime Edit Time");
	}

	@Test
	public void optionsBesideAnotherProgramStoresItsTabsOnOkay() throws Exception
	{
		TrackMyTimeToolbar.main(new String[0]);
		JFrame toolbar = Gui.window("TrackMyTime Toolbar");
		Gui.press(toolbar, "TrackMyTime");
		Gui.window("Track My Time");
		// Options is opened from Reports while TrackMyTime is also open.
		Gui.press(toolbar, "Reports");
		Gui.clickLater((AbstractButton) Gui.find(Gui.window("TrackMyTime Reports"), AbstractButton.class, "Options..."));
		final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(Gui.find(JButton.class, "Okay"));
		final JTabbedPane tabs = (JTabbedPane) Gui.find(dialog, JTabbedPane.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex(tabs.indexOfTab("Font"));
				((FontSelector) tabs.getSelectedComponent()).setFontStyle(Font.BOLD);
			}
		});
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Standard error is captured while Okay stores the tabs and is restored in finally, so the
		// check below covers just that step.
		System.setErr(new PrintStream(err, true));
		try
		{
			Gui.press(dialog, "Okay");
			Gui.settle();
		}
		finally
		{
			System.setErr(stderr);
		}
		assertEquals("", err.toString());
		// After Okay the tab pane has no tabs left, and the Font setting now holds the bold style.
		assertEquals(0, tabs.getTabCount());
		assertEquals(Font.BOLD, ((Font) Configuration.instance().get("Font", "FONT")).getStyle());
	}

	@Test
	public void appletOpensAProgramAgainOnceItIsDone() throws Exception
	{
		SwingTestViewer.main(new String[] { TrackMyTimeApplet.class.getName() });
		JFrame viewer = Gui.window(TrackMyTimeApplet.class.getName());
		// Two rounds show that Done enables the button again and that the program opens a second
		// time.
		for (int i = 0; i < 2; i++)
		{
			Gui.press(viewer, "Edit Time");
			assertFalse(Gui.find(viewer, AbstractButton.class, "Edit Time").isEnabled());
			Gui.press(Gui.window("TrackMyTime Edit Time"), "Done");
			assertTrue(Gui.find(viewer, AbstractButton.class, "Edit Time").isEnabled());
		}
	}

	@Test
	public void deletingAProjectAsksToSaveTheList() throws Exception
	{
		JFrame frame = trackMyTime();
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Edit Project List"));
		Gui.click("Delete Project");
		Gui.click("Close");
		// Deleting a project and closing the editor leaves the list marked as needing a save.
		assertTrue(EditProjects.instance().isDirty());
	}
}
