package net.cytemex.swing.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A shape drawn over an image: its bounding box in image pixels and the colour it was drawn in.
 */
public abstract class DrawnShape
{
	private Rectangle _box = null;
	private Color _color = null;

	protected DrawnShape(Rectangle box, Color color)
	{
		// Copied on the way in and out, so a Rectangle a caller holds cannot move the shape.
		_box = new Rectangle(box);
		_color = color;
	}

	public boolean isRectangle()
	{
		return false;
	}

	public boolean isCircle()
	{
		return false;
	}

	/**
	 * @return a copy of the bounding box.
	 */
	public Rectangle getBoundingBox()
	{
		return new Rectangle(_box);
	}

	/**
	 * Package-private, so only this package moves or resizes shapes.
	 */
	void setBoundingBox(Rectangle box)
	{
		_box = new Rectangle(box);
	}

	/**
	 * @return the very Color object the shape was drawn with.
	 */
	public Color getColor()
	{
		return _color;
	}

	public boolean contains(int x, int y)
	{
		// Tests the inside of the outline, so a circle's box corners outside the ellipse do not
		// hit.
		return getOutline().contains(x, y);
	}

	/**
	 * Draws the outline, and when filled also the inside in a see-through tint of the colour.
	 */
	public void draw(Graphics g, boolean filled)
	{
		// Casts to Graphics2D to fill and draw a Shape.
		Graphics2D g2 = (Graphics2D) g;
		if (filled)
		{
			g2.setColor(DrawOnLabel.tint(_color));
			g2.fill(getOutline());
		}
		g2.setColor(_color);
		g2.draw(getOutline());
	}

	/**
	 * @return the shape's outline in image pixels.
	 */
	protected abstract Shape getOutline();

	/**
	 * @return a separate shape of the same kind, box and colour.
	 */
	public abstract DrawnShape copy();
}
