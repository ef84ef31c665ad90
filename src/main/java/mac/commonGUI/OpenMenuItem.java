/*
 * Menu item labelled Open... whose accelerator is O plus the platform's menu shortcut modifier,
 * such as Ctrl or Command.
 */
package mac.commonGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenMenuItem extends JMenuItem {
	
	public OpenMenuItem() {
		super("Open...");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

}
