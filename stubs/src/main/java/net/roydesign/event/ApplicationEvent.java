// Stand-in for the MRJAdapter library's ApplicationEvent (not served): an application event naming a file.
package net.roydesign.event;

import java.awt.event.ActionEvent;
import java.io.File;

public class ApplicationEvent extends ActionEvent
{
	private File _file;

	public ApplicationEvent(Object source, File file)
	{
		super(source, ACTION_PERFORMED, null);
		_file = file;
	}

	public File getFile()
	{
		return _file;
	}
}
