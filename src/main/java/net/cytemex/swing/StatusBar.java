package net.cytemex.swing;

import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * A bar for the foot of a window whose first field shows the accessible description of the
 * component under the mouse; subclasses add their own fields after it.
 */
public class StatusBar extends JToolBar
{
	private StatusText _statusText = new StatusText();

	public StatusBar()
	{
		setFloatable(false);
		// The description field is always the first item; subclasses add theirs after it.
		add(_statusText);
	}

	/**
	 * @param nbrCells the columns of the description field.
	 */
	public StatusBar(int nbrCells)
	{
		// Builds the bar first, then sizes the description field.
		this();
		setAccessibleColumns(nbrCells);
	}

	/**
	 * Sets the columns of the description field.
	 */
	public void setAccessibleColumns(int columns)
	{
		_statusText.setColumns(columns);
	}

	/**
	 * @return the field messages are shown in; here the description field.
	 */
	protected JTextField getMessageField()
	{
		return _statusText;
	}
}
