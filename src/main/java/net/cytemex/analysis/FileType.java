/*
 * Mutable flag that records whether an entry is a file or a directory, starting as file.
 * FileXMLDiff reuses one instance and resets it before each mismatch report.
 */
package net.cytemex.analysis;

public class FileType {

	private static final int _FILE = 1;
	private static final int _DIRECTORY = 2;
	
	private int _type = _FILE;

	public void setFile()
	{
		_type = _FILE;
		return;
	}
	
	public boolean isFile()
	{
		boolean result = false;
		if (_type == _FILE)
		{
			result = true;
		}
		return result;
	}
	
	public void setDirectory()
	{
		_type = _DIRECTORY;
		return;
	}
	
	public boolean isDirectory()
	{
		boolean result = false;
		if (_type == _DIRECTORY)
		{
			result = true;
		}
		return result;
	}
}
