// Stand-in for the JGL library's HashMap (no registry serves JGL): a hashed map whose add keeps an existing entry.
package com.objectspace.jgl;

public class HashMap
{
	private java.util.HashMap _map = new java.util.HashMap();

	/**
	 * Adds the pair unless its key is present.
	 * @return null when added, else the value already stored under the key.
	 */
	public Object add(Pair pair)
	{
		if (_map.containsKey(pair.first))
		{
			return _map.get(pair.first);
		}
		_map.put(pair.first, pair.second);
		return null;
	}

	public Object get(Object key)
	{
		return _map.get(key);
	}
}
