// Stand-in for the MRJAdapter library's MRJAdapter (not served): Mac runtime services, with java.awt.Desktop where it serves.
package net.roydesign.mac;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

public class MRJAdapter
{
	/**
	 * Off a Mac the Finder sends no open-document events, so these are kept and never called.
	 */
	private static Vector _openDocumentListeners = new Vector();

	public static void addOpenDocumentListener(ActionListener listener)
	{
		_openDocumentListeners.add(listener);
	}

	/**
	 * Opens the address in the desktop's browser or mail program.
	 */
	public static void openURL(String url) throws IOException
	{
		if (!Desktop.isDesktopSupported())
		{
			throw new IOException("No desktop to open " + url);
		}
		try
		{
			URI uri = new URI(url);
			if (url.startsWith("mailto:"))
			{
				Desktop.getDesktop().mail(uri);
			}
			else
			{
				Desktop.getDesktop().browse(uri);
			}
		}
		catch (URISyntaxException e)
		{
			throw new IOException(e.getMessage());
		}
		catch (UnsupportedOperationException e)
		{
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * File creator and type codes exist only in the Mac file system; elsewhere there is nothing to
	 * set.
	 */
	public static void setFileCreatorAndType(File file, String creator, String type)
	{
	}
}
