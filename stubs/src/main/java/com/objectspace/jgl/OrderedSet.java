// Stand-in for the JGL library's OrderedSet (no registry serves JGL): elements kept in the order of a BinaryPredicate, at most one of each equivalent group unless duplicates are allowed.
package com.objectspace.jgl;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A sorted list rather than a tree: callers change the keys of stored elements in place, and a
 * plain scan still finds such an element where a tree would lose it.
 */
public class OrderedSet
{
	private Vector _elements = new Vector();
	private BinaryPredicate _predicate;
	private boolean _allowDuplicates = false;

	/**
	 * Orders the elements by hash code.
	 */
	public OrderedSet()
	{
		this(new BinaryPredicate()
		{
			public boolean execute(Object first, Object second)
			{
				return first.hashCode() < second.hashCode();
			}
		});
	}

	public OrderedSet(BinaryPredicate predicate)
	{
		_predicate = predicate;
	}

	/**
	 * @param allowDuplicates whether an element equivalent to one present is added beside it.
	 */
	public OrderedSet(BinaryPredicate predicate, boolean allowDuplicates)
	{
		_predicate = predicate;
		_allowDuplicates = allowDuplicates;
	}

	private boolean _equivalent(Object first, Object second)
	{
		return !_predicate.execute(first, second) && !_predicate.execute(second, first);
	}

	private int _indexOf(Object object)
	{
		for (int i = 0; i < _elements.size(); i++)
		{
			if (_equivalent(object, _elements.elementAt(i)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds the object unless an equivalent one is present and duplicates are not allowed.
	 * @return null when added, else the element already present.
	 */
	public Object add(Object object)
	{
		int index = _indexOf(object);
		if (index >= 0 && !_allowDuplicates)
		{
			return _elements.elementAt(index);
		}
		int position = 0;
		while (position < _elements.size() && !_predicate.execute(object, _elements.elementAt(position)))
		{
			position++;
		}
		_elements.insertElementAt(object, position);
		return null;
	}

	/**
	 * Adds the object, replacing an equivalent one if present.
	 * @return the element replaced, or null.
	 */
	public Object put(Object object)
	{
		int index = _indexOf(object);
		if (index < 0)
		{
			return add(object);
		}
		Object old = _elements.elementAt(index);
		_elements.setElementAt(object, index);
		return old;
	}

	/**
	 * @return the element equivalent to the key, or null.
	 */
	public Object get(Object key)
	{
		int index = _indexOf(key);
		return index < 0 ? null : _elements.elementAt(index);
	}

	/**
	 * @return a cursor on the element equivalent to the key, at the end if there is none.
	 */
	public OrderedSetIterator find(Object key)
	{
		int index = _indexOf(key);
		return new OrderedSetIterator(_elements, index < 0 ? _elements.size() : index);
	}

	/**
	 * @return the number of elements removed.
	 */
	public int remove(Object key)
	{
		int index = _indexOf(key);
		if (index < 0)
		{
			return 0;
		}
		// Removes only the first equivalent element and returns at most 1, even when duplicates
		// are allowed, unlike JGL's OrderedSet, which removes every matching element and returns
		// how many it removed.
		_elements.removeElementAt(index);
		return 1;
	}

	public Enumeration elements()
	{
		return ((Vector) _elements.clone()).elements();
	}

	public OrderedSetIterator begin()
	{
		return new OrderedSetIterator(_elements, 0);
	}

	public ForwardIterator start()
	{
		return begin();
	}

	/**
	 * Becomes a shallow copy of the other set, its ordering included.
	 */
	public void copy(OrderedSet other)
	{
		_predicate = other._predicate;
		_allowDuplicates = other._allowDuplicates;
		_elements = (Vector) other._elements.clone();
	}

	public void clear()
	{
		_elements.removeAllElements();
	}

	public int size()
	{
		return _elements.size();
	}

	public String toString()
	{
		return _elements.toString();
	}
}
