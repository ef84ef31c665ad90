/*
 * File listener that adds four child elements under each file's node: sum holds a checksum, mod
 * the formatted last-modified time, len the byte length and pro the read and write flags.
 * FileXMLDiff compares the sum and mod children by these tag names. It returns true in every case,
 * and an exception is printed and can leave some or all of the children missing.
 */
package net.cytemex.analysis;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.cytemex.checksum.CheckSumFile;
import net.cytemex.filexml.FileListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyFileListener implements FileListener {

	/**
	 * hh is the 12-hour hour and the pattern has no AM/PM field; G adds the era and z the time
	 * zone.
	 */
	private static final String _DATE_FORMAT_STRING = "yyyy.MM.dd G hh:mm:ss z";
	private static final String _READ_INDICATOR = "r";
	private static final String _WRITE_INDICATOR = "w";
	private static final String _NO_INDICATOR = "-";
	
	private static final String _CHECK_SUM_TAG = "sum";
	private static final String _LAST_MODIFIED_TAG = "mod";
	private static final String _LENGTH_TAG = "len";
	private static final String _PROTECTION_TAG = "pro";

	public MyFileListener()
	{
		return;
	}
	
	public boolean fileEncountered(Document doc, File file, Node n)
	{
		try {
			// Obtain the attributes for the file
			long crc = CheckSumFile.generateCheckSum(file);
			Date date = new Date(file.lastModified());
			SimpleDateFormat dateFormat = new SimpleDateFormat(_DATE_FORMAT_STRING);
			String modificationDate = dateFormat.format(date); 
			long length = file.length();
			boolean read = file.canRead();
			boolean write = file.canWrite();
			
			// Two characters, read then write, each a letter or a dash: rw, r-, -w or --.
			StringBuffer protection = new StringBuffer();
			if (read == true)
			{
				protection.append(_READ_INDICATOR);
			}
			else
			{
				protection.append(_NO_INDICATOR);
			}
			if (write == true)
			{
				protection.append(_WRITE_INDICATOR);
			}
			else
			{
				protection.append(_NO_INDICATOR);
			}
			
			
			// Add the XML nodes to the parent element
			_addItem(doc, n, _CHECK_SUM_TAG, Long.toString(crc));			
			_addItem(doc, n, _LAST_MODIFIED_TAG, modificationDate);
			_addItem(doc, n, _LENGTH_TAG, Long.toString(length));
			_addItem(doc, n, _PROTECTION_TAG, protection.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return true;
	}
	
	/**
	 * The value goes in as a text node, so markup characters are escaped when the document is
	 * written.
	 */
	private void _addItem(Document d, Node p, String name, String value)
	{
		Element e = d.createElement(name);
		e.appendChild(d.createTextNode(value));
		p.appendChild(e);
	}
}
