/*
 * Opens a test window that shows a label, three buttons with accessible descriptions, and a
 * StatusText field that starts out reading "Started". The constructor first sets up the platform
 * through InitializeSwing, registers a quit listener and installs a TestStatusTextDelegate as the
 * NSApplication delegate. Only after that does it build and show the frame. Choosing quit and
 * closing the window both end the process through exitApplication_. Once the frame is visible, the
 * text panel becomes a focus cycle root and its default component is asked for focus.
 */
package net.cytemex.test;

import com.apple.cocoa.application.NSApplication;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.cytemex.swing.InitializeSwing;
import net.cytemex.swing.StatusText;
import net.cytemex.swing.menu.QuitListener;

/**
 * <P>This is the main class on the status app</P>
 * 
 *
 */
public class TestStatusText {


	private JFrame frame_ = null;
	
	public TestStatusText() {
		super();
		// Any failure in the platform setup is only printed, and the window below is still built.
		try {
			InitializeSwing initializer = new InitializeSwing();
			initializer.setProgramName("TestStatusText");
			// Initialize before any windows are created so the main menu is
			// properly picked up
			initializer.initialize();
			
			initializer.addQuitListener(
				new QuitListener() {
					public void quit() {
						System.out.println("Quit listener invoked");
						TestStatusText.this.exitApplication_();
					}
				});
			
	        TestStatusTextDelegate execDelegate = new TestStatusTextDelegate();
	        NSApplication.sharedApplication().setDelegate(execDelegate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Thirty columns set the field's preferred width, which pack() then uses.
		StatusText status = new StatusText();
		status.setColumns(30);
		status.setText("Started");
		
		frame_ = new JFrame();
		frame_.setName("Test");
		frame_.setTitle("Test");
		WindowAdapter wa =
			new WindowAdapter() {
	
				public void windowClosing(WindowEvent e) {
					TestStatusText.this.exitApplication_();
				}
			};
		frame_.addWindowListener(wa);
		
		// Set up layout manager and constraints
		Container c = frame_.getContentPane();
		c.setLayout(new BorderLayout());

		// Grid bag layout
		GridBagLayout gbLayout = new GridBagLayout();
		// The same constraints object is reused for every child. setConstraints stores a copy, so
		// changing gridx or gridy afterwards leaves components already set unchanged.
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel textPanel = new JPanel(gbLayout);
		JPanel buttonPanel = new JPanel(gbLayout);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		JLabel label = new JLabel("Move your mouse over the buttons and watch below them");
		gbLayout.setConstraints(label, constraints);
		textPanel.add(label);
		
		
		JButton button = new JButton("1");
		button.getAccessibleContext().setAccessibleDescription("This is button 1");
		gbLayout.setConstraints(button, constraints);
		buttonPanel.add(button);
		
		button = new JButton("2");
		button.getAccessibleContext().setAccessibleDescription("This is button 2");
		// The buttons take columns 0, 1 and 2 of row 0 in the button panel.
		constraints.gridx = 1;
		gbLayout.setConstraints(button, constraints);
		buttonPanel.add(button);
		
		button = new JButton("3");
		button.getAccessibleContext().setAccessibleDescription("This is button 3");
		constraints.gridx = 2;
		gbLayout.setConstraints(button, constraints);
		buttonPanel.add(button);
		
		// In the text panel the label sits at row 0, the button panel at row 1 and the status
		// field at row 2.
		constraints.gridx = 0;
		constraints.gridy = 1;
		gbLayout.setConstraints(buttonPanel, constraints);
		textPanel.add(buttonPanel);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		gbLayout.setConstraints(status, constraints);
		textPanel.add(status);
		
		c.add(textPanel, BorderLayout.CENTER);
		frame_.pack();
        frame_.show();
		frame_.validate();
		frame_.repaint();

		// Make the panel a focus cycle root and focus its default component
		textPanel.setFocusCycleRoot(true);
		// getDefaultComponent returns null when nothing in the panel can take focus, and that case
		// is only reported.
		Component component = textPanel.getFocusTraversalPolicy().getDefaultComponent(textPanel);
		if (component != null) {
			component.requestFocus();
		} else {
			System.out.println("Failed to get component for focus");
		}
	}

	private void exitApplication_() {
		System.exit(0);
	}
	
	public static void main(String[] args) {
		new TestStatusText();
	}




}
