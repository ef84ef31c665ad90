package net.cytemex.utility;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class MultiExtensionFileFilter extends FileFilter implements java.io.FileFilter
{
	/**
	 * The separator searched for in file names; an accepted extension must end the name and
	 * directly follow an occurrence of it.
	 */
	private static final String _EXTENSION = ".";
	private Vector _extensionList   = null;
	private Vector _ignoredDirectories	= null;
	private String _desc = null;
	/**
	 * Creates a new instance of MultiExtensionFileFilter
	 */
   public MultiExtensionFileFilter()
   {
      super();
		this._extensionList = new Vector();
		this._ignoredDirectories = new Vector();
   }
	public String getDescription() { return this._desc; }
	public void setDescription(String s) { this._desc = s; }
	/**
	 * Adds an extension to the list of extensions that this filter will accept.
	 * If concatenated periods are used in the extension (e.g. "tar.gz") then
	 * those periods should be included in the string for this method. However,
	 * do not use a period as the first character of the extension for this
	 * method.
	 */
	public void addExtension(String extension)
	{
		// Extensions are matched against the end of the file name following a period, so "tar.gz"
		// matches "a.tar.gz"; a leading period such as ".html" is not expected here.
		this._extensionList.add(extension);
	}
	public void removeExtension(String extension)
	{
		this._extensionList.remove(extension);
	}
	public Enumeration getExtensions()
	{
		return this._extensionList.elements();
	}
	public int size()
	{
		return(this._extensionList.size());
	}
	public void addIgnoredDirectory(String s)
	{
		this._ignoredDirectories.add(s);
	}
	public void removeIgnoredDirectory(String s)
	{
		this._ignoredDirectories.remove(s);
	}
	public Enumeration getIgnoredDirectories()
	{
		return this._ignoredDirectories.elements();
	}
	public boolean accept(File f)
	{
		String s             = null;
		int    lastIndex     = 0;
		String extension     = null;
		boolean accepted		= false;
		// Directories are accepted unless their name exactly matches an ignored name; the
		// extension list does not apply to them.
		if (f.isDirectory())
		{
			accepted = true;
			s = f.getName();
			// Is this on the list of directories to ignore?
			for (int i = 0; i < this._ignoredDirectories.size(); i++)
			{
				String dir = (String) this._ignoredDirectories.elementAt(i);
				// Name and extension comparisons are case-sensitive, so "HTML" and "html" must
				// each be added.
				if (s.compareTo(dir) == 0)
				{
					accepted = false;
					break;
				}
			}
			return(accepted);
		}
		// Get the filename.
		s = f.getName();
		lastIndex = s.lastIndexOf(_EXTENSION);
		// A period at index 0, as in ".profile", is not treated as an extension, so such files are
		// rejected.
		if (lastIndex > 0)
		{
			// File name does have an extension; get it.
			extension = s.substring(lastIndex+1);
			// See if this is one of the extensions we want accepted.

			for (int i = 0; i < this._extensionList.size(); i++)
			{
				String x = (String) this._extensionList.elementAt(i);
				if (extension.compareTo(x) == 0 || s.endsWith(_EXTENSION + x))
				{
					accepted = true;
					break;
				}
			}
		}
		return(accepted);
	}
	public String toString()
	{
		StringBuffer b = new StringBuffer();
		b.append("Extensions: (");
		for (int i = 0; i < this._extensionList.size(); i++)
		{
			b.append(this._extensionList.elementAt(i));
			if (i < this._extensionList.size()-1)
			{
				b.append(",");
			}
		}
		b.append(") Ignored: (");
		for (int i = 0; i < this._ignoredDirectories.size(); i++)
		{
			b.append(this._ignoredDirectories.elementAt(i));
			if (i < this._ignoredDirectories.size()-1)
			{
				b.append(",");
			}
		}
		b.append(")");
		return(b.toString());
	}

	// *********************************************
	// *
	// *  Test Method
	// *
	// *********************************************
	public static void main(String abc[])
	{
		MultiExtensionFileFilter            y          = new MultiExtensionFileFilter();
		File                                f          = null;
		File[]                              x          = null;
		y.addExtension("html");
		y.addExtension("htm");
		y.addExtension("HTML");
		y.addExtension("HTM");
		f = new File("/Users/sampleuser/Documents/Sample Site/Resumes/Sample");
		if (f != null)
		{
			x = f.listFiles(y);
			if (x != null)
			{
				for (int i = 0; i < x.length; i++)
				{
					System.out.println(x[i]);
				}
			}
		}
		
		System.out.println("Now testing ignored directories");
		
		// Test ignored directories.
		y.addIgnoredDirectory("Sample_resume_files");
		y.addIgnoredDirectory("_notes");
		f = new File("/Users/sampleuser/Documents/Sample Site/Resumes/Sample");
		if (f != null)
		{
			x = f.listFiles(y);
			if (x != null)
			{
				for (int i = 0; i < x.length; i++)
				{
					System.out.println(x[i]);
				}
			}
		}
	}
}
