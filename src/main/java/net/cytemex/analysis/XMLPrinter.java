/*
 * Builds an in-memory DOM of mismatch reports and writes it as indented XML to standard output
 * when closed. setup must run first: it creates the document, a root element and one inputfile
 * element per input name, and stores the names for later reports. Each printMismatch call appends
 * one element under the root, in call order, and close serializes the whole tree. Calls made
 * before setup hit a null document; the exception is printed and nothing is added.
 */
package net.cytemex.analysis;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLPrinter implements Printer {

	private static final String _ROOT = "root";
	private static final String _DIFF = "diff";
	private static final String _INPUTFILE = "inputfile";
	private static final String _FILE = "file";
	private static final String _DIRECTORY = "directory";
	private static final String _ATTR = "attr";
	private static final String _VALUE = "value";
	private static final String _NAME = "name";

	/**
	 * Added as an XML comment to every diff element, explaining the one-sided or
	 * file-versus-directory case.
	 */
	private static final String _ONLY_IN_ONE_COMMENT = "This item is in the indicated input but not the other one, or its a file in one and a directory in the other";
	/**
	 * Both fields are null until setup succeeds; every later method reads them.
	 */
	private Document _document = null;
	private Element _root = null;
	private String _inputFile1 = null;
	private String _inputFile2 = null;
	
	public XMLPrinter()
	{ 
	}

	/**
	 * doc of inherited
	 */
	public void setup(String directory1, String directory2) {
		try {
			_inputFile1 = directory1;
			_inputFile2 = directory2;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			_document = builder.newDocument();
			_root = _document.createElement(_ROOT);
			_document.appendChild(_root);
			
			Element f1 = _document.createElement(_INPUTFILE);
			f1.setAttribute(_NAME, _inputFile1);
			_root.appendChild(f1);
			
			Element f2 = _document.createElement(_INPUTFILE);
			f2.setAttribute(_NAME, _inputFile2);
			_root.appendChild(f2);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * doc of inherited
	 */
	public void printMismatch(MismatchType type, FileType fileType, String filename) {
		try {
			Node diff = _document.createElement(_DIFF);
			Comment myComment = _document.createComment(_ONLY_IN_ONE_COMMENT);
				diff.appendChild(myComment);
	
			Node inputfile = _document.createElement(_INPUTFILE);
			String inputfileString = null;
			// The first check that holds decides the text: the first input name, the second input
			// name, a fixed marker for a file/directory clash, or a placeholder if none holds.
			if (type.isFirst()) {
				inputfileString = _inputFile1;
			} else if (type.isSecond()) {
				inputfileString = _inputFile2;
			} else if (type.isBoth()) {
				inputfileString = "-FILE in one, DIR in other-";
			} else {
				inputfileString = "INVALID TYPE";
			}
				
			inputfile.appendChild(_document.createTextNode(inputfileString));
			diff.appendChild(inputfile);
			
			Node fileName = null;
			// Anything that is not a file is tagged as a directory.
			if (fileType.isFile()) {
				fileName = _document.createElement(_FILE);
			} else {
				fileName = _document.createElement(_DIRECTORY);
			}
			
			fileName.appendChild(_document.createTextNode(filename));
			diff.appendChild(fileName);
			
			_root.appendChild(diff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * doc of inherited
	 */
	public void printMismatch(String filename, String diffName, String diffType, String file1Val, String file2Val) {
		try {
			// Produces an attr element whose name attribute is the filename, holding two file
			// children, one per input, each with an inputfile reference, a name and a value; for
			// example attr name=a.class, then a file with value 123 for input one and a file with
			// value 456 for input two.
			Element attr = _document.createElement(_ATTR);
	
			Attr attrName = _document.createAttribute(_NAME);
			attrName.setValue(filename);
			attr.setAttributeNode(attrName);
	
			Node file1 = _document.createElement(_FILE);
	
			Element inputfile1 = _document.createElement(_INPUTFILE);
			inputfile1.setAttribute(_NAME, _inputFile1);
			file1.appendChild(inputfile1);
	
			Node diffName1 = _document.createElement(_NAME);
			diffName1.appendChild(_document.createTextNode(diffName));
	
			Node diffVal1 = _document.createElement(_VALUE);
			diffVal1.appendChild(_document.createTextNode(file1Val));
			
			file1.appendChild(diffName1);
			file1.appendChild(diffVal1);
	
			attr.appendChild(file1);
				
			Node file2 = _document.createElement(_FILE);
	
			Element inputfile2 = _document.createElement(_INPUTFILE);
			inputfile2.setAttribute(_NAME, _inputFile2);
			file2.appendChild(inputfile2);
	
			Node diffName2 = _document.createElement(_NAME);
			// The second file's name text is diffType, while the first file's used diffName.
			diffName2.appendChild(_document.createTextNode(diffType));
	
			Node diffVal2 = _document.createElement(_VALUE);
			diffVal2.appendChild(_document.createTextNode(file2Val));
			
			file2.appendChild(diffName2);
			file2.appendChild(diffVal2);
	
			attr.appendChild(file2);
		
			_root.appendChild(attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * doc of inherited
	 */
	public void close(){
		try {
			// Default identity transformer: the DOM is copied as is, with INDENT adding line
			// breaks.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Output goes to System.out; the transformer does not close the stream, so later
			// console output still works.
			StreamResult result = new StreamResult(System.out);
			DOMSource source = new DOMSource(_document);
		
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	
			transformer.transform(source,result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
