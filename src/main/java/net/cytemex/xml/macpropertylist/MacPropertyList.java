package net.cytemex.xml.macpropertylist;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import net.cytemex.utility.Pair;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An Apple property list (plist) whose top level is an array of dicts, such as a list of feeds.
 */
public class MacPropertyList {
	private Vector _list = new Vector();

	/**
	 * Reads the file; each dict of the top-level array becomes a Vector of Pair(key, value), the
	 * values as text and the booleans as "true" or "false". The plist DTD is not fetched.
	 */
	public void read(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With external DTD loading off, the DOCTYPE's DTD is never fetched, so a plist is read
		// without network access.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Element plist = factory.newDocumentBuilder().parse(file).getDocumentElement();
		// The list is replaced only after the parse succeeded, so a failed read keeps the earlier
		// list.
		_list = new Vector();
		Vector arrays = _children(plist);
		// Only the first child element of plist is read; a plist with none gives an empty list.
		Vector dicts = arrays.isEmpty() ? new Vector() : _children((Element) arrays.elementAt(0));
		for (int i = 0; i < dicts.size(); i++) {
			Vector entries = _children((Element) dicts.elementAt(i));
			Vector pairs = new Vector();
			// Children are taken as key, value pairs; a last key with no value after it is
			// dropped. A nested dict or array gives its text run together.
			for (int j = 0; j + 1 < entries.size(); j += 2) {
				Element value = (Element) entries.elementAt(j + 1);
				// true and false are empty elements, so their tag name is their value.
				String text = value.getTagName().equals("true") || value.getTagName().equals("false") ? value.getTagName()
						: value.getTextContent();
				pairs.addElement(new Pair(((Element) entries.elementAt(j)).getTextContent(), text));
			}
			_list.addElement(pairs);
		}
	}

	/**
	 * @return a Vector of Pairs for each dict, in the order of the file.
	 */
	public Collection getPropertyList() {
		return _list;
	}

	private Vector _children(Element parent) {
		Vector children = new Vector();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				children.addElement(child);
			}
		}
		return children;
	}
}
