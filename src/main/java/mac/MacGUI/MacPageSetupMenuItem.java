/*
 * Page Setup item with a Shift-modified shortcut.
 */
package mac.MacGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import mac.commonGUI.PageSetupMenuItem;

public class MacPageSetupMenuItem extends PageSetupMenuItem {
	
	public MacPageSetupMenuItem() {
		super();
		
		// The shortcut mask and SHIFT_MASK are separate bits, so adding them acts like OR and
		// gives menu key plus Shift plus P.
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()+KeyEvent.SHIFT_MASK));
	}
	
	

}
