package net.cytemex.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 
 * Placeholder multiple file filter.  It accepts no files and has no description.
 * 
 *
 */
public class MultiFileFilter extends FileFilter
{
	/**
	 * Bypass abstract claim.
	 */
	public boolean accept(File f) 
	{
	    // Rejects every file and directory.
	    return false;
	}

	/**
	 * Bypass abstract claim.
	 */	
	public String getDescription() {
		// Description is null.
		return null;
	}
}
