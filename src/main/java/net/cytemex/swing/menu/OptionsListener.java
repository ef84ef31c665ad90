package net.cytemex.swing.menu;

/**
 * Told when the user asks for the options (preferences).
 */
public interface OptionsListener
{
	/**
	 * Called with no arguments; the listener shows and applies the options itself.
	 */
	public void options();
}
