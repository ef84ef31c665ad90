/*
 * Menu item labelled Send...; no action or shortcut is set here.
 */
package mac.WindowsGUI;

import javax.swing.JMenuItem;

public class SendMenuItem extends JMenuItem {
	
	public SendMenuItem() {
		super("Send...");
	}

}
