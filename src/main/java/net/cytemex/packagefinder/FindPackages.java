package net.cytemex.packagefinder;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

/**
 * Find the packages declared from a directory of Java files
 *
 */
public class FindPackages {

  // Member variables
  private File _baseDirectory = null;
  /**
   * Filled by process; a package can be added more than once if process runs more than once.
   */
  private Collection _packages = null;

 /**
  * Constructor
  *
  */
  public FindPackages() {
    super();
    _packages = new Vector();
  }

  /**
   * Set the base src directory of the Java source
   *
   * @param  dir the src directory of the Java source
   */
  public void setBaseDirectory(File dir) {
    _baseDirectory = dir;
  }

  /**
   * Get the base src directory of the Java source
   *
   * @return the src directory of the Java source
   */
  public File getBaseDirectory() {
     return _baseDirectory;
  }

  /**
   * Return the list of packages
   *
   * @return list The list of packages in the base directory
   */
  public Collection getPackages() {
     return _packages;
  }

  /**
   * Process the directories and find the packages
   *
   */
  public void process() {
    _process(_baseDirectory);
  }

  /**
   * Process the directory looking for packages
   *
   * @param directory - the directory to process
   */
  private void _process(File directory) {
    // listFiles returns null when the path is not a readable directory, and the loop below would
    // then throw.
    File[] files = directory.listFiles();
    boolean foundit = false;

    // Subdirectories are searched before the check for source files, so a package can be listed
    // after packages nested inside it.
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        _process(files[i]);
      }
      // See if the file is a Java file
      if (!foundit) {
        // Aha -- we've found some java source in here.
        if ((files[i].getName().endsWith(".java") || files[i].getName().endsWith(".class"))) {
          String pack;
  	  pack = _convertDirectoryToPackage(directory);
  	  _packages.add(pack);
  	  foundit = true;
        }
      }
    }
  }

  /**
   * Convert a file system directory path to a Java package string
   *
   * @param directory - the directory to convert
   */
  private String _convertDirectoryToPackage(File directory) {
  	String search = directory.getPath();
        // Works on the path text as given; if the base path is not inside this path, the whole
        // path is turned into a package name.
        int location = search.indexOf(_baseDirectory.getPath());
  	int baselength = _baseDirectory.getPath().length();
        int start = 0;
  	if (location < 0) {
          start = 0;
  	} else {
          // Add one more for the trailing slash
          start = Math.min(location+baselength+1, search.length());
  	}
  	int end = search.length();
  	search = search.substring(start,end);
  	// Only the first character of the separator is replaced, which is enough for the
  	// single-character separators "/" and "\".
  	search = search.replace(System.getProperty("file.separator").charAt(0),'.');
   	return search;
  }

}
