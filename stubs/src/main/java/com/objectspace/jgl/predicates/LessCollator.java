// Stand-in for the JGL library's LessCollator (no registry serves JGL): collator order of the objects' text.
package com.objectspace.jgl.predicates;

import java.text.Collator;

import com.objectspace.jgl.BinaryPredicate;

public class LessCollator implements BinaryPredicate
{
	private Collator _collator = Collator.getInstance();

	public boolean execute(Object first, Object second)
	{
		return _collator.compare(first.toString(), second.toString()) < 0;
	}
}
