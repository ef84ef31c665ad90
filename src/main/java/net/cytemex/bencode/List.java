/*
 * Marks where a bencode list starts or ends, told apart by its flag.
 */
package net.cytemex.bencode;

public class List 
	{
	private boolean _started = false;
	public boolean isStarted()
		{
		return _started;
		}
	public void setStarted(boolean started)
		{
		_started = started;
		}
	}
