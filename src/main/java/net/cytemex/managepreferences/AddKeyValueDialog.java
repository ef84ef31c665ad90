/*
 * Collects a key and a value from two text fields and records how the dialog was closed. Each
 * constructor passes its arguments to the matching JDialog constructor and then calls _init, which
 * builds the fields and the Okay and Cancel buttons. A caller shows the dialog, waits for it to
 * close and reads getResult. Only on OKAY does it read getKey and getValue. The two button
 * listeners are the only code that sets the result or copies text out of the fields.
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

public class AddKeyValueDialog extends JDialog {
	
	/**
	 * _result starts at 0, which is neither OKAY nor CANCEL, so a dialog closed by its window
	 * frame rather than a button reports 0.
	 */
	public static final int OKAY = 2;
	public static final int CANCEL = -1;
	
	private JTextField _keyField = null;
	private JTextField _valueField = null;
	
	/**
	 * Copied from the fields only when Okay is pressed, so both stay null after Cancel or a window
	 * close.
	 */
	private String _key = null;
	private String _value = null;
	private int _result = 0;

	public AddKeyValueDialog() throws HeadlessException {
		super();
		_init();
	}

	public AddKeyValueDialog(Frame owner) throws HeadlessException {
		super(owner);
		_init();
	}

	public AddKeyValueDialog(Frame owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		_init();
	}

	public AddKeyValueDialog(Frame owner, String title) throws HeadlessException {
		super(owner, title);
		_init();
	}

	public AddKeyValueDialog(Frame owner, String title, boolean modal) throws HeadlessException {
		super(owner, title, modal);
		_init();
	}

	public AddKeyValueDialog(
		Frame owner,
		String title,
		boolean modal,
		GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		_init();
	}

	public AddKeyValueDialog(Dialog owner) throws HeadlessException {
		super(owner);
		_init();
	}

	public AddKeyValueDialog(Dialog owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		_init();
	}

	public AddKeyValueDialog(Dialog owner, String title) throws HeadlessException {
		super(owner, title);
		_init();
	}

	public AddKeyValueDialog(Dialog owner, String title, boolean modal)
		throws HeadlessException {
		super(owner, title, modal);
		_init();
	}

	public AddKeyValueDialog(
		Dialog owner,
		String title,
		boolean modal,
		GraphicsConfiguration gc)
		throws HeadlessException {
		super(owner, title, modal, gc);
		_init();
	}
	
	public String getKey() {
		return _key;
	}
	
	public String getValue() {
		return _value;
	}
	
	public int getResult() {
		return _result;
	}
	
	/**
	 * Builds a two-row grid in the content pane, with fields on top and buttons below. One
	 * GridBagLayout serves the content pane and both panels, which works because it keeps
	 * constraints per component. One GridBagConstraints object is reused, and setConstraints
	 * stores a copy. Every field is reset before each call so that values from the previous
	 * component do not carry over.
	 */
	private void _init() {
		_key = null;
		_value = null;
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
		// the key
		JLabel keyLabel = new JLabel("Key ");
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		// Labels get no weight or fill and hug their field from the right, so all extra width in
		// column 1 goes to the text field.
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.anchor = GridBagConstraints.EAST;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(keyLabel,gbConstraints);
		fieldPanel.add(keyLabel);
		_keyField = new JTextField();
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(_keyField,gbConstraints);
		fieldPanel.add(_keyField);
		// the value
		JLabel valueLabel = new JLabel("Value ");
		gbConstraints.gridx = 0 ;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.anchor = GridBagConstraints.EAST;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(valueLabel,gbConstraints);
		fieldPanel.add(valueLabel);
		_valueField = new JTextField();
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(_valueField,gbConstraints);
		fieldPanel.add(_valueField);
		// ok
		JButton okayButton = new JButton("Okay");
		okayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Text is copied before dispose so the getters still work once the dialog is gone.
				// An empty field still counts as OKAY and yields empty text rather than null.
				_key = _keyField.getText();
				_value = _valueField.getText();
				_result = OKAY;
				// Hiding a modal dialog releases the caller waiting in setVisible(true), which
				// then reads the result set just above.
				setVisible(false);
				dispose();
			}
		});
		// The button row has Okay in column 0 anchored east and Cancel in column 1 anchored west.
		// With zero weights the pair is centred in the stretched panel, and the two buttons sit
		// side by side.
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
