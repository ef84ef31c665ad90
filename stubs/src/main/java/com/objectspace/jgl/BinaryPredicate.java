// Stand-in for the JGL library's BinaryPredicate (no registry serves JGL): the ordering test of an OrderedSet.
package com.objectspace.jgl;

public interface BinaryPredicate
{
	/**
	 * @return true when the first object comes before the second.
	 */
	public boolean execute(Object first, Object second);
}
