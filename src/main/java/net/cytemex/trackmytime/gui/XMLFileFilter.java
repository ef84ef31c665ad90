package net.cytemex.trackmytime.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class filters XML files from the file browser.
 * 
 */
public class XMLFileFilter extends FileFilter
{
	// The description of the filter
	static private String FILTER_DESCRIPTION = new String( "*.xml" );

	// The extension of the file
	static private String XML_EXT = new String( ".xml" );
	
	public XMLFileFilter()
	{
		super();
	}
	
	/**
	 * Determines if this file passes the filter or not.
	 * @param file the file
	 * @return true if the file passes the filter (that is, it is XML or a directory)
	 */
	public boolean accept( File file )
	{
		boolean passesFilter = false;
		
		String fileName = file.getName();
		// Lower-cased so that extensions like ".XML" or ".Xml" also match.
		fileName = fileName.toLowerCase();
		
		if( fileName.endsWith( XML_EXT ) == true )
		{
			passesFilter = true;
		}
		else
		{
			passesFilter = file.isDirectory();
		}
		
		return passesFilter;
	}
	
	/**
	 * Gets the description as it should be displayed in the list of available
	 * filters.
	 * @return this filter's description
	 */
	public String getDescription()
	{
		return FILTER_DESCRIPTION;
	}
}
