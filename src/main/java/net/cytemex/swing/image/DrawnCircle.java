package net.cytemex.swing.image;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A circle; its bounding box is the square (cx-r, cy-r, 2r, 2r).
 */
public class DrawnCircle extends DrawnShape
{
	/**
	 * The box is used as given; one that is not square gives an ellipse.
	 */
	public DrawnCircle(Rectangle box, Color color)
	{
		super(box, color);
	}

	public boolean isCircle()
	{
		return true;
	}

	protected Shape getOutline()
	{
		Rectangle r = getBoundingBox();
		return new Ellipse2D.Double(r.x, r.y, r.width, r.height);
	}

	public DrawnShape copy()
	{
		return new DrawnCircle(getBoundingBox(), getColor());
	}
}
