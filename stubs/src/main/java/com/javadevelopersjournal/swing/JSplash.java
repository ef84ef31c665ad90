// Stand-in for the JSplash library class (no registry serves it): a splash window that shows an image until a time is up or it is clicked.
package com.javadevelopersjournal.swing;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

public class JSplash extends JWindow
{
	private boolean _closed = false;

	/**
	 * @param image the image, a resource beside the owner's class or else a file.
	 * @param millis how long the splash stays up unless it is clicked first.
	 */
	public JSplash(Frame owner, String image, int millis)
	{
		super(owner);
		URL url = owner.getClass().getResource(image);
		JLabel label = new JLabel(url != null ? new ImageIcon(url) : new ImageIcon(image));
		label.setBorder(BorderFactory.createLineBorder(Color.black));
		label.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				_close();
			}
		});
		getContentPane().add(label);
		pack();
		setLocationRelativeTo(null);
		Timer timer = new Timer(millis, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_close();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Waits until the splash has closed.
	 */
	public synchronized void block()
	{
		while (!_closed)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	private synchronized void _close()
	{
		dispose();
		_closed = true;
		notifyAll();
	}
}
