package net.cytemex.swing.image;

import java.util.EventListener;

/**
 * Told when the selected shape has been deleted.
 */
public interface DeleteShapeListener extends EventListener
{
	/**
	 * Called after the shape is removed and the selection cleared.
	 */
	public void deletedShape(DrawnShapeEvent e);
}
