/*
 * Builds a Swing ImageIcon from a resource found through Pair's class.
 */
package net.cytemex.utility;

import javax.swing.ImageIcon;

public class IconLoader
{

	public static ImageIcon loadIcon(String path)
	{
		Pair p = new Pair("a", "b");
		return new ImageIcon(p.getClass().getResource(path));
		
	}
}
