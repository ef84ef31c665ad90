// Stand-in for the JabberBeans Message (no registry serves it): a received message, its sender, body and subject.
package org.jabber.jabberbeans;

import org.jabber.jabberbeans.util.JID;

public class Message
{
	private JID _from;
	private String _body;
	private String _subject;

	public Message(JID from, String body, String subject)
	{
		_from = from;
		_body = body;
		_subject = subject;
	}

	public JID getFromAddress()
	{
		return _from;
	}

	public String getBody()
	{
		return _body;
	}

	public String getSubject()
	{
		return _subject;
	}
}
