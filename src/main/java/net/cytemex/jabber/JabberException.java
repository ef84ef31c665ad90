package net.cytemex.jabber;

/**
 * A message could not be sent.
 */
public class JabberException extends Exception {
	public JabberException(Throwable cause) {
		// The original failure is kept as the cause for callers.
		super(cause);
	}
}
