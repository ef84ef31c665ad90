package net.cytemex.applet.test;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Plays the applet viewer's part for SwingTest, or for the applet class named as the argument:
 * builds the applet, puts it in a frame, and calls init and start; closing the frame calls stop
 * and destroy.
 */
public class SwingTestViewer {

	public static void main(String[] args) throws Exception {
		// args[0] must name an Applet subclass with a public no-argument constructor; otherwise
		// the exception leaves main.
		final Applet applet = args.length > 0 ? (Applet) Class.forName(args[0]).newInstance() : new SwingTest();
		JFrame frame = new JFrame(applet.getClass().getName());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.getContentPane().add(applet);
		applet.init();
		applet.start();
		// The frame is sized and shown only after init and start have run.
		frame.setSize(300, 200);
		frame.setVisible(true);
	}
}
