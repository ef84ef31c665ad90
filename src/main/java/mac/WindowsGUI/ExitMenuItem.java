/*
 * Menu item labelled Exit; no action or shortcut is set here.
 */
package mac.WindowsGUI;

import javax.swing.JMenuItem;

public class ExitMenuItem extends JMenuItem {

	public ExitMenuItem() {
		super("Exit");
	}

}
