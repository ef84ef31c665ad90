package net.cytemex.eliza;

/**
 * The Eliza service: conversations, each known by its ID, with their latest text.
 */
public interface IEliza {
	/**
	 * Starts a conversation; the reply to the greeting comes back as its comment.
	 */
	public Conversationette greet(String message, Object conversationID) throws NoScriptException;

	/**
	 * Answers the comment; the reply replaces it.
	 */
	public Conversationette say(Conversationette conversationette) throws ConversationNotStartedException;

	/**
	 * Like say, this declares ConversationNotStartedException for a conversation that was not
	 * started.
	 */
	public Conversationette goodbye(Conversationette conversationette) throws ConversationNotStartedException;
}
