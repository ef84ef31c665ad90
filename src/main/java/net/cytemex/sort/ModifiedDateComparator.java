package net.cytemex.sort;

import java.io.File;
import java.util.Comparator;

/**
 * <P>This class extends the Comparator interface to provide the comparator
 * that lets you compare the modified dates on files.</P>
 * 
 */
public class ModifiedDateComparator implements Comparator {

	/**
	 * Orders files newest first: a later modification time compares as smaller.
	 */
	public int compare(Object o1, Object o2) {
		int retVal = 0;
		
		// Anything that is not a pair of Files compares as equal.
		if (o1 instanceof File && o2 instanceof File) {
			long diff = ((File)o1).lastModified() - ((File)o2).lastModified();
			if (diff > 0)
				retVal = -1;
			else if (diff < 0)
				retVal = 1;
		}
		return retVal;
	}

}
