/*
 * Builds three day files and a time-off file in a temporary folder, points Configuration at them
 * and opens a ReportsGUI window before each test. Each test then drives that window's combo boxes
 * and buttons and reads the resulting report as text. report() is the shared path: it picks month,
 * year and report kind by the position of the combo boxes in the content pane, clicks Make report,
 * and flattens the first internal frame's table into pipe-separated lines. Stored preferences are
 * removed first and the look and feel is forgotten afterwards, so every test starts from the same
 * settings.
 */
package net.cytemex.trackmytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.Utilities;
import net.cytemex.trackmytime.gui.ReportsGUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three reports of November 2025 over day files made here, through Reports' own window.
 */
public class ReportsTest
{
	/**
	 * JUnit gives each test a fresh root and deletes it afterwards; the day files, the time-off
	 * files and the saved report all live there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The Reports window found once ReportsGUI is built; report(), windows() and the tests search
	 * inside it.
	 */
	private JFrame frame;

	/**
	 * Wraps one day's project elements in the root element, together with that day's date, which
	 * is written exactly as given.
	 */
	private static String day(String date, String projects)
	{
		return "<PROJECTTIMES><DATE>" + date + "</DATE>" + projects + "</PROJECTTIMES>";
	}

	/** A project's element of a day file; the array holds activity, task and time, in turn. */
	private static String project(String name, String tNumber, String manager, String[] times)
	{
		// The manager and number attributes are written once per project, ahead of its
		// subprojects.
		StringBuffer xml = new StringBuffer("<PROJECT NAME=\"" + name + "\"><ABNAMROPROJECT MANAGER=\"" + manager
				+ "\" TNUMBER=\"" + tNumber + "\"/>");
		// Steps by three, so each triple becomes one subproject holding one task; the array's
		// length must be a multiple of three, or times[i + 2] runs past its end.
		for (int i = 0; i < times.length; i += 3)
		{
			// The time goes into TIME unchanged, as hours:minutes with a leading space, for
			// example " 2:00".
			xml.append("<SUBPROJECT NAME=\"" + times[i] + "\"><TASK NAME=\"" + times[i + 1] + "\"><TIME>" + times[i + 2]
					+ "</TIME></TASK></SUBPROJECT>");
		}
		return xml.append("</PROJECT>").toString();
	}

	@Before
	public void days() throws Exception
	{
		// Removing the stored node first keeps settings left by an earlier test or run from
		// changing which files the window reads.
		Preferences.userNodeForPackage(Utilities.class).node("TrackMyTime").removeNode();
		File root = tmp.getRoot();
		// On the first day the Sketch task takes 2:00 and on the second 1:30, so the monthly
		// per-task total is 3:30; Code takes 3:15 and then 4:00, for 7:15. The first and third
		// days fall in different weeks, so the weekly report splits them into two blocks.
		TestFiles.write(root, "2025-11-03.xml", day("11/03/2025", project("Alpha", "T100", "Ann", new String[] { "Design",
				"Sketch", " 2:00" }) + project("Admin", "T900", "Hal", new String[] { "Leave", "Vacation", " 8:00" })));
		TestFiles.write(root, "2025-11-04.xml", day("11/04/2025", project("Alpha", "T100", "Ann", new String[] { "Design",
				"Sketch", " 1:30", "Build", "Code", " 3:15" })));
		TestFiles.write(root, "2025-11-10.xml", day("11/10/2025", project("Alpha", "T100", "Ann", new String[] { "Build",
				"Code", " 4:00" }) + project("Admin", "T900", "Hal", new String[] { "Leave", "Sick", " 4:00" })));
		// The year's allowance is 80 hours of Vacation and 40 of Sick under one project and
		// activity; the Time Off report sets the hours used against these.
		File timeOff = TestFiles.write(root, "timeoff.xml", "<BODY><TIMEOFF><YEAR>2025</YEAR><PROJECT NAME=\"Admin\" "
				+ "ACTIVITY=\"Leave\"><VALUE NAME=\"Vacation\">80.0</VALUE><VALUE NAME=\"Sick\">40.0</VALUE></PROJECT></TIMEOFF></BODY>");
		Configuration.instance().setProgramName("TrackMyTime");
		// The time folder and the time-off file both sit in the temporary root; no file is written
		// at the project list path set here.
		Configuration.instance().set("Files", "Path to Time Files", root.getAbsolutePath(), "");
		Configuration.instance().set("Files", "PROJECT_LIST_FILE", new File(root, "projects.xml").getAbsolutePath(), "");
		Configuration.instance().set("Time Off", "TIME_OFF_FILE", timeOff.getAbsolutePath(), "");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new ReportsGUI(null);
			}
		});
		// The frame is looked up after construction because the constructor's result is not kept.
		frame = (JFrame) Gui.find(JFrame.class, null);
	}

	@After
	public void close() throws Exception
	{
		// Disposing every window and forgetting the look and feel keeps this test's frames and
		// theme from being found by the next test.
		Gui.disposeAll();
		Gui.forgetLookAndFeel("TrackMyTime");
	}

	/** Makes the report for the month and year and returns its window's rows, a line each with | between cells. */
	private String report(final String report, final String month, final String year) throws Exception
	{
		// The boxes are used by index in component order: month, year, then report kind.
		// Reordering the panel would send each value to the wrong box. The second Vector, which
		// gathers text fields, is never read.
		final Vector combos = new Vector();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				TrackMyTimeTest.collect(frame.getContentPane(), combos, new Vector());
				((JComboBox) combos.elementAt(0)).setSelectedItem(month);
				((JComboBox) combos.elementAt(1)).setSelectedItem(year);
				((JComboBox) combos.elementAt(2)).setSelectedItem(report);
				((AbstractButton) Gui.find(frame, AbstractButton.class, "Make report")).doClick();
			}
		});
		// Reads frames[0] of the desktop; this is only unambiguous while a single report is open,
		// so the Windows-menu test picks between two frames by title instead.
		JInternalFrame[] frames = ((JInternalFrame) Gui.find(frame, JInternalFrame.class, null)).getDesktopPane().getAllFrames();
		JTable table = (JTable) Gui.find(frames[0], JTable.class, null);
		StringBuffer rows = new StringBuffer();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			for (int column = 0; column < table.getColumnCount(); column++)
			{
				Object value = table.getValueAt(row, column);
				// Null cells become empty and other cells are trimmed, so every row ends in '|'
				// and an empty cell shows as "||".
				rows.append(value == null ? "" : value.toString().trim()).append('|');
			}
			rows.append('\n');
		}
		return rows.toString();
	}

	@Test
	public void artemisShowsEachWeeksHoursPerProjectAndActivity() throws Exception
	{
		// contains rather than equals, so rows outside the two weekly blocks do not affect the
		// check.
		String rows = report("Artemis", "November", "2025");
		// Each week begins with a header row of day numbers; hours are decimal, so 1:30 shows as
		// 1.50 and 3:15 as 3.25, each under its own day's column.
		assertTrue(rows, rows.contains("||||2|3|4|5|6|7|8|\nAdmin|T900|Hal|Leave||8.00||||||\n"
				+ "Alpha|T100|Ann|Design||2.00|1.50|||||\nAlpha|T100|Ann|Build|||3.25|||||\n||||9|10|11|12|13|14|15|\n"
				+ "Admin|T900|Hal|Leave||4.00||||||\nAlpha|T100|Ann|Build||4.00||||||\n"));
	}

	@Test
	public void byTaskTotalsTheMonthPerTask() throws Exception
	{
		// The month's totals per task are in hours:minutes: Sketch 2:00 + 1:30 = 3:30 and Code
		// 3:15 + 4:00 = 7:15; Vacation and Sick each come from a single day.
		assertEquals("Admin|T900|Hal|Leave|Vacation|8:00|\nAlpha|T100|Ann|Design|Sketch|3:30|\n"
				+ "Alpha|T100|Ann|Build|Code|7:15|\nAdmin|T900|Hal|Leave|Sick|4:00|\n", report("By Task", "November", "2025"));
	}

	@Test
	public void timeOffSetsTheYearsTimeOffAgainstItsAllowance() throws Exception
	{
		// Vacation used 8:00 in the month's column and 8:00 for the year, against 80:00, leaving
		// 72:00. Sick 4:00 of 40:00 leaves 36:00, and the Totals row adds both: 12:00 of 120:00,
		// leaving 108:00.
		assertEquals("Vacation|||||||||||8:00||8:00|80:00|72:00|\nSick|||||||||||4:00||4:00|40:00|36:00|\n"
				+ "Totals|||||||||||12:00||12:00|120:00|108:00|\n", report("Time Off", "November", "2025"));
		// a year the time-off file says nothing of
		assertEquals("", report("Time Off", "November", "2024"));
	}

	@Test
	public void optionsShowAndKeepTheTimeOffOfTheFilePicked() throws Exception
	{
		// The dialog's years depend on the current year, so the file written here uses this year
		// and the next rather than fixed ones.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String next = String.valueOf(Integer.parseInt(year) + 1);
		File other = TestFiles.write(tmp.getRoot(), "other.xml", "<BODY><TIMEOFF><YEAR>" + year + "</YEAR><PROJECT NAME=\"Office\" "
				+ "ACTIVITY=\"Away\"><VALUE NAME=\"Holiday\">16.0</VALUE></PROJECT></TIMEOFF><TIMEOFF><YEAR>" + next
				+ "</YEAR><PROJECT NAME=\"Office\" ACTIVITY=\"Away\"><VALUE NAME=\"Sick\">8.0</VALUE></PROJECT></TIMEOFF></BODY>");
		// The click is queued with clickLater and the dialog is then found through its Okay
		// button.
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Options..."));
		final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(Gui.find(JButton.class, "Okay"));
		final JTabbedPane tabs = (JTabbedPane) Gui.find(dialog, JTabbedPane.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex(tabs.indexOfTab("Time Off"));
			}
		});
		// a file that cannot be read whole is not written over
		String broken = "<BODY><TIMEOFF><YEAR>" + next + "</YEAR><PROJECT NAME=\"Office\"><VALUE NAME=\"Sick\">eight</VALUE></PROJECT></TIMEOFF></BODY>";
		// This file holds a VALUE of "eight" and a PROJECT without ACTIVITY. Picking it and
		// changing the year answers Yes to saving; the expected message is shown, and afterwards
		// the file must still hold exactly what was written.
		File unreadable = TestFiles.write(tmp.getRoot(), "unreadable.xml", broken);
		Gui.choose((AbstractButton) Gui.find(dialog, AbstractButton.class, "Browse..."), unreadable);
		year(dialog, next);
		Gui.click("Yes");
		Gui.find(javax.swing.JLabel.class, "The time off information could not be saved.");
		Gui.click("OK");
		assertEquals(broken, new String(Files.readAllBytes(unreadable.toPath())));
		// Answering No on the way back to this year leaves the shown rows unsaved before the other
		// file is picked.
		year(dialog, year);
		Gui.click("No");
		Gui.choose((AbstractButton) Gui.find(dialog, AbstractButton.class, "Browse..."), other);
		JTable table = (JTable) Gui.find(dialog, JTable.class, null);
		assertEquals(1, table.getRowCount());
		assertEquals("Holiday", table.getValueAt(0, 0));
		// The file's 16.0 is shown as "16".
		assertEquals("16", table.getValueAt(0, 1));
		// another year shows its own rows; the rows shown are saved under the year they were shown for
		year(dialog, next);
		Gui.click("Yes");
		assertEquals("Sick", table.getValueAt(0, 0));
		// a year the file has nothing for keeps the time off added for it
		year(dialog, String.valueOf(Integer.parseInt(year) - 1));
		Gui.click("Yes");
		// The year before has no TIMEOFF element in the file, so its table starts empty.
		assertEquals(0, table.getRowCount());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// the fields in their order: file, project, activity, task to add
				Vector fields = new Vector();
				// The fourth field is the task to add, and Add puts it into the year shown.
				Gui.textFields((java.awt.Container) tabs.getSelectedComponent(), fields);
				((javax.swing.JTextField) fields.elementAt(3)).setText("Jury");
			}
		});
		Gui.click("Add");
		// later: each Reports window of this class's tests added its own listeners to the one Options dialog
		Gui.clickLater((AbstractButton) Gui.find(dialog, AbstractButton.class, "Okay"));
		Gui.settle();
		String written = new String(Files.readAllBytes(other.toPath()));
		// written again by Okay, with the picked file's own project and tasks
		assertTrue(written, written.contains("<PROJECT ACTIVITY=\"Away\" NAME=\"Office\">") && written.contains("NAME=\"Holiday\">16.0<"));
		// The Jury task is saved at 0.0 under the earlier year, and TIME_OFF_FILE now names the
		// picked file.
		assertTrue(written, written.contains("<YEAR>" + (Integer.parseInt(year) - 1) + "</YEAR>") && written.contains("NAME=\"Jury\">0.0<"));
		assertEquals(other.getAbsolutePath(), Configuration.instance().get("Time Off", "TIME_OFF_FILE"));
	}

	/**
	 * Sets the dialog's only combo box to the year. The change is queued with invokeLater rather
	 * than run through Gui.onEdt, since a Yes/No question can follow that the caller answers after
	 * settle.
	 */
	private static void year(JDialog dialog, final String year) throws Exception
	{
		final JComboBox years = (JComboBox) Gui.find(dialog, JComboBox.class, null);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				years.setSelectedItem(year);
			}
		});
		Gui.settle();
	}

	/** The titles the Windows menu lists when it is opened. */
	private String windows() throws Exception
	{
		// Selecting the menu stands for opening it; the item titles are read while it is selected,
		// and it is deselected again afterwards.
		final JMenu menu = (JMenu) Gui.find(frame, JMenu.class, "Windows");
		final StringBuffer titles = new StringBuffer();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				menu.setSelected(true);
				for (int i = 0; i < menu.getItemCount(); i++)
				{
					titles.append(menu.getItem(i).getText()).append('|');
				}
				menu.setSelected(false);
			}
		});
		return titles.toString();
	}

	@Test
	public void windowsMenuListsTheReportsOpenAndSavesOneAsText() throws Exception
	{
		report("Artemis", "November", "2025");
		report("By Task", "November", "2025");
		JInternalFrame[] frames = ((JInternalFrame) Gui.find(frame, JInternalFrame.class, null)).getDesktopPane().getAllFrames();
		JInternalFrame byTask = frames[0].getTitle().startsWith("By Task") ? frames[0] : frames[1];
		final AbstractButton close = (AbstractButton) Gui.find(byTask, AbstractButton.class, "Close");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				close.doClick();
			}
		});
		// opened twice, it lists the one left open once
		windows();
		assertTrue(windows(), windows().matches("Artemis: 11/2025 \\(\\d+\\)\\|"));

		// Save As with Comma Separated writes the report window that is left open; text cells are
		// quoted and empty cells are left bare.
		File saved = new File(tmp.getRoot(), "artemis.csv");
		Gui.clickLater((AbstractButton) Gui.find(frame, AbstractButton.class, "Save As ..."));
		Gui.click("Comma Separated");
		Gui.approve(new File[] { saved });
		String text = new String(Files.readAllBytes(saved.toPath()));
		assertTrue(text, text.contains("\"Alpha\",\"T100\",\"Ann\",\"Design\",,2.00,1.50,,,,,"));
	}
}
