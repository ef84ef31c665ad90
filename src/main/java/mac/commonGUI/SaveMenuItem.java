/*
 * Menu item labelled Save whose accelerator is S plus the platform's menu shortcut modifier, such
 * as Ctrl or Command.
 */
package mac.commonGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class SaveMenuItem extends JMenuItem {
	
	public SaveMenuItem() {
		super("Save");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

}
