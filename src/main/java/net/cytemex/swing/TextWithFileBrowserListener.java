package net.cytemex.swing;

/**
 * Told when the user picks a file with the browse button of a TextWithFileBrowser.
 */
public interface TextWithFileBrowserListener
{
	/**
	 * Called after the field shows fileName. Typing in the field does not call it.
	 */
	public void fileChanged(String fileName);
}
