package net.cytemex.eliza;

/**
 * Indicates the first statement of a conversation is being sent or the second
 * statement is being sent without the first being sent in the same thread.
 */
public class ConversationNotStartedException extends java.lang.Exception  {
	
	/**
	 * Prints only the class name, with no message and no cause.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("----- Class: " + this.getClass().getName() + " -----\n");
		return buf.toString();
	}
}
