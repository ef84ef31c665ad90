package net.cytemex.filexml;

import java.util.jar.JarEntry;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Lets callers inspect or refuse each directory element created while listing a jar.
 */
public interface JarDirectoryListener {
	/**
	 * This method is called <i>BEFORE</i> the directory node (XML node "directory")
	 * passed in is added to its parent node. The jar entry that led to the
	 * directory being created is passed in as well.
	 *
	 * @param document current xml for entire parse
	 * @param directory current jar entry being parsed
	 * @param node current node
	 * @return true - add the node<br>
	 *          false - do not add the node
	 */
	public boolean directoryEncountered(Document document,
		JarEntry directory, Node node);
}
