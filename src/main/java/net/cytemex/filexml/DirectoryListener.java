package net.cytemex.filexml;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This interface should be implemented to interested in handling
 * directories while parsing a directory with FileXML.
 */
public interface DirectoryListener {
	/**
	 * This method is called <i>BEFORE</i> the directory node (XML node "directory")
	 * passed in is added to its parent node. The directory file being parsed is passed
	 * in as well.
	 *
	 * @param document current xml for entire parse
	 * @param directory current directory being parsed
	 * @param node current node
	 * @return true - add the node and process this directory<br>
	 *          false - do not add the node and skip this directory
	 */
	public boolean directoryEncountered(Document document, File directory, Node node);
}
