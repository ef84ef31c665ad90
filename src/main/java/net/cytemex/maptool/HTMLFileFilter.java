/*
 * File chooser filter that accepts .html and .htm files, ignoring case, and accepts every
 * directory so the user can still browse into folders.
 */
package net.cytemex.maptool;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HTMLFileFilter extends FileFilter {
	private static String FILTER_DESCRIPTION = new String( "*.html, *.htm" );

	private static String HTML_EXT = new String( ".html" );
	private static String HTM_EXT = new String( ".htm" );
	
	
	public boolean accept( File f ) {
		boolean retval = false;
		int pos = 0;
		
		String fname = f.getName();
		// Lowercasing first lets a name like "Index.HTM" match the ".htm" check.
		fname = fname.toLowerCase();
		
		if( fname.endsWith( HTML_EXT ) ) {
			retval = true;
		} else if( fname.endsWith( HTM_EXT ) ) {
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
