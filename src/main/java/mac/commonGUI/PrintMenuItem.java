/*
 * Menu item labelled Print... whose accelerator is P plus the platform's menu shortcut modifier,
 * such as Ctrl or Command.
 */
package mac.commonGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class PrintMenuItem extends JMenuItem {

	public PrintMenuItem() {
		super("Print...");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

}
