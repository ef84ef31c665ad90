/*
 * Repaints the watcher panel after each frame open, close, activation and bounds change, letting
 * DefaultDesktopManager do the real work first so the painting sees the new state. The watcher
 * scales every frame's bounds from the desktop's size to its own and draws their outlines, with
 * the selected frame in blue.
 */
package net.cytemex.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * A desktop manager with a window watcher: a small panel that shows the frames of the desktop in
 * miniature, kept up to date as they open, close, move and change size.
 */
public class WindowManager extends DefaultDesktopManager
{
	private JDesktopPane _desktop = null;
	private JComponent _watcher = null;

	public WindowManager(JDesktopPane desktop)
	{
		_desktop = desktop;
		_watcher = new JPanel()
		{
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				// A desktop not yet laid out has zero size, which would make the scales infinite;
				// nothing is drawn then.
				if (_desktop.getWidth() > 0 && _desktop.getHeight() > 0)
				{
					double xScale = (double) getWidth() / _desktop.getWidth();
					double yScale = (double) getHeight() / _desktop.getHeight();
					JInternalFrame[] frames = _desktop.getAllFrames();
					// Walks the array from its end, so frames earlier in getAllFrames are drawn
					// last and land on top.
					for (int i = frames.length - 1; i >= 0; i--)
					{
						Rectangle r = frames[i].getBounds();
						g.setColor(frames[i].isSelected() ? Color.blue : Color.gray);
						g.drawRect((int) (r.x * xScale), (int) (r.y * yScale),
							(int) (r.width * xScale), (int) (r.height * yScale));
					}
				}
			}
		};
		_watcher.setBorder(BorderFactory.createLineBorder(Color.black));
	}

	public JComponent getWindowWatcher()
	{
		return _watcher;
	}

	public void openFrame(JInternalFrame frame)
	{
		super.openFrame(frame);
		_watcher.repaint();
	}

	public void closeFrame(JInternalFrame frame)
	{
		super.closeFrame(frame);
		_watcher.repaint();
	}

	public void activateFrame(JInternalFrame frame)
	{
		super.activateFrame(frame);
		_watcher.repaint();
	}

	public void setBoundsForFrame(JComponent frame, int x, int y, int width, int height)
	{
		super.setBoundsForFrame(frame, x, y, width, height);
		_watcher.repaint();
	}
}
