package net.cytemex.swing.image;

import java.util.EventObject;

/**
 * A shape that was drawn, changed or deleted; a change also carries a copy of the shape as it was
 * before.
 */
public class DrawnShapeEvent extends EventObject
{
	private DrawnShape _drawnShape = null;
	private DrawnShape _originalDrawnShape = null;

	/**
	 * For new and deleted shapes; the original is then null.
	 */
	public DrawnShapeEvent(Object source, DrawnShape shape)
	{
		this(source, shape, null);
	}

	/**
	 * In the label's change events, shape is the live shape and original a separate copy of it
	 * before the change.
	 */
	public DrawnShapeEvent(Object source, DrawnShape shape, DrawnShape original)
	{
		super(source);
		_drawnShape = shape;
		_originalDrawnShape = original;
	}

	public DrawnShape getDrawnShape()
	{
		return _drawnShape;
	}

	/**
	 * @return the shape before the change, or null when the event is not a change.
	 */
	public DrawnShape getOriginalDrawnShape()
	{
		return _originalDrawnShape;
	}
}
