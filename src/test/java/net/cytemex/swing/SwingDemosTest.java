/*
 * Starts each Swing demo through its main or public entry point, finds its components with the Gui
 * helper, changes them on the event thread and checks what is shown or the events sent. Entry
 * points that block until a dialog is answered run on a thread from Gui.start. The test presses
 * the button and then joins that thread to confirm the call returned. Every window is disposed
 * after each test.
 */
package net.cytemex.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import net.cytemex.Gui;

import org.junit.After;
import org.junit.Test;

/**
 * The Swing demo programs, each built as its main builds it.
 */
public class SwingDemosTest
{
	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	@Test
	public void displayErrorShowsTheMessageUntilOk() throws Exception
	{
		// DisplayError's main returns only once the dialog is closed, so it runs on its own
		// thread, which must end within five seconds of pressing OK.
		Thread main = Gui.start(new Runnable()
		{
			public void run()
			{
				DisplayError.main(new String[0]);
			}
		});
		Gui.find(JTextArea.class, "This is a test");
		Gui.click("OK");
		main.join(5000);
		assertTrue(!main.isAlive());
	}

	@Test
	public void displayExceptionShowsTheTraceOnMore() throws Exception
	{
		Thread shown = Gui.start(new Runnable()
		{
			public void run()
			{
				// With a null parent, the message appears in a text field, and the stack trace is
				// shown only after More.
				DisplayException.instance().displayException(null, new Exception("myTest"), "This is a test");
			}
		});
		Gui.find(JTextField.class, "This is a test");
		Gui.click("More");
		JTextArea trace = (JTextArea) Gui.find(JTextArea.class, null);
		// The trace opens with the exception's toString: its class name and the message.
		assertTrue(trace.getText(), trace.getText().startsWith("java.lang.Exception: myTest"));
		assertTrue(trace.isShowing());
		Gui.click("Okay");
		shown.join(5000);
		assertTrue(!shown.isAlive());
	}

	@Test
	public void errorStatusBarShowsItsMessage() throws Exception
	{
		ErrorStatusBar.main(new String[0]);
		assertTrue(Gui.find(JTextField.class, "Error Message").isShowing());
	}

	@Test
	public void fontSelectorBuildsTheChosenFont() throws Exception
	{
		FontSelector.main(new String[0]);
		final FontSelector selector = (FontSelector) Gui.find(FontSelector.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				selector.setFontName("Serif");
				selector.setFontStyle(Font.BOLD);
				selector.setFontSize(14);
			}
		});
		// Font equality compares name, style and size, so the three setters must combine into
		// Serif bold 14.
		assertEquals(new Font("Serif", Font.BOLD, 14), selector.getFontInstance());
	}

	@Test
	public void calendarTellsViewListenersOfMonthYearAndNow() throws Exception
	{
		JCalendar.main(new String[0]);
		final JCalendar calendar = (JCalendar) Gui.find(JCalendar.class, null);
		final Vector views = new Vector();
		// Each view change is recorded as year-month, with Calendar months counted from zero.
		calendar.addViewChangedListener(new ICalendarViewChangedListener()
		{
			public void viewChanged(Calendar date)
			{
				views.add(date.get(Calendar.YEAR) + "-" + date.get(Calendar.MONTH));
			}
		});
		final JComboBox month = (JComboBox) Gui.find(calendar, JComboBox.class, null);
		final JTextField year = (JTextField) Gui.find(calendar, JTextField.class, null);
		Vector expected = new Vector();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// Switching to whichever month is not currently selected guarantees a change,
				// which must fire the listener exactly once.
				month.setSelectedIndex(month.getSelectedIndex() == 0 ? 1 : 0);
			}
		});
		// Each expected entry is built from the calendar's own date after the change, so the check
		// does not depend on today's date.
		expected.add(calendar.getYear() + "-" + calendar.getDate().get(Calendar.MONTH));
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// postActionEvent fires the field's action just as pressing Enter would.
				year.setText("2030");
				year.postActionEvent();
			}
		});
		expected.add("2030-" + calendar.getDate().get(Calendar.MONTH));
		assertEquals(expected, views);
		views.clear();
		// Now returns to today's month. Only its presence among the events is checked, not their
		// number.
		Gui.click("Now");
		Calendar now = Calendar.getInstance();
		assertTrue(views.toString(), views.contains(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH)));
	}

	@Test
	public void calendarKeepsThePickedMonthAndReportsEachPickedDayOnce() throws Exception
	{
		JCalendar.main(new String[0]);
		final JCalendar calendar = (JCalendar) Gui.find(JCalendar.class, null);
		final JComboBox month = (JComboBox) Gui.find(calendar, JComboBox.class, null);
		final JTextField year = (JTextField) Gui.find(calendar, JTextField.class, null);
		final Vector days = new Vector();
		calendar.addSelectionListener(new ICalendarSelectionListener()
		{
			public void selectionChanged(Calendar date, boolean selected)
			{
				days.add(new Integer(date.get(Calendar.DAY_OF_MONTH)));
			}
		});
		final Calendar day = Calendar.getInstance();
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// from February 29 to a year without one, and from January 31 to February
				calendar.getDate().set(2024, Calendar.FEBRUARY, 29);
				year.setText("2025");
				year.postActionEvent();
				// day keeps the date after the year change: February 29, 2024 moved to 2025
				// becomes February 28.
				day.setTime(calendar.getDate().getTime());
				// Choosing January and then February from January 31 clamps the day to 28, the
				// last day of February 2025, so it does not roll into March.
				calendar.getDate().set(2025, Calendar.JANUARY, 31);
				month.setSelectedIndex(0);
				month.setSelectedIndex(1);
			}
		});
		assertEquals(28, day.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
		assertEquals(Calendar.FEBRUARY, calendar.getDate().get(Calendar.MONTH));
		assertEquals(28, calendar.getDate().get(Calendar.DAY_OF_MONTH));

		// February 2025 starts on a Saturday: the 5th is in row 1, the 10th in row 2, the 20th in row 3
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				day.set(2025, Calendar.FEBRUARY, 5);
				calendar.selectDate(day);
				day.set(Calendar.DAY_OF_MONTH, 10);
				calendar.selectDate(day);
			}
		});
		// Counting columns from a Sunday at 0, row 3 holds the 16th to the 22nd, and column 4 is
		// the 20th.
		java.awt.Rectangle cell = calendar.getTable().getCellRect(3, 4, false);
		// A press and release on the same point clicks that cell.
		Gui.drag(calendar.getTable(), cell.x + 2, cell.y + 2, cell.x + 2, cell.y + 2);
		// Each of the three picks is reported exactly once, in the order made.
		assertEquals("[5, 10, 20]", days.toString());
	}

	@Test
	public void lookAndFeelSelectorNamesTheChosenClass() throws Exception
	{
		LookAndFeelSelector.main(new String[0]);
		final LookAndFeelSelector selector = (LookAndFeelSelector) Gui.find(LookAndFeelSelector.class, null);
		final JList list = (JList) Gui.find(selector, JList.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// Selecting the display name Nimbus must give the full class name of Swing's
				// Nimbus look and feel.
				list.setSelectedValue("Nimbus", true);
			}
		});
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", selector.getSelectedLookAndFeelClassName());
	}

	@Test
	public void popupMenuDemoLogsTheItemChosen() throws Exception
	{
		PopupMenuDemo.main(new String[0]);
		// Clicking the menu item by its text writes a line to the log area naming the item and its
		// class.
		Gui.click("A text-only menu item");
		JTextArea log = (JTextArea) Gui.find(JTextArea.class, null);
		assertTrue(log.getText(), log.getText().contains("Event source: A text-only menu item (an instance of JMenuItem)"));
	}
}
