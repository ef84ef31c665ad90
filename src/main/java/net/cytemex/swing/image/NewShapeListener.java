package net.cytemex.swing.image;

import java.util.EventListener;

/**
 * Told when the user has drawn a new shape with the mouse.
 */
public interface NewShapeListener extends EventListener
{
	/**
	 * Called after the shape is added to the label's list.
	 */
	public void newShapeCreated(DrawnShapeEvent e);
}
