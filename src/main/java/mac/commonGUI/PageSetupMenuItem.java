/*
 * Menu item labelled Page Setup...; no action or shortcut is set here.
 */
package mac.commonGUI;

import javax.swing.JMenuItem;

public class PageSetupMenuItem extends JMenuItem {

	public PageSetupMenuItem() {
		super("Page Setup...");
	}

}
