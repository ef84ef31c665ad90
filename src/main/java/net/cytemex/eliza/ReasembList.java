package net.cytemex.eliza;

import java.util.Vector;

/**
 * A Vector of reassembly templates, handed out in turn.
 */
public class ReasembList extends Vector {
	private int _next = 0;

	/**
	 * @return the template after the one given last time, from the first again after the last.
	 */
	public String next() {
		// The list must not be empty, or this throws. _next wraps to 0 after the last template, so
		// templates repeat in order.
		String template = (String) elementAt(_next);
		_next = (_next + 1) % size();
		return template;
	}

	public void print(int ind) {
		for (int i = 0; i < size(); i++) {
			System.out.println(Decomp.indent(ind) + "reasmb: " + elementAt(i));
		}
	}
}
