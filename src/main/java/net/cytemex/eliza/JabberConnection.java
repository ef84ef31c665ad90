package net.cytemex.eliza;

import java.util.Vector;

import org.jabber.jabberbeans.Message;
import org.jabber.jabberbeans.util.JID;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.Jid;

/**
 * A logged-in Jabber session. The account comes from system properties, as the script does:
 * -Dserver (default localhost), -Dport (default 5222), -Dusername, -Dpassword and -Dresource
 * (default Eliza). Each chat message that arrives goes to the listeners.
 */
public class JabberConnection {
	/**
	 * Null until connect builds it, and still null if the configuration fails. A failed connect or
	 * login leaves it set but not logged in.
	 */
	private XMPPTCPConnection _connection = null;
	private Vector _listeners = new Vector();

	/**
	 * Logs in and sends presence; a failure is printed and leaves the session unconnected.
	 */
	public void connect() {
		try {
			String server = System.getProperty("server", "localhost");
			// The server name is used both as the XMPP domain and as the host to dial.
			XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain(server)
				.setHost(server)
				.setPort(Integer.parseInt(System.getProperty("port", "5222")))
				.setUsernameAndPassword(System.getProperty("username"), System.getProperty("password"))
				.setResource(System.getProperty("resource", "Eliza"))
				.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
				.build();
			_connection = new XMPPTCPConnection(config);
			// The listener is added before connect and login, so chat messages arriving right
			// after login are not missed. Only messages of type chat reach it.
			_connection.addAsyncStanzaListener(new StanzaListener() {
				public void processStanza(Stanza stanza) {
					_received((org.jivesoftware.smack.packet.Message) stanza);
				}
			}, MessageTypeFilter.CHAT);
			_connection.connect();
			_connection.login();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public XMPPConnection getConnection() {
		return _connection;
	}

	public void addMessageListener(IMessageListener listener) {
		_listeners.addElement(listener);
	}

	private void _received(org.jivesoftware.smack.packet.Message stanza) {
		// Messages with no body are dropped, so listeners always get text.
		if (stanza.getBody() == null) {
			return;
		}
		Jid from = stanza.getFrom();
		// A JID without a local part or a resource passes null for that part.
		JID jid = new JID(from.getLocalpartOrNull() == null ? null : from.getLocalpartOrNull().toString(),
				from.getDomain().toString(), from.getResourceOrNull() == null ? null : from.getResourceOrNull().toString());
		Message message = new Message(jid, stanza.getBody(), stanza.getSubject());
		// Listeners run in the order they were added, on the thread that delivered the stanza.
		for (int i = 0; i < _listeners.size(); i++) {
			((IMessageListener) _listeners.elementAt(i)).receivedMessage(message);
		}
	}
}
