/*
 * Menu bar with the File menu, then four empty named menus, added left to right.
 */
package mac.MacGUI;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MacJMenuBar extends JMenuBar {
	
	public MacJMenuBar() {
		
		this.add(new FileMenu());
		this.add(new JMenu("Edit"));
		this.add(new JMenu("Format"));
		this.add(new JMenu("Window"));
		this.add(new JMenu("Help"));
		
	}

}
