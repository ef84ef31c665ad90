/*
 * Builds dates on the first of five months, added out of order, sorts them ascending with
 * QuickSort through Date.compareTo, and prints each one.
 */
package net.cytemex.sort;

import java.util.Calendar;
import java.util.Vector;

/**
 * <P>Sorts a few dates with QuickSort and prints them.</P>
 *
 */
public class TestQuickSort {

	public static void main(String[] args) {
		Vector v = new Vector(5);
		Calendar c = Calendar.getInstance();
		// Calendar months count from zero, so 1 is February.
		c.set(2004, 1, 1);
		v.add(c.getTime());
		c.set(2004, 3, 1);
		v.add(c.getTime());
		c.set(2004, 2, 1);
		v.add(c.getTime());
		c.set(2004, 5, 1);
		v.add(c.getTime());
		c.set(2004, 4, 1);
		v.add(c.getTime());
		
		QuickSort.sort(v);
		
		for (int i = 0; i<v.size(); i++) {
			System.out.println(v.elementAt(i).toString());
		}
		
	}
}
