package net.cytemex.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that accepts directories and files with a single extension.
 */
public class SingleExtensionFileFilter extends FileFilter
{
  /**
   * ext is compared against a lower-cased extension, so it should be given in lower case and
   * without a dot.
   */
  public SingleExtensionFileFilter(String ext, String desc)
  {
    super();

	_extension = ext;
	_description = desc;
  }
  
  /**
   * Accept all directories and all files whose lower-cased extension
   * equals the configured extension.
   */
  public boolean accept(File f)
  {
    if (f.isDirectory())
	{
	  return(true);
	}
	
	String extension = null;
	String s = f.getName();
	int i = s.lastIndexOf('.');
	
	// A dot at index 0, as in ".profile", or a trailing dot does not count as an extension. For
	// "a.TXT" the extension is "txt".
	if  (i > 0 &&  i < s.length() - 1)
	  extension = s.substring(i+1).toLowerCase();
	
	if (extension != null)
	{
	  if (extension.equals(_extension))
	  {
		return(true);
	  }
	  else
	  {
		return(false);
	  }
	}
	
	return(false);
  }
  
  public String getDescription()
  {
	return _description;
  }

  private String _extension = null;
  private String _description = null;
} // end class SingleExtensionFileFilter
