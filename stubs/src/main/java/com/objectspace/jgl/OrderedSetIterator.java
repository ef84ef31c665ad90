// Stand-in for the JGL library's OrderedSetIterator (no registry serves JGL): a cursor on an OrderedSet.
package com.objectspace.jgl;

import java.util.Vector;

public class OrderedSetIterator implements ForwardIterator
{
	private Vector _elements;
	private int _index;

	OrderedSetIterator(Vector elements, int index)
	{
		_elements = elements;
		_index = index;
	}

	public boolean hasMoreElements()
	{
		return !atEnd();
	}

	public boolean atEnd()
	{
		return _index >= _elements.size();
	}

	/**
	 * @return the element under the cursor, or null before the first or past the last one.
	 */
	public Object get()
	{
		return get(0);
	}

	public Object get(int offset)
	{
		int index = _index + offset;
		if (index < 0 || index >= _elements.size())
		{
			return null;
		}
		return _elements.elementAt(index);
	}

	public void advance()
	{
		_index++;
	}

	public void retreat()
	{
		_index--;
	}
}
