/*
 * Save As item with a Shift-modified shortcut.
 */
package mac.MacGUI;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import mac.commonGUI.SaveAsMenuItem;

public class MacSaveAsMenuItem extends SaveAsMenuItem {

	public MacSaveAsMenuItem() {
		super();
		
		// The two modifier bits do not overlap, so the sum means menu key plus Shift plus S.
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()+KeyEvent.SHIFT_MASK));
	}
	

}
