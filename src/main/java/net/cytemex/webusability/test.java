/*
 * Action listener whose event handler ignores every event it receives.
 */
package net.cytemex.webusability;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class test implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
	}

}
