package net.cytemex.utility;

public class SafeString
{

	/**
    * Test to see if two strings are equal, handling null
    * values of the strings.
    * @param o1 can be anything.
    * @param o2 can be anything.
    * @return <code>true</code> if o1 and o2 give the same string
    * or if they are both <code>null</code>, otherwise it returns
    * <code>false</code>.
	 */
	public static boolean same(Object o1, Object o2)
	{
		// Objects are compared by toString(), so different types with the same text count as the
		// same.
		boolean same = false;
		String s1 = null;
		String s2 = null;
		
		// First, convert anything passed in to strings.
		if (o1 != null)
		{
			s1 = o1.toString();
		}
		
		if (o2 != null)
		{
			s2 = o2.toString();
		}
		
		// Assume they are the same, and then compare them.
		same = true;
		
		// Are they both null?
		if ((s1 == null) && (s2 == null))
		{
			// Same!
			same = true;
		}
		else if ((s1 != null) && (s2 != null))
		{
			// Both are non-null, so we can test equality safely.
			if (s1.compareTo(s2) != 0)
			{
				// These are not the same string.
				same = false;
			}
		}
		else
		{
			// One of them is null, so they can't be equal.
			same = false;
		}
		
		return(same);
	}

}
