/*
 * A file chooser filter that shows directories, so the user can move through folders, and files
 * whose names end in .txt in any case. Its description is "*.txt".
 */
package net.cytemex.trackmytime.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TextFileFilter
    extends FileFilter
{
    private static String FILTER_DESCRIPTION = new String("*.txt"); 
    private static String TXT_EXT = new String(".txt");

    public TextFileFilter()
    {
    }

    public boolean accept(File f)
    {
	if (f.getName().toLowerCase().endsWith(TXT_EXT))
	{
	    return true;
	}

	if (f.isDirectory())
	{
	    return true;
	}

	return false;
    }

    public String getDescription()
    {
	return FILTER_DESCRIPTION;
    }

}
