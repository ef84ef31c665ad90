package net.cytemex.swing.menu;

/**
 * Told when the user asks for the About box.
 */
public interface AboutListener
{
	/**
	 * Called with no context; the listener decides where the box appears.
	 */
	public void about();
}
