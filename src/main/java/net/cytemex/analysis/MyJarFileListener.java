/*
 * Records three properties of each jar entry it is told about as child elements of the given DOM
 * node: the entry's CRC, its modification time formatted as text, and its uncompressed size. The
 * caller supplies the document and the parent node; this listener only appends to them.
 */
package net.cytemex.analysis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.JarEntry;

import net.cytemex.filexml.JarFileListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyJarFileListener implements JarFileListener {

	private static final String _DATE_FORMAT_STRING = "yyyy.MM.dd G hh:mm:ss z";	
	private static final String _CHECK_SUM_TAG = "sum";	
	private static final String _LAST_MODIFIED_TAG = "mod";	
	private static final String _LENGTH_TAG = "len";
	
	public MyJarFileListener() {
	}
	
	/**
	 * doc of inherited
	 */
	public boolean fileEncountered(Document doc, JarEntry entry, Node parent) {
		// Never set to false here, so every call returns true; an exception is printed, and any
		// elements added before it stay in place.
		boolean valid = true;
		
		try {
			long crc = entry.getCrc();
			Date tim = new Date(entry.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat(_DATE_FORMAT_STRING);
			String timeString = dateFormat.format(tim);		
			long size = entry.getSize();
	
			_addItem(doc, parent, _CHECK_SUM_TAG, Long.toString(crc));
			_addItem(doc, parent, _LAST_MODIFIED_TAG, timeString);
			_addItem(doc, parent, _LENGTH_TAG, Long.toString(size));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return valid;
	}
	
	/**
	 * Appends an element named tag holding the given text to parent.
	 */
	private void _addItem(Document doc, Node parent, String tag, String text) {
		Element element = doc.createElement(tag);
		element.appendChild(doc.createTextNode(text));
			
		parent.appendChild(element);
	}

}
