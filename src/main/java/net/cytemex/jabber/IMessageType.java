package net.cytemex.jabber;

/**
 * The type of a Jabber message, as the protocol names it.
 */
public interface IMessageType {
	/**
	 * SendMessage passes this string to Message.Type.fromString, so it must name a type.
	 */
	public String getType();
}
