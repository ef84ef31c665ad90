/*
 * Builds the "File" menu by adding items in display order. Separators split them into three
 * groups: new and open, close and save, then page setup and print.
 */
package mac.MacGUI;

import javax.swing.JMenu;

import mac.commonGUI.OpenMenuItem;
import mac.commonGUI.PrintMenuItem;
import mac.commonGUI.SaveMenuItem;

public class FileMenu extends JMenu {
	
	public FileMenu() {
		super("File");
		
		this.add(new MacNewMenuItem());
		this.add(new OpenMenuItem());
		// A plain empty submenu, so Open Recent shows no entries.
		this.add(new JMenu("Open Recent"));
		
		this.addSeparator();
		
		this.add(new CloseMenuItem());
		this.add(new SaveMenuItem());
		this.add(new MacSaveAsMenuItem());
		this.add(new SaveAllMenuItem());
		this.add(new RevertToSavedMenuItem());
		
		this.addSeparator();
		
		this.add(new MacPageSetupMenuItem());
		this.add(new PrintMenuItem());
	}

}
