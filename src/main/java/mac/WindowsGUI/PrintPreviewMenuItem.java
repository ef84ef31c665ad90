/*
 * Menu item labelled Print Preview; no action or shortcut is set here.
 */
package mac.WindowsGUI;

import javax.swing.JMenuItem;

public class PrintPreviewMenuItem extends JMenuItem {

	public PrintPreviewMenuItem() {
		super("Print Preview");
	}

}
