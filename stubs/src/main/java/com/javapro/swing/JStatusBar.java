// Stand-in for com.javapro.swing.JStatusBar, a status bar that no registry serves: a row of elements, each taking a share of the width by its weight, in a lowered border when asked.
package com.javapro.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class JStatusBar extends JPanel
{
	private int _elements = 0;

	public JStatusBar()
	{
		super(new GridBagLayout());
	}

	/**
	 * Adds the element to the right of those before it.
	 *
	 * @param bordered whether the element is shown in a lowered border.
	 * @param weight its share of the width left over.
	 */
	public void addElement(Component element, boolean bordered, float weight)
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = _elements++;
		constraints.weightx = weight;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		if (bordered && element instanceof JComponent)
		{
			((JComponent) element).setBorder(BorderFactory.createLoweredBevelBorder());
		}
		add(element, constraints);
	}
}
