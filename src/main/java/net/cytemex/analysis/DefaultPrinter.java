/*
 * Printer that writes plain text to standard output. setup prints both file paths, each mismatch
 * is printed on one line, and close does nothing.
 */
package net.cytemex.analysis;

public class DefaultPrinter implements Printer {

	public void setup(String file1, String file2) {
		System.out.println("1 = " + file1);
		System.out.println("2 = " + file2);

		return;
	}

	public void printMismatch(MismatchType which, FileType fileType, String name)
	{
		// A 1< or 2< prefix marks an entry found in only one listing, and B< marks a name found in
		// both but with a different kind. fileType is not printed.
		String whichString = null;
		if (which.isFirst() == true)
		{
			whichString = "1<";
		}
		else if (which.isSecond() == true)
		{
			whichString = "2<";
		}
		else if (which.isBoth() == true)
		{
			whichString = "B<";
		}
		
		System.out.println(whichString + " " + name);
		return;
	}
	

	public void printMismatch(String attribute, String file1, String file2, String value1, String value2)
	{
		System.out.println(attribute + " " + file1 + " " + value1 + " " + file2 + " " + value2);
		return;
	}
	
	public void close() {
		return;
	}
}
