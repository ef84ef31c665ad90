/*
 * Menu item labelled Save As...; no action or shortcut is set here.
 */
package mac.commonGUI;

import javax.swing.JMenuItem;

public class SaveAsMenuItem extends JMenuItem {
	
	public SaveAsMenuItem() {
		super("Save As...");
	}

}
