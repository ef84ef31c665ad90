/*
 * Uses the bounding box itself as the outline, so containment and drawing follow the box exactly.
 */
package net.cytemex.swing.image;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

public class DrawnRectangle extends DrawnShape
{
	public DrawnRectangle(Rectangle box, Color color)
	{
		super(box, color);
	}

	public boolean isRectangle()
	{
		return true;
	}

	protected Shape getOutline()
	{
		return getBoundingBox();
	}

	public DrawnShape copy()
	{
		return new DrawnRectangle(getBoundingBox(), getColor());
	}
}
