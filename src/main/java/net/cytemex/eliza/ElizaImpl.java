package net.cytemex.eliza;

import java.util.Iterator;
import java.util.Vector;

/**
 * Eliza service that keeps track of the running conversations.
 */
public class ElizaImpl implements IEliza {

	/**
	 * The monitor thread works on this same Vector, so iteration over it has to synchronize on the
	 * Vector itself.
	 */
	private Vector _conversationList = null;
	private String _script = "file:///example/java/src/com/example/general/eliza/provider/script.txt";

	/**
	 * Every instance starts its own monitor thread, which loops forever.
	 */
	public ElizaImpl(long timeout) {
		_conversationList = new Vector();
		ConversationMonitor monitor = new ConversationMonitor(this, timeout);
		monitor.start();
	}

	public void setScript(String name) {
		_script = name;
	}

	public Vector getConversationList() {
		return _conversationList;
	}
	
	public Conversationette greet(String message, Object conversationID) throws NoScriptException {
		// create a new eliza
		Conversation conv = new Conversation();
		conv.setScript(_script);
		
		Conversationette conversationette = conv.startConversation(conversationID);
				
		// The conversation is only added after its script has loaded, so a failed greet leaves no
		// entry in the list.
		_conversationList.add(conv);

		return conversationette;
	}

	public Conversationette say(Conversationette conversationette) throws ConversationNotStartedException {
		Conversation conv = _findConversation(conversationette);
		if (conv == null) {
			throw new ConversationNotStartedException();
		}

		conv.continueConversation(conversationette);
		
		return conversationette;
	}

	/**
	 * Returns null when no conversation matches the given one.
	 */
	public Conversationette goodbye(Conversationette conversationette) throws ConversationNotStartedException {
		Conversation conv = _findConversation(conversationette);
		if (conv != null) {
			terminateConversation(conv);
		}
		else {
			return null;
		}

		return conversationette;
	}

	/**
	 * Select a conversation, and cause it to shut down gracefully by having
	 * it remove itself from the conversation list and killing in-process
	 * processes.
	 * 
	 * <p>This method is package-private to allow access from the
	 * ConversationMonitor class.
	 */
	void terminateConversation(Conversation conv) {
		conv.killConversation();
		// Vector.remove synchronizes on the Vector, which is the same lock the monitor holds while
		// it calls this method.
		_conversationList.remove(conv);
		conv = null;		
	}
	
	private Conversation _findConversation(Conversationette conversationette) {
		Conversation conversation = null;

		synchronized(_conversationList) {
			// iterate through conversation list
			Conversation listItem = null;

			Iterator iter = _conversationList.iterator();

			while (iter.hasNext()) {
				listItem = (Conversation)iter.next();

				if (listItem.is(conversationette)) {
					// A successful lookup counts as activity and resets the timeout for that
					// conversation.
					listItem.setLastTimeMillis();
					conversation = listItem;
					break;
				}
			}
		}
		
		return conversation;
	}

}
