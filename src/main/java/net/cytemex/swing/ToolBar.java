package net.cytemex.swing;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * A tool bar built from MTBItems; its buttons can show icons, names, or both.
 */
public class ToolBar extends JToolBar
{
	/**
	 * The caller's Vector is kept, not copied, and is walked again by every display call.
	 */
	private Vector _items = null;

	/**
	 * @param items the MTBItems, in order; separator items become separators.
	 */
	public ToolBar(Vector items)
	{
		_items = items;
		for (int i = 0; i < items.size(); i++)
		{
			// Every element must be an MTBItemInterface, or the cast throws.
			MTBItemInterface item = (MTBItemInterface) items.elementAt(i);
			if (item.isSeparator())
			{
				addSeparator();
			}
			else if (item.getComponent() != null)
			{
				add(item.getComponent());
			}
		}
	}

	/**
	 * Buttons show their item's icon, with the name as tool tip.
	 */
	public void displayIcons()
	{
		_display(true, false);
	}

	public void displayNames()
	{
		_display(false, true);
	}

	public void displayIconsAndNames()
	{
		_display(true, true);
	}

	private void _display(boolean icons, boolean names)
	{
		for (int i = 0; i < _items.size(); i++)
		{
			MTBItemInterface item = (MTBItemInterface) _items.elementAt(i);
			if (item.getComponent() instanceof AbstractButton)
			{
				// Components that are not buttons are left unchanged.
				AbstractButton button = (AbstractButton) item.getComponent();
				// An item without a name of its own goes by the button's text, or by its tool tip
				// while the text is hidden.
				String name = item.getIconName() == null ? button.getText() : item.getIconName();
				if (name == null)
				{
					name = button.getToolTipText();
				}
				button.setIcon(icons ? item.getIcon() : null);
				// A button without an icon keeps its name, so it still shows something.
				button.setText(names || item.getIcon() == null ? name : null);
				// The tool tip carries the name only while the name is not shown as text.
				button.setToolTipText(names ? null : name);
			}
		}
	}
}
