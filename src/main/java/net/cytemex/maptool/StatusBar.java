package net.cytemex.maptool;

import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Status bar holding a read-only message field and a progress bar, each after a separator, and
 * reached through instance().
 */
public class StatusBar extends net.cytemex.swing.StatusBar {

	private JProgressBar _progressBar;

	private JTextField _errorMessageTF;

	private static StatusBar _instance;

	/**
	 * @return Returns the singleton StatusBar.
	 */
	public static StatusBar instance() {
		// Lazy creation with no synchronization, so the first call should come from a single
		// thread, such as the Swing event thread.
		if (_instance == null) {
			_instance = new StatusBar();
		}
		return _instance;
	}

	/**
	 * Singleton
	 */
	protected StatusBar(int nbrCells) {
		super(nbrCells);
		init();
	}

	/**
	 * Singleton
	 */
	protected StatusBar() {
		init();
	}

	/**
	 * Sets the number of columns in the message field.
	 */
	public void setErrorMessageColumns(int columns) {
		_errorMessageTF.setColumns(columns);
	}

	/**
	 * Set the message.
	 */
	public void setErrorMessage(String s) {
		_errorMessageTF.setText(s);
	}

	/**
	 * Accessor.
	 * 
	 * @return Returns the messageField.
	 */
	protected JTextField getMessageField() {
		return _errorMessageTF;
	}

	/**
	 * Get the progress bar.
	 * 
	 * @return The progress bar.
	 */
	public JProgressBar getProgressBar() {
		return _progressBar;
	}

	/**
	 * Initialize this object.
	 */
	private void init() {
		_errorMessageTF = new JTextField();
		// Read-only because the field only shows messages set through setErrorMessage.
		_errorMessageTF.setEditable(false);

		_progressBar = new JProgressBar();

		this.addSeparator();
		this.add(_errorMessageTF);
		this.addSeparator();
		this.add(_progressBar);
	}

}
