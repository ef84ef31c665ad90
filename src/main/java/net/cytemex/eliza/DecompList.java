/*
 * Vector of Decomp entries; add wraps its arguments in a new Decomp, and print delegates to each
 * entry.
 */
package net.cytemex.eliza;

import java.util.Vector;

public class DecompList extends Vector {

	public void add(String p, boolean m, ReasembList r) {
		addElement(new Decomp(p, m, r));	
	}
	
	public void print(int ind) {
		int i;

		for (i = 0; i < size(); i++) ((Decomp)elementAt(i)).print(ind);
	}
	
}
