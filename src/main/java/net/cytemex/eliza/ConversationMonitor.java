package net.cytemex.eliza;

import java.util.Vector;

/**
 * A responder class that kills off conversations that have been around for a
 * specific amount of time.  It also removes those conversations from the
 * Vector held by the main ElizaImpl class (passed to this class through the
 * constructor).
 */
public class ConversationMonitor extends Thread {

	/** holds the main class, which is having its conversations monitored */
	private ElizaImpl _eliza = null; 

	/** the lifetime of a conversation, by default */
	private long _timeout = 10000;  // 10 seconds

	/**
	 * The timeout is in milliseconds, and the list is checked every timeout/2 milliseconds. For
	 * example, with 600000 the check runs every 300000 ms.
	 */
	public ConversationMonitor(ElizaImpl eliza, long timeout) {
		_eliza = eliza;
		_timeout = timeout;
	}
	
	/**
	 *  doc of inherited
	 */
	public void run() {
		while (true) {
			timeoutConversations(System.currentTimeMillis(), _eliza.getConversationList());
			
			try {
				Thread.sleep(_timeout / 2);
			}
			catch (Exception e) {}     
		}
	}

	/**
	 * Timeout everyone that needs timing out.
	 */
	private void timeoutConversations(long currTimeMillis, Vector conversationList) {
		// synchronize
		synchronized (conversationList) {
			// iterate through the conversations
			Conversation listItem = null;
			int size = conversationList.size();
			int count = 0;
			
			// terminateConversation removes the item from the Vector, so count stays where it is
			// and size shrinks instead; this keeps the next item from being skipped.
			while (count < size) {
				listItem = (Conversation) conversationList.elementAt(count);

				// A conversation is expired when strictly more than _timeout milliseconds have
				// passed since it was last touched.
				if ((listItem.getLastTimeMillis() + _timeout) < currTimeMillis) {
					// this conversation has expired
					_eliza.terminateConversation(listItem);
					
					size--;  // should reduce to account for noted conversation
				} else {
					// this conversation is still alive
					count++;
				}
			}
		}
	}
}
