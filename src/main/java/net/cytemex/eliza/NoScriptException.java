package net.cytemex.eliza;

/**
 * The Eliza script was not given, or could not be read.
 */
public class NoScriptException extends Exception {
	/**
	 * IEliza.greet declares this, so a conversation cannot start without a script.
	 */
	public NoScriptException() {
		super();
	}

	public NoScriptException(String message) {
		super(message);
	}
}
