/*
 * "New" menu item built on the shared NewMenuItem setup.
 */
package mac.MacGUI;

import mac.commonGUI.NewMenuItem;

public class MacNewMenuItem extends NewMenuItem {
	
	public MacNewMenuItem() {
		super();
		// Runs after super(), so this label replaces any label set there.
		this.setText("New");
	}

}
