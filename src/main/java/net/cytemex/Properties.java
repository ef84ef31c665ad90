/*
 * Prints each JVM system property as one line. When an argument is given, only the property whose
 * key equals it is printed. Any exception prints a trace and exits with status 2.
 */
package net.cytemex;

import java.util.Enumeration;

public class Properties {

	public static void main (String args[])
	{
		String filter = null;
		try {
			if (args.length > 0)
				filter = args[0];
			java.util.Properties p = System.getProperties();
			Enumeration list = p.propertyNames();
			while (list.hasMoreElements())
			{
				String key = list.nextElement().toString();
				String value = p.getProperty(key);
				
				if (filter != null)
				{
					// The match is exact and case-sensitive.
					if (filter.compareTo(key) == 0)
					{
						System.out.println("Value for " + key + " is " + value);
					}
				}
				else {
					System.out.println("Value for " + key + " is " + value);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(2);
		}
	}
}
