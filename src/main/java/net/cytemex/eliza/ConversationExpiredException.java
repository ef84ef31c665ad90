/*
 * Checked exception signalling that a conversation has expired, with an optional message.
 */
package net.cytemex.eliza;

/**
 * Indicates an expired conversation.
 */
public class ConversationExpiredException extends java.lang.Exception  {

	public ConversationExpiredException() {
	}

	public ConversationExpiredException(java.lang.String s) {
		super(s);
	}
	
}
