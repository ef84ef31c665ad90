/*
 * Asks for a single name in a text field and records whether the dialog was closed with Okay or
 * Cancel. Every constructor defers to the matching JDialog constructor and then to _init, which
 * lays out the field and the buttons. After the dialog closes, the caller checks getResult and
 * reads the name only on OKAY.
 */
package net.cytemex.managepreferences;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddNodeDialog extends JDialog {
	
	/**
	 * These are the same codes as AddKeyValueDialog. _result keeps its initial 0 if the window is
	 * closed without either button.
	 */
	public static final int OKAY = 2;
	public static final int CANCEL = -1;
	
	private JTextField _nameField = null;
	
	private int _result = 0;
	/**
	 * Stays null until Okay is pressed, and stays null after Cancel.
	 */
	private String _name = null;	
	
	public AddNodeDialog() throws HeadlessException {
		super();
		_init();
	}

	public AddNodeDialog(Frame owner) throws HeadlessException {
		super(owner);
		_init();
	}

	public AddNodeDialog(Frame owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		_init();
	}

	public AddNodeDialog(Frame owner, String title) throws HeadlessException {
		super(owner, title);
		_init();
	}

	public AddNodeDialog(Frame owner, String title, boolean modal) throws HeadlessException {
		super(owner, title, modal);
		_init();
	}

	public AddNodeDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		_init();
	}

	public AddNodeDialog(Dialog owner) throws HeadlessException {
		super(owner);
		_init();
	}

	public AddNodeDialog(Dialog owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		_init();
	}

	public AddNodeDialog(Dialog owner, String title) throws HeadlessException {
		super(owner, title);
		_init();
	}

	public AddNodeDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
		super(owner, title, modal);
		_init();
	}

	public AddNodeDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
		throws HeadlessException {
		super(owner, title, modal, gc);
		_init();
	}
	
	/**
	 * Overrides Component.getName, so for this dialog the name returned is the entered text rather
	 * than an AWT component name. It is null until Okay is pressed, and AddFromTreeActionListener
	 * reads it as a node path.
	 */
	@Override
	public String getName() {
		return _name;
	}
	
	public int getResult() {
		return _result;
	}
	
	/**
	 * Places a field panel over a button panel in the content pane, sharing one GridBagLayout and
	 * one GridBagConstraints. Because setConstraints copies the object, each component's
	 * constraints are set in full before the next one changes them.
	 */
	private void _init() {
		_name = null;
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		getContentPane().setLayout(gbLayout);
		JPanel fieldPanel = new JPanel(gbLayout);
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(fieldPanel,gbConstraints);
		getContentPane().add(fieldPanel);
		JPanel buttonPanel = new JPanel(gbLayout);
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(buttonPanel,gbConstraints);
		getContentPane().add(buttonPanel);
		// the name
		JLabel keyLabel = new JLabel("Name ");
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.0;
		// The label takes no weight and sits right-aligned, leaving all horizontal growth to the
		// name field beside it.
		gbConstraints.weighty = 0.0;
		gbConstraints.anchor = GridBagConstraints.EAST;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(keyLabel,gbConstraints);
		fieldPanel.add(keyLabel);
		_nameField = new JTextField();
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(_nameField,gbConstraints);
		fieldPanel.add(_nameField);
		// ok
		JButton okayButton = new JButton("Okay");
		okayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The text is captured before dispose. An empty field is still accepted and
				// returned as empty text.
				_name = _nameField.getText();
				_result = OKAY;
				setVisible(false);
				dispose();
			}
		});
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.anchor = GridBagConstraints.EAST;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(okayButton,gbConstraints);
		buttonPanel.add(okayButton);
		// cancel
		JButton cancelButton = new JButton("Cancel");
		// Cancel sets only the result, leaving _name null.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_result = CANCEL;
				setVisible(false);
				dispose();
			}
		});
		gbConstraints.gridx = 1 ;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(cancelButton,gbConstraints);
		buttonPanel.add(cancelButton);
	}
}
