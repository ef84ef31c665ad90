/*
 * Receives mismatches between two inputs: setup first with both names, then any number of mismatch
 * reports, then close.
 */
package net.cytemex.analysis;

public interface Printer {

	public void setup(String dir1, String dir2);
	
	public void printMismatch(MismatchType type, FileType fileType, String filename);
	
	public void printMismatch(String filename, String diffName, String diffType, String file1Val, String file2Val);
	
	public void close();
}
