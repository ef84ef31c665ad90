/*
 * "Revert to Saved" item that starts disabled, so it cannot be chosen.
 */
package mac.MacGUI;

import javax.swing.JMenuItem;

public class RevertToSavedMenuItem extends JMenuItem {
	
	public RevertToSavedMenuItem() {
		super("Revert to Saved");
		
		this.setEnabled(false);
	}

}
