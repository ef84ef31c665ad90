/*
 * Menu item labelled Recent File that starts disabled, so it cannot be chosen.
 */
package mac.WindowsGUI;

import javax.swing.JMenuItem;

public class RecentFileMenuItem extends JMenuItem {
	
	public RecentFileMenuItem() {
		super("Recent File");
		setEnabled(false);
	}

}
