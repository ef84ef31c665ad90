package net.cytemex.eliza;

import org.jabber.jabberbeans.Message;

/**
 * Told of each chat message that arrives on a JabberConnection.
 */
public interface IMessageListener {
	/**
	 * Called on a Smack listener thread, and only for chat messages that have a body.
	 */
	public void receivedMessage(Message message);
}
