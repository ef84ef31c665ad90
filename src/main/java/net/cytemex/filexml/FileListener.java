package net.cytemex.filexml;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This interface should be implemented to interested in handling
 * files while parsing a directory with FileXML.
 */
public interface FileListener {
	/**
	 * This method is called before the file node (XML node "file") passed in
	 * is added to its parent node. The file being parsed is passed
	 * in as well.
	 *
	 * @param document current xml for entire parse
	 * @param file current file being parsed
	 * @param node current leaf node
	 * @return true - add the node<br>
	 *          false - do not add the node
	 */
	public boolean fileEncountered(Document document, File file, Node node);
}
