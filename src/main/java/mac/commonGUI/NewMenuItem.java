/*
 * Menu item labelled New... whose accelerator is N plus the platform's menu shortcut modifier,
 * such as Ctrl or Command.
 */
package mac.commonGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class NewMenuItem extends JMenuItem {
	
	public NewMenuItem() {
		super("New...");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

}
