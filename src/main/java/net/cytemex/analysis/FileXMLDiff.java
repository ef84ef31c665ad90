/*
 * Compares two XML directory listings and reports three things: entries found in only one, names
 * whose kind differs, and differing values of chosen child elements of matched files. Configure it
 * with addAttribute, addPrinter and setFilesToProcess, then call process. process sets up the
 * printers, parses both files, walks the two trees in step from their roots and then closes the
 * printers. The walk merges each pair of child lists by their name attribute, so siblings must be
 * sorted the same way in both files.
 */
package net.cytemex.analysis;

import gnu.getopt.Getopt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class FileXMLDiff {

	private static final String _ARGUMENTS = "cdx";
	private static final String _NAME = "name";
	private static final String _DIRECTORY_NODE_NAME = "directory";
	private static final String _FILE_NODE_NAME = "file";
	
	private File _file1 = null;
	private File _file2 = null;
	
	private String _separator = null;
	
	/**
	 * Child element names compared on matched files, in insertion order; a name added twice is
	 * compared and reported twice.
	 */
	private Vector _attributes = null;
	/**
	 * Report targets; process adds a DefaultPrinter only when none was added.
	 */
	private Vector _printers = null; 
	
	/**
	 * One MismatchType and one FileType are reused and reset before every report, so a printer
	 * that keeps a reference sees later values.
	 */
	private MismatchType _mismatch = null;
	
	private FileType _fileType = null;
	
	public FileXMLDiff() {
		// Initialize various class-based storage objects
		_printers = new Vector();
		_attributes = new Vector();
		_separator = System.getProperty("file.separator");
		_mismatch = new MismatchType();
		_fileType = new FileType();
	}

	// Add an attribute part of the comparison
	public void addAttribute(String a)
	{
		_attributes.add(a);
		return;
	}
	
	// Add a printer component to the class
	public void addPrinter(Printer p)
	{
		_printers.add(p);
		return;
	}
	
	// Set the files to be processed for comparison
	public void setFilesToProcess(String f1, String f2)
	{
		_file1 = new File(f1);
		_file2 = new File(f2);
		
		return;
	}
	
	/**
	 * Setup runs on every printer before parsing, so a parse failure throws after setup has run
	 * and close is never reached.
	 */
	public void process()
	throws Exception
	{
		// If there are no printers defined for the output, then set the default
		if (_printers.size() <= 0)
		{
			_printers.add(new DefaultPrinter());
		}
		
		// Initialize each printer by seting up the headers.
		for (int i = 0; i < _printers.size(); i++)
		{
			((Printer) _printers.elementAt(i)).setup(_file1.getAbsolutePath(), _file2.getAbsolutePath());
		}
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		
		Document doc1 = null;
		Document doc2 = null;
		// Parse the two XML files into a document and then analyze the documents
		try {
			db = dbf.newDocumentBuilder();
			doc1 = db.parse(_file1);
			doc2 = db.parse(_file2);
		}
		catch (SAXException se)
		{
			// A SAXException that wraps another exception is unwrapped, so the caller sees the
			// underlying cause.
			Exception e = se;
			if (se.getException() != null)
			{
				e = se.getException();
			}
			throw e;
		}
			
		// Get the document element
		Element e1 = doc1.getDocumentElement();
		// Each root's name plus a separator seeds that side's path prefix. For example, with a
		// root named src on a slash-separated system, a child file a.txt is reported as src/a.txt.
		Element e2 = doc2.getDocumentElement();
		
		// Walk through the nodes to find differences - assume that the root directory name is the same
		_lookForDifferences(e1, e2, _getAttributeValue(_NAME, e1) + _separator, _getAttributeValue(_NAME, e2) + _separator);
		
		// Close each printer by writing the footer
		for (int i = 0; i < _printers.size(); i++)
		{
			((Printer) _printers.elementAt(i)).close();
		}
		
		return;
	}

	/**
	 * Options c and d add the sum and mod comparisons, and x adds the XML printer. An unknown
	 * option, or fewer than two remaining arguments, prints usage and exits with status 1.
	 */
	public static void main(String[] args)
	{
		FileWriter fw = null;
		try {
			FileXMLDiff fxmldiff = new FileXMLDiff();
			Getopt g = new Getopt("FileXMLDiff", args, _ARGUMENTS);
			int c;
			while ((c = g.getopt()) != -1)
			{
				switch (c)
				{
					case 'c':
					{
						fxmldiff.addAttribute("sum");
						break;
					}
					case 'd':
					{
						fxmldiff.addAttribute("mod");
						break;
					}
					case 'x':
					{
						fxmldiff.addPrinter(new XMLPrinter());
						break;
					}
					default:
					{
						_usage();
						break;
					}
				}
			}
			
			// If there are not two required input files, then return the
			// usage information
			int optind = g.getOptind();
			if ((args.length - optind) < 2) 
			{ 
				_usage();
			}
			// With -c a.xml b.xml, optind is 1, so the files are args[1] and args[2]; any later
			// arguments are ignored.
			fxmldiff.setFilesToProcess(args[optind++], args[optind]);
			
			fxmldiff.process();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally {
			try {
				if (fw != null)
				{
					fw.close();
				}
			}
			catch (IOException ex2) {}
		}
	}
	
	private static void _usage() 
	{ 
		System.err.println("Usage: FileXMLDiff [options] inputFile1 inputFile2");
		System.err.println("       [options] can be:");
		System.err.println("         -c - compare checksums");				
		System.err.println("         -d - compare last modified dates"); 
		System.err.println("         -x - output XML");
		System.exit(1); 
	}
	
	// Main comparison logic - walk through the two nodes, e1 and e2 to look
	// for differences in their attributes and related child nodes.


	private void _lookForDifferences(Node e1, Node e2, String n1, String n2) {
		// Obtain the list of children
		NodeList nl1 = e1.getChildNodes();
		NodeList nl2 = e2.getChildNodes();
		
		// i and j walk the two child lists independently, and non-element children such as
		// whitespace text are skipped on each side alone.
		int i = 0;
		int j = 0;
		// Each step either pairs two equal names and advances both sides, or reports the smaller
		// name as present on its side only and advances that side alone. For example, children [a,
		// c] against [b, c] report a as first-only, then b as second-only, then compare c with c.
		while ((i < nl1.getLength()) && (j < nl2.getLength()))
		{
			int counter = 0;
			
			Node node1 = nl1.item(i);
			if (node1.getNodeType() != Node.ELEMENT_NODE)
			{
				i++;
				continue;
			}
			Node node2 = nl2.item(j);
			if (node2.getNodeType() != Node.ELEMENT_NODE)
			{
				j++;
				continue;
			}
			// String compareTo is case-sensitive, so Z sorts before a; both listings must use this
			// same order for the pairs to line up.
			int result = _compareNodeNames(node1, node2);
			// Same name but one is a file and the other a directory: reported as both.
			if (result == 0)
			{
				// Both nodes represent files or directories
				if ((_isDirectoryNode(node1) == true) && (_isDirectoryNode(node2) == true))
				{
					_lookForDifferences(node1, node2, n1 + _getAttributeValue(_NAME, node1) + _separator, n2 + _getAttributeValue(_NAME, node2) + _separator);
					i++;
					j++;
				}
				else if ((_isFileNode(node1) == true) && (_isFileNode(node2) == true))
				{
					i++;
					j++;
					
					// Compare attributes
					_compareAttributes(node1, node2, n1, n2);
				}
				else
				{
					_mismatch.setBoth();
					if (_isDirectoryNode(node1) == true)
					{
						_fileType.setDirectory();
					}
					else
					{
						_fileType.setFile();
					}
					_printMismatch(_mismatch, _fileType, n1 + _getAttributeValue(_NAME, node1));
					i++;
					j++;
				}
			}
			else if (result < 0)
			{
				// node1's name sorts before node2's, so in sorted lists it cannot occur later on
				// the second side.
				_mismatch.setFirst();
				if (_isDirectoryNode(node1) == true)
				{
					_fileType.setDirectory();
				}
				else
				{
					_fileType.setFile();
				}
				_printMismatch(_mismatch, _fileType, n1 + _getAttributeValue(_NAME, node1));
				i++;
			}
			else
			{
				_mismatch.setSecond();
				if (_isDirectoryNode(node2) == true)
				{
					_fileType.setDirectory();
				}
				else
				{
					_fileType.setFile();
				}
				_printMismatch(_mismatch, _fileType, n2 + _getAttributeValue(_NAME, node2));
				j++;
			}
		}
		
		// Once one list runs out, each remaining element of the other is reported as one-sided
		// without recursing, so a missing directory's contents are not listed.
		if (i < nl1.getLength())
		{
			for (int k = i; k < nl1.getLength(); k++)
			{
				Node node = nl1.item(k);
				if (node.getNodeType() != Node.ELEMENT_NODE)
				{
					continue;
				}
				_mismatch.setFirst();
				if (_isDirectoryNode(node) == true)
				{
					_fileType.setDirectory();
				}
				else
				{
					_fileType.setFile();
				}
				_printMismatch(_mismatch, _fileType, n1 + _getAttributeValue(_NAME, node));
			}
		}
		else if (j < nl2.getLength())
		{
			for (int k = j; k < nl2.getLength(); k++)
			{
				Node node = nl2.item(k);
				if (node.getNodeType() != Node.ELEMENT_NODE)
				{
					continue;
				}
				_mismatch.setSecond();
				if (_isDirectoryNode(node) == true)
				{
					_fileType.setDirectory();
				}
				else
				{
					_fileType.setFile();
				}
				_printMismatch(_mismatch, _fileType, n2 + _getAttributeValue(_NAME, node));
			}
		}
	}
	
	/**
	 * Kind comes only from the tag name, so any same-named pair that is not two directories or two
	 * files is reported as both.
	 */
	private boolean _isDirectoryNode(Node n)
	{
		return (n.getNodeName().equals(_DIRECTORY_NODE_NAME));
	}

	private boolean _isFileNode(Node n)
	{
		return (n.getNodeName().equals(_FILE_NODE_NAME));
	}
	
	/**
	 * Reads each configured child's text on both sides and reports each difference. Any exception
	 * ends the remaining checks for this pair without a report.
	 */
	private void _compareAttributes(Node e1, Node e2, String n1, String n2)
	{
		String v1;
		String v2;
		
		try {
			for (int i = 0; i < _attributes.size(); i++)
			{
				String attribute = _attributes.elementAt(i).toString();
				v1 = _getChildTextValue(attribute, e1);
				v2 = _getChildTextValue(attribute, e2);
				
				// A missing value on only one side counts as a difference.
				if ((v1 == null) ? (v2 != null) : (v1.equals(v2) == false))
				{
					_printMismatch(attribute, n1 + _getAttributeValue(_NAME, e1), n2 + _getAttributeValue(_NAME, e2), v1, v2);
				}
			}
		}
		catch (Exception ex) {}
		return;
	}
	
	private void _printMismatch(String attribute, String file1, String file2, String value1, String value2)
	{
		for (int i = 0; i < _printers.size(); i++)
		{
			((Printer) _printers.elementAt(i)).printMismatch(attribute, file1, file2, value1, value2);
		}
		return;
	}

	private void _printMismatch(MismatchType which, FileType fileType, String name)
	{
		for (int i = 0; i < _printers.size(); i++)
		{
			((Printer) _printers.elementAt(i)).printMismatch(which, fileType, name);			
		}
	}
	
	/**
	 * An element without a name attribute gives null here, and the comparison then throws a
	 * NullPointerException.
	 */
	private int _compareNodeNames(Node n1, Node n2)
	{
		return _getAttributeValue(_NAME, n1).compareTo(_getAttributeValue(_NAME, n2));
	}

	// Extracts text values in a single node
	private String _getChildTextValue(String name, Node node)
	{
		// The result is the first text node of the last child named name that has one. It is null
		// when there is none, as for an empty <sum/>.
		String result = null;
		
		NodeList nl = node.getChildNodes();
		for (int i=0; i<nl.getLength(); i++) 
		{
		    Node node2 = nl.item(i);
		    if (node2.getNodeName().equals(name)) {
		        NodeList subNL = node2.getChildNodes();
		        for (int j=0; j<subNL.getLength(); j++) {
		            Node subNode = subNL.item(j);
		            if (subNode.getNodeType() == Node.TEXT_NODE) {
		                result = ((Text)subNode).getData();
		                break;
		            }
		        }
		    }
		}

		return result;
	}

	// Retrieve the attribute value of a node
	private String _getAttributeValue(String name, Node node)
	{
		// Returns null when the attribute is absent. Callers pass only elements, since
		// getAttributes returns null for other node types.
		String result = null;
		NamedNodeMap nnm = node.getAttributes();
		Node attributeNode = nnm.getNamedItem(name);
		if ((attributeNode != null) && (attributeNode instanceof Attr))
		{
			Attr attribute = (Attr) attributeNode; 
			result = attribute.getValue();
		}
		
		return result;
	}	
}
