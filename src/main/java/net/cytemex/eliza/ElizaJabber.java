/*
 * Bridges Jabber chat messages to the Eliza service. Construction connects, configures an
 * ElizaImpl from the timeout and script system properties, and registers itself as the message
 * listener. Each incoming message is matched by sender address to a remembered Conversationette;
 * the body goes to Eliza, and the reply is sent back as a chat to the same address with the same
 * subject. A new conversation starts on first contact, or when Eliza no longer knows the old one.
 */
package net.cytemex.eliza;

import java.util.Vector;

import net.cytemex.jabber.Chat;
import net.cytemex.jabber.IMessageType;
import net.cytemex.jabber.JabberException;
import net.cytemex.jabber.SendMessage;

import org.jabber.jabberbeans.Message;
import org.jabber.jabberbeans.util.JID;

// TO USE:
// java -Dscript=<script file> -Dtimeout=600000 -cp <classpath>
// net.cytemex.eliza.ElizaJabber

public class ElizaJabber implements IMessageListener{

	private static final String _TIMEOUT = "timeout";
	private static final String _SCRIPT = "script";
	private static final IMessageType _CHAT = new Chat();

	private IEliza _eliza = null;
	private JabberConnection _jConnection = null;
	private Vector _elizaThreads = null;
	
	public ElizaJabber() throws NoScriptException {
		_init();
	}
	
	/**
	 * doc of inherited
	 */
	public void receivedMessage(Message message) {
		System.err.println("Entering listener");
		
		try {
			Conversationette conv = null;
			JID jid = message.getFromAddress();
			for (int i = 0; i < _elizaThreads.size(); ++i) {
				// The scan does not stop at a match, so the last entry for a sender wins, and that
				// is the most recently added one.
				if (jid.equals((JID)(((Conversationette)_elizaThreads.elementAt(i)).getConversationID()))) {
					conv = (Conversationette)_elizaThreads.elementAt(i);
				}
			}

			if (conv == null) {
				// this is a first time thing
				System.err.println("Making new conversation");
				
				Conversationette conversationette = _newConversation(message);			
				conversationette.setComment(message.getBody());
				conversationette = _eliza.say(conversationette);
				_send(jid, message.getSubject(), conversationette.getComment());
			}
			else {
				// this is part of a conversation
				System.err.println("Adding to conversation");
				
				conv.setComment(message.getBody());
				try {
					Conversationette conversationette = _eliza.say(conv);
					_send(jid, message.getSubject(), conversationette.getComment());
				}
				catch (ConversationNotStartedException ex) {
					Conversationette conversationette = _newConversation(message);
					conversationette.setComment(message.getBody());
					conv = _eliza.say(conversationette);
					_send(jid, message.getSubject(), conversationette.getComment());
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			new ElizaJabber();
		} 
		catch (Throwable ex){
			ex.printStackTrace();
		}
	}
	
	private void _init() throws NoScriptException {
		_elizaThreads = new Vector(10);
		_connect();
		
		String prop = System.getProperty(_TIMEOUT);
		// The default is 600000 ms, ten minutes; the property is parsed as an int, so values above
		// Integer.MAX_VALUE fail to parse.
		long timeout = 600000;
		if (prop != null) {
			timeout = Integer.parseInt(prop);
		}
		
		_eliza = new ElizaImpl(timeout);
		
		prop = System.getProperty(_SCRIPT);

		// connect has already been called by now, so a missing or empty script throws after
		// connecting but before the listener is added.
		if ((prop != null) && (prop.length() > 0)) {
			((ElizaImpl)_eliza).setScript(prop);
		} else {
			throw new NoScriptException("No script found");
		}
		
		_jConnection.addMessageListener(this);
	}
	
	private Conversationette _newConversation(Message message){
		Conversationette conversationette = null;
		
		try {
			// The conversation id is the sender's JID, which receivedMessage later compares with
			// equals; on failure the trace is printed and null is returned.
			conversationette = _eliza.greet("Hello.", message.getFromAddress());
			_elizaThreads.add(conversationette);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return conversationette;
	}
	
	private void _send(JID jid, String subject, String text) throws JabberException {
		SendMessage message = new SendMessage(_jConnection.getConnection());
		message.setMessage(text);
		message.setServer(jid.getServer());
		message.setSubject(subject);
		message.setToAddress(jid.getUsername());
		message.setToResource(jid.getResource());
		message.setMessageType(_CHAT);
		message.send();	
	}
	
	private void _connect(){
		_jConnection = new JabberConnection();
		_jConnection.connect();
	}
}
