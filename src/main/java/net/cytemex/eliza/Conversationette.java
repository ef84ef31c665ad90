/*
 * Holds one conversation turn: the participant's identifier, compared with equals to find the
 * conversation, and the current comment text, which holds either the incoming line or Eliza's
 * reply.
 */
package net.cytemex.eliza;

public class Conversationette {
	private Object		conversationID;
	private String	comment;
	
	public void setConversationID(Object conversationID)
	{ this.conversationID = conversationID; }
	
	public Object getConversationID()
	{ return conversationID; }
	
	public void setComment(String comment)
	{ this.comment = comment; }
	
	public String getComment()
	{ return comment; }
	
	public String toString() {
		StringBuffer buf = new StringBuffer("----- Class: " + this.getClass().getName() + " -----\n");
		buf.append("conversationID=" + getConversationID() + '\n');
		buf.append("comment=" + getComment() + '\n');
		return buf.toString();
	}
}
