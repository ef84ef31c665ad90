// Stand-in for the JabberBeans JID (no registry serves it): a Jabber address, username@server/resource.
package org.jabber.jabberbeans.util;

public class JID
{
	private String _username;
	private String _server;
	private String _resource;

	public JID(String username, String server, String resource)
	{
		_username = username;
		_server = server;
		_resource = resource;
	}

	public String getUsername()
	{
		return _username;
	}

	public String getServer()
	{
		return _server;
	}

	public String getResource()
	{
		return _resource;
	}

	public String toString()
	{
		return (_username == null ? "" : _username + "@") + _server + (_resource == null ? "" : "/" + _resource);
	}

	/**
	 * Addresses are equal when all three parts are.
	 */
	public boolean equals(Object other)
	{
		return other instanceof JID && toString().equals(other.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}
}
