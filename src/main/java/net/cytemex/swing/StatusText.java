package net.cytemex.swing;

import com.sun.java.accessibility.util.EventQueueMonitor;
import com.sun.java.accessibility.util.SwingEventMonitor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <P>This class subclasses JTextField to provide a wrapper for JTextField that takes
 * care of all of the highlighting and accessor issues for maintaining a status line.  The
 * status text field needs to be placed in a window location that all
 * accessor object may require.</P>
 * 
 *
 */
public class StatusText
	extends JTextField
{
	/**
	 * Default constructor
	 */
	public StatusText()
	{
		super();
		
		this.init_();
	}
	
	/**
	 * Sets up the actual component into the correct state
	 */
	private void init_()
	{
		this.setEditable(false);
		// Default border is the pinched border so we want to turn it off.
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		MyListener_ ml = new MyListener_();
		// The monitor is initialized before the listener is added, so that it tracks the mouse and
		// the component under it.
		EventQueueMonitor.maybeInitialize();
		// The listener is registered with the monitor for all Swing components, not only this
		// field, so the status text follows the mouse across the window.
		SwingEventMonitor.addMouseListener(ml);
	}
	
	/** 
	 * @param location  The location of where the mouse was exited
	 */
	private void getAccessibilityString_(Point location)
	{
		// The return value is discarded; the point passed in is used instead.
		EventQueueMonitor.getCurrentMousePosition();
		
		try {
			// getAccessibleAt may give null where nothing accessible lies under the point, and the
			// catch below absorbs that.
			AccessibleContext ac = EventQueueMonitor.getAccessibleAt(
				location)
			.getAccessibleContext();
			String description = ac.getAccessibleDescription();
			
			if (description != null) {
				this.setText(description);
			} else {
				// With no description, the text is cleared, so older text is not left showing.
				this.setText("");
			}
		} catch (NullPointerException npe) {
			// Got null pointer exception from getAccessibleAt()
		}
	}
	
	/**
	 * Specialized listener class to handle all of the event notifications
	 *
	 */
	private class MyListener_
		implements MouseListener
	{
		/**
		 * Clicked.
		 * @param me	The message
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent me) {
		}

		/**
		 * Enter
		 * @param me The message
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent me) {
		}

		/**
		 * Exiting.  Gets the location and then converts the location to screen
		 * coordinates to make it easy for the accessor methods to know who to
		 * return information on
		 * 
		 * @param me  The message
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent me) {
			// Take the point off of the mouse
			Point p = new Point(me.getPoint());
			// Make it in screen coordinates to ask questions about it
			SwingUtilities.convertPointToScreen(p, me.getComponent());
			// Runs on each mouse exit, so the status shows whatever lies under the point where the
			// mouse left the component.
			getAccessibilityString_(p);
		}

		/**
		 * Pressed
		 * @param me  The message
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent me) {
		}

		/**
		 * Released
		 * @param me  The message
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent me) {
		}
	}

}
