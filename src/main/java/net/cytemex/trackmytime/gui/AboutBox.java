/*
 * Builds a modal dialog once and then positions and displays it on demand around a given point.
 * instance() hands out one shared AboutBox, and setup() must run before show(), because show()
 * reads dialog_, which stays null until setup() creates it. setup() builds the content only on its
 * first call, so later calls with another frame or title leave the first dialog as it was. Closing
 * the window or pressing Close only hides the dialog, so the same window is shown again on each
 * later show().
 */
package net.cytemex.trackmytime.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

public class AboutBox
{
	private static AboutBox instance_ = null;
	/**
	 * Set at the end of setup() so the components are built only once.
	 */
	private boolean initialized_ = false;
	private JDialog dialog_ = null;
	/**
	 * Nothing in this class changes this field; while it is true, show() keeps the size that
	 * pack() gave in setup() instead of packing again.
	 */
	private boolean setSize_ = true;
	private static final String HEAD_IMAGE_ = "AlexHead.gif";
	
	public static AboutBox instance()
	{
		if (instance_ == null)
		{
			instance_ = new AboutBox();
		} // End if

		return(instance_);
	} // End instance()
	
	public void setup(JFrame frame, String title)
	{
		if (!initialized_)
		{
			// The third argument makes the dialog modal, so show() blocks its caller until the
			// dialog is hidden.
			dialog_ = new JDialog(frame, title, true);
			// Default closing is turned off so that the listener below decides what closing does:
			// it hides the dialog and keeps the built dialog for reuse.
			dialog_.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog_.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						dialog_.hide();
					} // End windowClosing()
				});
			
			// One layout and one constraints object serve the content pane and both inner panels.
			// setConstraints stores its own copy for each component, so gbcon can be overwritten
			// for the next component.
			GridBagLayout gblay = new GridBagLayout();
			GridBagConstraints gbcon = new GridBagConstraints();
			
			Container content = dialog_.getContentPane();
			content.setLayout(gblay);
			
			// The content pane is a single column with this text panel in row 0, a separator in
			// row 1 and the button panel in row 2.
			JPanel panel = new JPanel(gblay);
			gbcon.gridx = 0;
			gbcon.gridy = 0;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.HORIZONTAL;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.NORTHWEST;
			gblay.setConstraints(panel, gbcon);
			content.add(panel);

			
			JLabel label = null;
			label = new JLabel("A set of programs to track the use of time.");;
			gbcon.gridx = 0;
			gbcon.gridy = 0;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.HORIZONTAL;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.NORTHWEST;
			gblay.setConstraints(label, gbcon);
			panel.add(label);

			// getResource resolves this name relative to this class's package.
			ImageIcon headIcon = new ImageIcon(this.getClass().getResource(HEAD_IMAGE_), "This is Alex");
			label = new JLabel(headIcon);
			gbcon.gridx = 0;
			gbcon.gridy = 1;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.CENTER;
			gblay.setConstraints(label, gbcon);
			panel.add(label);
			
			label = new JLabel("These programs were written by Alex Morgan");;
			gbcon.gridx = 0;
			gbcon.gridy = 2;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.HORIZONTAL;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.NORTH;
			gblay.setConstraints(label, gbcon);
			panel.add(label);
			

			
			JSeparator separator;
			separator = new JSeparator();
			gbcon.gridx = 0;
			gbcon.gridy = 1;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.HORIZONTAL;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			// These insets stay on gbcon after this component, so the button panel below resets
			// them to zero.
			gbcon.insets = new java.awt.Insets(3, 3, 3, 3);
			gbcon.anchor = GridBagConstraints.NORTHWEST;
			gblay.setConstraints(separator, gbcon);
			content.add(separator);
			
			panel = new JPanel(gblay);
			gbcon.gridx = 0;
			gbcon.gridy = 2;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.insets = new java.awt.Insets(0, 0, 0, 0);
			gbcon.anchor = GridBagConstraints.CENTER;
			gblay.setConstraints(panel, gbcon);
			content.add(panel);
			
			JButton button = new JButton("Close");
			button.addActionListener(new java.awt.event.ActionListener()
					{
						public void actionPerformed(ActionEvent event)
						{
							AboutBox.this.dialog_.hide();
						} // end actionPerformed()
					});
			gbcon.gridx = 0;
			gbcon.gridy = 0;
			gbcon.gridwidth = 1;
			gbcon.gridheight = 1;
			gbcon.fill = GridBagConstraints.NONE;
			gbcon.weightx = 1.0;
			gbcon.weighty = 1.0;
			gbcon.anchor = GridBagConstraints.CENTER;
			gblay.setConstraints(button, gbcon);
			panel.add(button);
			
			initialized_ = true;
			
			dialog_.pack();
		} // End if
	} // end setup()

	public void show(int x, int y)
	{
		if (!setSize_)
		{
			dialog_.pack();
		} // End if

		Dimension dialogSize = dialog_.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// x and y mark where the dialog's center should go, and the corner is then clamped so the
		// whole dialog stays on screen. For a 300x200 dialog with x=100 and y=50, locx and locy
		// start at -50 and are raised to 0. On a 1024-pixel-wide screen with x=1000, locx is 850
		// and is lowered to 724.
		int locx = x - (dialogSize.width / 2);
		int locy = y - (dialogSize.height / 2);

		if (locx < 0)
		{
			locx = 0;
		} // End if
		else if (locx > (screenSize.width - dialogSize.width))
		{
			locx = screenSize.width - dialogSize.width;
		} // End else if

		if (locy < 0)
		{
			locy = 0;
		} // End if
		else if (locy > (screenSize.height - dialogSize.height))
		{
			locy = screenSize.height - dialogSize.height;
		} // End else if

		dialog_.setLocation(new Point(locx, locy));
		dialog_.show();
	} // End show()
} // End class
