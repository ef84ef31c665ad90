/*
 * Tests the Find Again search and the top and bottom caret moves of SearchableTextArea. Each test
 * builds the area in a visible frame on the event thread, and all windows are disposed after each
 * test.
 */
package net.cytemex.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;
import javax.swing.JTextField;

import net.cytemex.Gui;

import org.junit.After;
import org.junit.Test;

/**
 * Find Again and the top and bottom moves of the searchable text area.
 */
public class SearchableTextAreaTest
{
	private JFrame _frame;
	private SearchableTextArea _area;

	private void show(final String text) throws Exception
	{
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				_frame = new JFrame("Search");
				_area = new SearchableTextArea(text, 5, 20);
				_frame.getContentPane().add(_area);
				_frame.pack();
				_frame.setVisible(true);
			}
		});
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	@Test
	public void findAgainAsksForTheTextFirstThenMovesToTheNextMatch() throws Exception
	{
		show("one two one two");
		// The first Find Again prompts for the search text, so it runs on its own thread while
		// this thread fills in the field and clicks Okay. The join then waits at most 5000 ms.
		Thread asked = Gui.start(new Runnable()
		{
			public void run()
			{
				_area.searchAgain(_area, "Find Again");
			}
		});
		final JTextField field = (JTextField) Gui.find(JTextField.class, "");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				field.setText("two");
			}
		});
		Gui.click("Okay");
		asked.join(5000);
		// In "one two one two", the first "two" starts at index 4.
		assertEquals(4, _area.getCaretPosition());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				_area.searchAgain(_area, "Find Again");
			}
		});
		// The second Find Again reuses "two" without prompting and moves to the next match, which
		// starts at index 12.
		assertEquals(12, _area.getCaretPosition());
	}

	@Test
	public void topAndBottomMoveTheCaret() throws Exception
	{
		show("first line\nsecond line\nlast");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// The caret starts mid-text, so each move is seen to change it.
				_area.setCaretPosition(5);
				_area.gotoBottom();
			}
		});
		assertEquals(_area.getText().length(), _area.getCaretPosition());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				_area.gotoTop();
			}
		});
		assertEquals(0, _area.getCaretPosition());
	}
}
