// Stand-in for the JMaskField library class (no registry serves it): only the MaskMacros table that net.cytemex.xml.ConfigValue fills.
package com.javadevelopersjournal.swing;

import java.util.Hashtable;

public class JMaskField
{
	/**
	 * The macros of a mask: each macro character stands for the set of characters given with it.
	 */
	public static class MaskMacros
	{
		private Hashtable _macros = new Hashtable();

		public void addMacro(char c, String s)
		{
			_macros.put(new Character(c), s);
		}
	}
}
