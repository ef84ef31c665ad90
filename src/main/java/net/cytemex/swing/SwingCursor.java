package net.cytemex.swing;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows the wait cursor over a component while work goes on, then puts its cursor back.
 */
public class SwingCursor
{
	private Component _component = null;
	private Cursor _saved = null;

	public SwingCursor(Component component)
	{
		_component = component;
	}

	public void waitCursor()
	{
		// Pair each call with restoreCursor. A second call before restoring saves the wait cursor
		// itself.
		_saved = _component.getCursor();
		_component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void restoreCursor()
	{
		// Before any waitCursor call the saved cursor is null, which makes the component use its
		// parent's cursor.
		_component.setCursor(_saved);
	}
}
