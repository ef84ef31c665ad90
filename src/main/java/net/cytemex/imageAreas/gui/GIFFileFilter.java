/*
 * File-chooser filter that passes directories and files ending in .gif.
 */
package net.cytemex.imageAreas.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GIFFileFilter extends FileFilter {
  private static String FILTER_DESCRIPTION = new String("*.gif");
  private static String GIF_EXT = new String(".gif");

  public boolean accept(File f) {
    // Lowercasing first lets "PIC.GIF" match. Directories pass so the user can browse into them.
    if (f.getName().toLowerCase().endsWith(GIF_EXT)) {
      return true;
    } else {
      return f.isDirectory();
    }
  }

  public String getDescription() {
    return FILTER_DESCRIPTION;
  }
}
