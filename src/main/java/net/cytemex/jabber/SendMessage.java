package net.cytemex.jabber;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Sends one message to username@server/resource over a connection.
 */
public class SendMessage {
	private XMPPConnection _connection = null;
	private String _message = null;
	private String _server = null;
	private String _subject = null;
	private String _toAddress = null;
	private String _toResource = null;
	/**
	 * Messages are sent as chat unless setMessageType changes it.
	 */
	private IMessageType _type = new Chat();

	public SendMessage(XMPPConnection connection) {
		_connection = connection;
	}

	public void setMessage(String message) {
		_message = message;
	}

	public void setServer(String server) {
		_server = server;
	}

	public void setSubject(String subject) {
		_subject = subject;
	}

	/**
	 * @param username the user part of the address.
	 */
	public void setToAddress(String username) {
		_toAddress = username;
	}

	/**
	 * @param resource the resource part of the address; null sends to the user's bare address.
	 */
	public void setToResource(String resource) {
		_toResource = resource;
	}

	public void setMessageType(IMessageType type) {
		_type = type;
	}

	public void send() throws JabberException {
		try {
			Message message = new Message(JidCreate.from(_toAddress, _server, _toResource), _message);
			// The type string must name a Smack Message.Type, for example "chat". Any other string
			// throws, and the catch below wraps it.
			message.setType(Message.Type.fromString(_type.getType()));
			message.setSubject(_subject);
			_connection.sendStanza(message);
		}
		catch (Exception ex) {
			// Any failure, including a malformed address part or a send error, is rethrown with
			// the original as its cause.
			throw new JabberException(ex);
		}
	}
}
