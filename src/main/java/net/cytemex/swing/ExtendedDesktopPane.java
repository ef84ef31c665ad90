package net.cytemex.swing;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A desktop pane that can place each new frame a step below and to the right of the last one.
 */
public class ExtendedDesktopPane extends JDesktopPane
{
	private static final int _CASCADE_STEP = 25;

	/**
	 * Adds the frame at the layer, cascaded from the frames already there, and shows it. A frame
	 * that has no size yet gets its packed size, at least half and at most all of the desktop.
	 */
	public void addCascaded(JInternalFrame frame, Integer layer)
	{
		if (frame.getWidth() == 0 || frame.getHeight() == 0)
		{
			frame.pack();
			frame.setSize(Math.min(Math.max(frame.getWidth(), getWidth() / 2), getWidth()),
					Math.min(Math.max(frame.getHeight(), getHeight() / 2), getHeight()));
		}
		// The offset grows by 25 for each frame already in the layer, for example 3 frames give
		// 75. The count is taken before add, so the first frame sits at 0,0.
		int offset = _CASCADE_STEP * getAllFramesInLayer(layer.intValue()).length;
		if (getHeight() > frame.getHeight())
		{
			// The offset wraps by the height left below the frame and is used for both x and y.
			// With a 400 high desktop and a 300 high frame, 5 frames give 125 % 100 = 25. When the
			// frame is as tall as the desktop, the offset is not wrapped.
			offset = offset % (getHeight() - frame.getHeight());
		}
		add(frame, layer);
		frame.setLocation(offset, offset);
		frame.setVisible(true);
	}
}
