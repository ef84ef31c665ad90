package mac.MacGUI;

import javax.swing.JMenuItem;

/*
 * perhaps this one should be in the common gui as well?
 */
public class SaveAllMenuItem extends JMenuItem {

	/**
	 * This item gets no accelerator, so it is reached only through the menu.
	 */
	public SaveAllMenuItem() {
		super("Save All");
	}

}
