/*
 * Applet whose constructor switches Swing to the cross-platform look and feel, then names the
 * program and shows a test exception through the shared DisplayException instance; start and stop
 * do nothing.
 */
package net.cytemex.applet.test;

import java.applet.Applet;

import javax.swing.UIManager;

import net.cytemex.swing.DisplayException;

public class SwingTest extends Applet {

	public SwingTest() {
		try
		{
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}
		catch (Exception exc)
		{
			System.out.println("Error loading L&F: " + exc);
		}	 
		
		DisplayException.instance().setProgramName("SwingTest");
		
		DisplayException.instance().displayException(null, new Exception("myTest"), "This is a test");
	}

	/**
	 *  doc of inherited
	 */
	public void start() {
	}

	/**
	 *  doc of inherited
	 */
	public void stop() {
	}
	
	
}
