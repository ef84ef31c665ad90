package net.cytemex.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *
 * This class is a common file filter.  It supports the display
 * and filtering of more than one file extension.
 *
 *
 */
public class MultiExtensionFileFilter extends FileFilter
{
  private String _description = null;
  /**
   * Extensions are kept lowercase and without the dot, because accept compares them exactly after
   * lowercasing the file's suffix.
   */
  private java.util.Vector _extensions = null;

  /**
   *
   * The constructor for this class.  Build in default values
   * for member variables.
   *
   */
  public MultiExtensionFileFilter(String description)
  {
    _description = description;
    _extensions = new java.util.Vector(1);
  }

  /**
   *
   * Add an extension to the file filter.
   *
   */
  public void addExtension(String extension)
  {
    _extensions.add(extension);
  }

  /**
   *
   * Remove a member extension of this class. 
   *
   */
  public void removeExtension(String extension)
  {
    _extensions.remove(extension);
  }

  /**
   *
   * Method overrides inherited method.  Used to determine
   * if a file should be displayed or not.
   *
   */
  public boolean accept(File file)
  {
    boolean accept = false;
    // Directories always pass, so the chooser can still navigate.
    if (file.isDirectory())
    {
      accept = true;
    }
    else
    {
      String extension = null;
      String name = file.getName();
      // The extension is the text after the last dot. A leading dot (".profile") or a trailing dot
      // gives no extension, so the file is rejected. For example, "Report.TXT" gives "txt".
      int i = name.lastIndexOf('.');
      if (i > 0 && i < name.length() - 1)
      {
        extension = name.substring(i + 1).toLowerCase();
      }
      if (extension != null)
      {
        for (int j = 0 ; j < _extensions.size() ; ++j)
        {
          if (extension.equals((String) _extensions.elementAt(j)))
          {
            return true;
          }        
        }
      }
    }
    // With no extensions registered, only directories are accepted.
    return accept;
  }

  /**
   *
   * Method overrides an inherited method.  Returns the description
   * of the suffix filter.
   *
   */
  public String getDescription()
  {
    return _description;
  }
}
