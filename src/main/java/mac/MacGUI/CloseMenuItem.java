/*
 * A "Close" menu item whose shortcut is W with the platform's menu shortcut modifier.
 */
package mac.MacGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class CloseMenuItem extends JMenuItem {
	
	public CloseMenuItem() {
		super("Close");
		// getMenuShortcutKeyMask returns the toolkit's own modifier, which is Command on a Mac and
		// Ctrl on Windows.
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

}
