/*
 * Mutable three-way flag that says where a reported difference lies: only in the first listing,
 * only in the second, or in both with the same name but a different kind. It starts as both and is
 * reset before each report.
 */
package net.cytemex.analysis;

public class MismatchType {

	private static final int _FIRST = 1;
	private static final int _SECOND = 2;
	private static final int _BOTH = 3;
	
	private int _value = _BOTH;

	public void setFirst()
	{
		_value = _FIRST;
		return;
	}
	
	public boolean isFirst()
	{
		boolean result = false;
		if (_value == _FIRST)
		{
			result = true;
		}
		return result;
	}
	
	public void setSecond()
	{
		_value = _SECOND;
		return;
	}
	
	public boolean isSecond()
	{
		boolean result = false;
		if (_value == _SECOND)
		{
			result = true;
		}
		return result;
	}
	
	public void setBoth()
	{
		_value = _BOTH;
		return;
	}

	public boolean isBoth()
	{
		boolean result = false;
		if (_value == _BOTH)
		{
			result = true;
		}
		return result;
	}
}
