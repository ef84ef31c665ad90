package net.cytemex.swing.menu;

/**
 * Told when the user asks to quit; the listener decides how the program ends.
 */
public interface QuitListener
{
	/**
	 * Nothing here ends the program; that is left to the implementation.
	 */
	public void quit();
}
