/*
 * File chooser filter that accepts .gif and .jpg files, ignoring case, and accepts every directory
 * so navigation in the chooser keeps working.
 */
package net.cytemex.maptool;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter {
	private static String FILTER_DESCRIPTION = new String( "*.gif, *.jpg" );

	private static String GIF_EXT = new String( ".gif" );
	private static String JPG_EXT = new String( ".jpg" );
	
	
	public boolean accept( File f ) {
		boolean retval = false;
		int pos = 0;
		
		String fname = f.getName();
		// Only the exact suffixes are checked after lowercasing, so "Map.JPG" passes but
		// "Map.jpeg" does not.
		fname = fname.toLowerCase();
		
		if( fname.endsWith( GIF_EXT ) ) {
			retval = true;
		} else if( fname.endsWith( JPG_EXT ) ) {
			retval = true;
		} else if( f.isDirectory() ) {
			retval = true;
		}
		
		return retval;
	}
	
	public String getDescription() {
		return FILTER_DESCRIPTION;
	}
}
