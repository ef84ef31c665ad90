package net.cytemex.swing.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;

/**
 * A label that shows an image at its top left corner and lets the user draw shapes over it with
 * the mouse. Shape 1 draws rectangles (press at one corner, release at the other), shape 2 draws
 * circles (press at the centre, release on the rim), shape 3 selects a shape with a click, moves
 * it with a drag, or resizes it by dragging the handle at its lower right corner.
 */
public class DrawOnLabel extends JLabel
{
	/**
	 * Side of the drawn handle in pixels; the area that grabs it is twice as wide.
	 */
	private static final int HANDLE_SIZE = 6;

	private int _shape = 1;
	private Color _color = Color.red;
	private boolean _filled = false;
	/**
	 * Painted and hit-tested in this order, so later shapes lie on top.
	 */
	private Vector _shapes = new Vector();
	private DrawnShape _selected = null;
	/**
	 * A copy taken at press; each drag is applied to it as a total offset from _start, so steps do
	 * not add up errors.
	 */
	private DrawnShape _original = null;
	private DrawnShape _drawing = null;
	private Point _start = null;
	private boolean _resizing = false;
	private Vector _newShapeListeners = new Vector();
	private Vector _changeShapeListeners = new Vector();
	private Vector _deleteShapeListeners = new Vector();

	public DrawOnLabel()
	{
		// Shapes are kept in image pixels, so the image must not be centred in the label.
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(TOP);
		MouseInputAdapter mouse = new MouseInputAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				_pressed(e.getPoint());
			}

			public void mouseDragged(MouseEvent e)
			{
				_dragged(e.getPoint());
			}

			public void mouseReleased(MouseEvent e)
			{
				_released(e.getPoint());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/**
	 * This casts, so the label's icon may only be an ImageIcon or null.
	 */
	public ImageIcon getIcon()
	{
		return (ImageIcon) super.getIcon();
	}

	/**
	 * @param shape 1 rectangle, 2 circle, 3 select, move and resize.
	 */
	public void setShape(int shape)
	{
		_shape = shape;
	}

	public int getShape()
	{
		return _shape;
	}

	/**
	 * The colour of the shapes drawn from now on; the shapes keep this very object.
	 */
	public void setColor(Color color)
	{
		_color = color;
	}

	public void setFilled(boolean filled)
	{
		_filled = filled;
		repaint();
	}

	/**
	 * @return the DrawnShapes, in the order they were made.
	 */
	public Enumeration getShapes()
	{
		return _shapes.elements();
	}

	public void repaintWindow()
	{
		repaint();
	}

	/**
	 * Adds a rectangle without telling the new-shape listeners, for shapes read from elsewhere.
	 */
	public void addRectangle(int x, int y, int width, int height)
	{
		_shapes.addElement(new DrawnRectangle(new Rectangle(x, y, width, height), _color));
		repaint();
	}

	/**
	 * Adds a circle without telling the new-shape listeners, for shapes read from elsewhere.
	 */
	public void addCircle(int cx, int cy, int radius)
	{
		_shapes.addElement(new DrawnCircle(new Rectangle(cx - radius, cy - radius, 2 * radius, 2 * radius), _color));
		repaint();
	}

	/**
	 * Removes the selected shape, if there is one, and tells the delete listeners.
	 */
	public void deleteSelectedShape()
	{
		if (_selected != null)
		{
			// Built before _selected is cleared, so the event still holds the deleted shape.
			DrawnShapeEvent event = new DrawnShapeEvent(this, _selected);
			_shapes.removeElement(_selected);
			_selected = null;
			repaint();
			for (int i = 0; i < _deleteShapeListeners.size(); i++)
			{
				((DeleteShapeListener) _deleteShapeListeners.elementAt(i)).deletedShape(event);
			}
		}
	}

	public void addNewShapeListener(NewShapeListener listener)
	{
		_newShapeListeners.addElement(listener);
	}

	public void addChangeShapeListener(ChangeShapeListener listener)
	{
		_changeShapeListeners.addElement(listener);
	}

	public void addDeleteShapeListener(DeleteShapeListener listener)
	{
		_deleteShapeListeners.addElement(listener);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		for (int i = 0; i < _shapes.size(); i++)
		{
			((DrawnShape) _shapes.elementAt(i)).draw(g, _filled);
		}
		if (_drawing != null)
		{
			_drawing.draw(g, _filled);
		}
		if (_selected != null)
		{
			Rectangle r = _selected.getBoundingBox();
			g.setColor(Color.black);
			// For a box (10,10,20,20) the frame is (9,9,22,22), one pixel outside the shape's own
			// outline, and the 6-pixel handle starts at (27,27), centred on the lower right
			// corner.
			g.drawRect(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
			g.fillRect(r.x + r.width - HANDLE_SIZE / 2, r.y + r.height - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE);
		}
	}

	/**
	 * The colour with a see-through alpha, for the inside of filled shapes.
	 */
	static Color tint(Color color)
	{
		// An alpha of 96 out of 255 leaves the image about 60% visible through the fill.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), 96);
	}

	private void _pressed(Point p)
	{
		_start = p;
		if (_shape == 3)
		{
			// A press on the current selection's handle starts a resize and keeps the selection;
			// any other press selects again, possibly nothing.
			_resizing = _selected != null && _onHandle(_selected, p);
			if (!_resizing)
			{
				_selected = null;
				// The last shape made lies on top, so it is found first.
				for (int i = _shapes.size() - 1; i >= 0 && _selected == null; i--)
				{
					if (((DrawnShape) _shapes.elementAt(i)).contains(p.x, p.y))
					{
						_selected = (DrawnShape) _shapes.elementAt(i);
					}
				}
			}
			// Null when the press hit no shape, which makes the following drags and the release do
			// nothing.
			_original = _selected == null ? null : _selected.copy();
		}
		else
		{
			// A zero-size shape at the press point, so something is painted before the first drag.
			_drawing = _makeShape(p, p);
		}
		repaint();
	}

	private void _dragged(Point p)
	{
		// Drags without a press seen by this label are ignored.
		if (_start == null)
		{
			return;
		}
		if (_shape == 3 && _original != null)
		{
			Rectangle r = _original.getBoundingBox();
			if (_resizing)
			{
				// Width and height grow by the total mouse offset since the press, never below 1:
				// a width of 40 dragged 15 to the left gives 25, dragged 60 to the left gives 1.
				int width = Math.max(1, r.width + p.x - _start.x);
				int height = Math.max(1, r.height + p.y - _start.y);
				if (_selected.isCircle())
				{
					// A circle keeps a square box by taking the larger side.
					width = height = Math.max(width, height);
				}
				r.setSize(width, height);
			}
			else
			{
				r.translate(p.x - _start.x, p.y - _start.y);
			}
			_selected.setBoundingBox(r);
		}
		else if (_drawing != null)
		{
			_drawing = _makeShape(_start, p);
		}
		repaint();
	}

	private void _released(Point p)
	{
		// The release point counts as a last drag, so the shape ends exactly there.
		_dragged(p);
		// Only a real move or resize is reported; a click that merely selects sends nothing.
		if (_shape == 3 && _original != null && !_original.getBoundingBox().equals(_selected.getBoundingBox()))
		{
			DrawnShapeEvent event = new DrawnShapeEvent(this, _selected, _original);
			for (int i = 0; i < _changeShapeListeners.size(); i++)
			{
				((ChangeShapeListener) _changeShapeListeners.elementAt(i)).shapeChanged(event);
			}
		}
		else if (_drawing != null && !_drawing.getBoundingBox().isEmpty())
		{
			// Only boxes with positive width and height get here, so a click without a drag adds
			// no shape.
			DrawnShapeEvent event = new DrawnShapeEvent(this, _drawing);
			_shapes.addElement(_drawing);
			for (int i = 0; i < _newShapeListeners.size(); i++)
			{
				((NewShapeListener) _newShapeListeners.elementAt(i)).newShapeCreated(event);
			}
		}
		// Cleared in every mode, so the next press starts fresh.
		_drawing = null;
		_start = null;
		repaint();
	}

	private DrawnShape _makeShape(Point from, Point to)
	{
		if (_shape == 2)
		{
			// The press point is the centre: a drag from (10,10) to (13,14) gives radius 5 and box
			// (5,5,10,10).
			int radius = (int) Math.round(from.distance(to));
			return new DrawnCircle(new Rectangle(from.x - radius, from.y - radius, 2 * radius, 2 * radius), _color);
		}
		// Normalised, so a drag up or to the left still gives a positive width and height.
		return new DrawnRectangle(new Rectangle(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.abs(to.x - from.x),
				Math.abs(to.y - from.y)), _color);
	}

	private boolean _onHandle(DrawnShape shape, Point p)
	{
		Rectangle r = shape.getBoundingBox();
		// A 12-pixel square centred on the lower right corner, twice the drawn handle.
		return new Rectangle(r.x + r.width - HANDLE_SIZE, r.y + r.height - HANDLE_SIZE, 2 * HANDLE_SIZE, 2 * HANDLE_SIZE)
				.contains(p);
	}
}
