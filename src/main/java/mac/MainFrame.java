/*
 * Starts the program, and main only builds the window. The frame picks its menu bar by platform.
 * When the mrj.version property is set, it treats the system as a Mac, asks for the screen menu
 * bar and uses the Mac bar. Otherwise it uses the Windows bar.
 */
package mac;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import mac.MacGUI.MacJMenuBar;
import mac.WindowsGUI.WindowsJMenuBar;

public class MainFrame extends JFrame {
	
	public MainFrame() {
		super("Write Twice Run Anywhere");
		
		this.setJMenuBar(getCorrectMenuBar());
		// Closing the only window ends the program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		setSize(400,400);
		// Called last, so the window first appears with its menu bar and size already set.
		setVisible(true);
	}
	
	private JMenuBar getCorrectMenuBar() {
		if (System.getProperty("mrj.version") != null) {
			// if we are a Mac
			System.setProperty("com.apple.macos.useScreenMenuBar","true");
			return new MacJMenuBar();
		} else {
			return new WindowsJMenuBar();
		}
	}
	
	public static void main(String[] args) {
		new MainFrame();
	}
}
