package net.cytemex.swing;

import javax.swing.JFileChooser;

/**
 * A generic file chooser.
 */
public class FileChooserSingleton
{
  /**
   * A single chooser is shared, so the directory and selection from the last use carry over to the
   * next.
   */
  private static JFileChooser chooser_ = null;
  
  public static JFileChooser instance()
  {
    if (chooser_ == null)
    {
      // start out in the current directory
      String dir = System.getProperty("user.dir");
      chooser_ = new JFileChooser(dir);
      chooser_.setFileHidingEnabled(false);
      chooser_.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser_.resetChoosableFileFilters();
      chooser_.setAccessory(null);
      chooser_.setFileView(null);
    }
    return chooser_;
  }
  
  // prevent instantiation of the class
  private FileChooserSingleton()
  {  
  }
}
