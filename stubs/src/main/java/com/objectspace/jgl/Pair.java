// Stand-in for the JGL library's Pair (no registry serves JGL): a key and its value.
package com.objectspace.jgl;

public class Pair
{
	public Object first;
	public Object second;

	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}
}
