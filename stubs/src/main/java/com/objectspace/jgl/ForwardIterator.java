// Stand-in for the JGL library's ForwardIterator (no registry serves JGL): a cursor that moves forward.
package com.objectspace.jgl;

public interface ForwardIterator
{
	public boolean hasMoreElements();

	public Object get(int offset);

	public void advance();
}
