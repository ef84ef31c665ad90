/*
 * Holds a name and a value string; comparison uses only the name.
 */
package net.cytemex.utility;

public class Pair implements Comparable
{
	private String _name = null;
	private String _value = null;
	
	public Pair(String name, String value)
	{
		_name = name;
		_value = value;
	}
	
	
	/**
	 * Reversed operands give descending name order; non-Pair arguments compare as equal.
	 */
	public int compareTo(Object o)
	{
		int cmp = 0;
		if(o instanceof Pair)
		{
			cmp = ((Pair) o).getName().compareTo(getName());
		}
		return(cmp);
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getValue()
	{
		return _value;
	}
	
	public String toString()
	{
		return "[" + _name + ", " + _value + "]";
	}
}
