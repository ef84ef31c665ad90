package net.cytemex.swing.image;

import java.util.EventListener;

/**
 * Told when the user has moved or resized a shape; the event carries the shape before the change.
 */
public interface ChangeShapeListener extends EventListener
{
	/**
	 * The event's shape is the live, changed one; the original is a copy.
	 */
	public void shapeChanged(DrawnShapeEvent e);
}
