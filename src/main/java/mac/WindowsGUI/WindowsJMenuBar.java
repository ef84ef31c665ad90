/*
 * Menu bar with the populated File menu first, then five empty menus in order.
 */
package mac.WindowsGUI;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class WindowsJMenuBar extends JMenuBar {
	
	public WindowsJMenuBar() {
		super();
		
		add(new FileMenu());
		add(new JMenu("Edit"));
		add(new JMenu("View"));
		add(new JMenu("Insert"));
		add(new JMenu("Format"));
		add(new JMenu("Help"));
	}

}
