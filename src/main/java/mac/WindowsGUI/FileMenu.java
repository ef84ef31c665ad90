/*
 * Builds the File menu by adding its items in a fixed order, with separators between the document,
 * printing, recent-file, send and exit groups. Items come from both the shared menu item classes
 * and this package's own, and the recent-file entry starts disabled.
 */
package mac.WindowsGUI;

import javax.swing.JMenu;

import mac.commonGUI.NewMenuItem;
import mac.commonGUI.OpenMenuItem;
import mac.commonGUI.PageSetupMenuItem;
import mac.commonGUI.PrintMenuItem;
import mac.commonGUI.SaveAsMenuItem;
import mac.commonGUI.SaveMenuItem;

public class FileMenu extends JMenu {

	public FileMenu() {
		super("File");
		
		
		//new, open, save, save as
		add(new NewMenuItem());
		add(new OpenMenuItem());
		add(new SaveMenuItem());
		add(new SaveAsMenuItem());
		addSeparator();
		
		//print, print preview, page setup
		add(new PrintMenuItem());
		add(new PrintPreviewMenuItem());
		add(new PageSetupMenuItem());
		addSeparator();
		
		//recent files
		add(new RecentFileMenuItem());
		addSeparator();
		
		//send
		add(new SendMenuItem());
		addSeparator();
		
		//exit
		add(new ExitMenuItem());
	}
	
}
