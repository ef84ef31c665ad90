/*
 * Marks where a bencode dictionary starts or ends, told apart by its flag.
 */
package net.cytemex.bencode;

public class Dictionary 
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
