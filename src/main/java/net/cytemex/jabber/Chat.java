package net.cytemex.jabber;

/**
 * A message of a one-to-one conversation.
 */
public class Chat implements IMessageType {
	public String getType() {
		// Must match the Smack Message.Type name, because SendMessage converts this string.
		return "chat";
	}
}
