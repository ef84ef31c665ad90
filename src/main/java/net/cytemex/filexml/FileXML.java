/*
 * Builds a DOM document that mirrors either a directory tree on disk or the entry names inside a
 * jar, with a "root" element holding the absolute path and nested "directory" and "file" elements
 * each carrying a "name" attribute. Each build call creates a fresh document in the shared
 * _fileXML field, and every private helper creates nodes through that field, so the helpers work
 * only after a build has set it. Registered listeners see each node before it is attached, and the
 * first listener returning false stops the rest and drops the node. Disk trees are walked
 * recursively, while jar entries are sorted by name and walked once, with the current directory
 * element carried between entries.
 */
package net.cytemex.filexml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FileXML
{
	private static final String _NAMESPACE = "FileXML";
	private static final String _ROOT = "root";
	private static final String _DIRECTORY = "directory";
	private static final String _FILE = "file";
	private static final String _NAME = "name";

	private static FileXML _instance = null;

	/** Actual root document */	
	private Document _fileXML = null;
	/**
	 * Listeners for disk builds, asked in the order they were added; adding one listener twice
	 * makes it run twice per node.
	 */
	private Vector _fileListeners = null;
	private Vector _dirListeners = null;

	/**
	 * Listeners for jar builds, consulted by _addFile and _addDirectory only.
	 */
	private Vector _jarFileListeners = null;
	private Vector _jarDirListeners = null;

	public FileXML()
	{
		_fileListeners = new Vector();
		_dirListeners = new Vector();

		_jarFileListeners = new Vector();
		_jarDirListeners = new Vector();
	}

	/**
	 * Throws if the path does not exist. If it names a plain file, listFiles returns null, so the
	 * document holds only the root element.
	 */
	public Document buildFileXMLForDirectory(File root)
		throws ParserConfigurationException,
			FileNotFoundException {
		if(root.exists() == false) {
			throw new FileNotFoundException("Failed to find " + root);
		}

		// A new document replaces the one from any earlier call on this instance; callers keep
		// their own reference to the returned one.
		_fileXML = DocumentBuilderFactory.newInstance().
			newDocumentBuilder().newDocument();

		_processChildren(root, _createRootNode(root, _fileXML));
		_fileXML.getDocumentElement().normalize();
		return _fileXML;
	}

	/**
	 * JarFile opens the file as a zip archive, so an unreadable or non-zip file surfaces as an
	 * IOException from _processJarFile.
	 */
	public Document buildFileXMLForJar(File root)
		throws ParserConfigurationException,
			FileNotFoundException,
			IOException {
		if(root.canRead() == false) {
			throw new FileNotFoundException("Failed to find " + root);
		}

		_fileXML = DocumentBuilderFactory.newInstance().
			newDocumentBuilder().newDocument();

		_processJarFile(root, _createRootNode(root, _fileXML));
		_fileXML.getDocumentElement().normalize();
		return _fileXML;
	}

	public void addFileListener(FileListener listener) {
		_fileListeners.addElement(listener);
	}
	public void removeFileListener(FileListener listener) {
		_fileListeners.removeElement(listener);
	}
	public void addDirectoryListener(DirectoryListener listener) {
		_dirListeners.addElement(listener);
	}
	public void removeDirectoryListener(DirectoryListener listener) {
		_dirListeners.removeElement(listener);
	}
	public void addJarFileListener(JarFileListener listener) {
		_jarFileListeners.addElement(listener);
	}
	public void removeJarFileListener(JarFileListener listener) {
		_jarFileListeners.removeElement(listener);
	}
	public void addJarDirectoryListener(JarDirectoryListener listener) {
		_jarDirListeners.addElement(listener);
	}
	public void removeJarDirectoryListener(JarDirectoryListener listener) {
		_jarDirListeners.removeElement(listener);
	}

	/**
	 * Convenience main method to test FileXML, run on a directory
	 * as the command line arguement.
	 */
	public static void main(String args[]) {
		try {
			Document newDoc = null;
			if(args.length < 1) {
				System.err.println("Too few arguments - one " +
					"argument as base directory or jar file please");
				System.exit(0);
			} else {
				newDoc = null;
				String filename = args[0];
				FileXML fileXML = new FileXML();
				// The suffix test is case-sensitive, so "X.JAR" is treated as a directory path.
				if(filename.endsWith(".jar") == true) {
					newDoc = fileXML.buildFileXMLForJar(new File(filename));
				} else {
					newDoc = fileXML.buildFileXMLForDirectory(new File(filename));
				}
				if(newDoc != null) {
					Transformer transformer = TransformerFactory.newInstance().
						newTransformer();
		      StreamResult result = new StreamResult(System.out);
				  DOMSource source = new DOMSource(newDoc);
					// Only asks the transformer to indent the output; the document itself holds no
					// whitespace nodes.
					transformer.setOutputProperty(OutputKeys.INDENT,"yes");
		      transformer.transform(source,result);
				} else {
					System.err.println("Failed to create XML document");
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void _processJarFile(File filename, Element parent)
		throws IOException {
		JarFile jarFile = new JarFile(filename);
		Enumeration entries = null;
		JarEntry[] entrys = null;

		// The array is sized by the entry count, and each entry is copied into a
		// _ComparableJarEntry so Arrays.sort can order them by name.
		entrys = new _ComparableJarEntry[jarFile.size()];
		entries = jarFile.entries();
		int i=0;
		while(entries.hasMoreElements()) {
			entrys[i++] = new _ComparableJarEntry(
				jarFile.getJarEntry(((ZipEntry)entries.
				nextElement()).getName()));
		}

		// sort the entrys alphabetically
		Arrays.sort(entrys);
		// An empty lastDir stands for the jar root, which matches lastElement starting at the root
		// element.
		String lastDir = new String("");
		Element lastElement = parent;

		// add file entrys as directory in jar file cruise in
		// alphabetical listing
		for(int j=0;j<entrys.length;j++) {
			// Directory entries are skipped; directory elements come only from the paths of file
			// entries, so a directory with no files gets no element.
			if(entrys[j].isDirectory() == false) {
				String dir = _getDirectory(entrys[j].getName());
				// After sorting, entries sharing a directory prefix are contiguous, so a run of
				// files in one directory appends to the same element.
				if(dir.compareTo(lastDir) == 0) {
					_addFile(entrys[j],lastElement);
				} else {
					// whole directory name changed
					Element newElement = _updateDirectoryNodes(entrys[j],
						dir,lastDir,lastElement);
					lastDir = dir;
					if(newElement != null) {
						lastElement = newElement;
						_addFile(entrys[j],lastElement);
					}
				}
			}
		}
	}

	private void _processChildren(File parent, Node childrenOf) {
		// listFiles returns null when the path is not a directory or cannot be read, and the
		// method then adds nothing.
		File[] children = parent.listFiles();

		if(children != null) {
			// sort the entrys alphabetically
			Arrays.sort(children);
			boolean keepDoing = true;
			for(int i=0;i<children.length;i++) {
				// Children that are neither a file nor a directory are skipped. The element is
				// built before the listeners run, so a listener can change it before it is
				// attached.
				if(children[i].isFile()) {
					Element fileNode = _fileXML.createElement(_FILE);
					Attr fileAttr = _fileXML.createAttribute(_NAME);
					fileAttr.setValue(children[i].getName());
					fileNode.setAttributeNode(fileAttr);
					keepDoing = true;
					for(int j=0;j<_fileListeners.size() && keepDoing==true;j++) {
						keepDoing =
							((FileListener)_fileListeners.
							elementAt(j)).fileEncountered(
								_fileXML,children[i],fileNode);
					}
					if(keepDoing==true) {
						childrenOf.appendChild(fileNode);
					}
				} else if(children[i].isDirectory()) {
					Element directoryNode = _fileXML.createElement(_DIRECTORY);
					Attr directoryAttr = _fileXML.createAttribute(_NAME);
					directoryAttr.setValue(children[i].getName());
					directoryNode.setAttributeNode(directoryAttr);
					keepDoing = true;
					for(int j=0;j<_dirListeners.size() && keepDoing==true;j++) {
						keepDoing =
							((DirectoryListener)_dirListeners.
							elementAt(j)).directoryEncountered(
								_fileXML,children[i],directoryNode);
					}
					if(keepDoing==true) {
						// Recursion happens only for accepted directories, so a refused directory
						// hides its whole subtree.
						childrenOf.appendChild(directoryNode);
						_processChildren(children[i],directoryNode);
					}
				}
			}
		}
	}

	/**
	 * The element is appended straight to the document, and a DOM document accepts only one
	 * element child, so this runs once per build.
	 */
	private Element _createRootNode(File root, Node parent) {
		Element rootNode = _fileXML.createElement(_ROOT);
		Attr rootAttr = _fileXML.createAttribute(_NAME);
		rootAttr.setValue(root.getAbsolutePath());
		rootNode.setAttributeNode(rootAttr);
		parent.appendChild(rootNode);
		return rootNode;
	}

	private void _setNameAttribute(File node, Element childNode) {
		Attr nodeAttr = _fileXML.createAttribute(_NAME);
		nodeAttr.setValue(node.getAbsolutePath());
		childNode.setAttributeNode(nodeAttr);
	}

	private int _depthOfDirectory(JarEntry dir) {
		if(dir.isDirectory()) {
			int depth = 0;
			String separator = System.getProperty("file.separator");
			for(int i=0;i<dir.getName().length();i++) {
				if(dir.getName().charAt(i)==separator.charAt(0)) {
					depth++;
				}
			}
		}
		return 0;
	}

	/**
	 * Keeps the text after the last slash: "a/b/c.txt" gives "c.txt", and a name with no slash
	 * comes back whole because lastIndexOf returns -1.
	 */
	private String _stripLeadingDirs(String dirName) {
		return(dirName.substring(dirName.
			lastIndexOf("/")+1));
	}

	/**
	 * Returns the part of an entry name before the last separator. For example, "a/b/c.txt" gives
	 * "a/b" and "c.txt" gives "". The separator is the forward slash that jar entry names
	 * always use.
	 */
	private String _getDirectory(String dirName) {
		int separatorIndex = dirName.
			lastIndexOf("/");
		// entries without a separator sit at the top level
		if(separatorIndex < 0) {
			return "";
		}
		return(dirName.substring(0,separatorIndex));
	}

	/**
	 * The name attribute holds only the last path component, because the directory part is already
	 * represented by the enclosing elements.
	 */
	private void _addFile(JarEntry file, Node node) {
		Element fileNode = _fileXML.createElement(_FILE);
		Attr rootAttr = _fileXML.createAttribute(_NAME);
		rootAttr.setValue(_stripLeadingDirs(file.getName()));
		fileNode.setAttributeNode(rootAttr);
		boolean keepDoing = true;
		for(int i=0;i<_jarFileListeners.size() && keepDoing==true;i++) {
			keepDoing =
				((JarFileListener) _jarFileListeners.
				elementAt(i)).fileEncountered(_fileXML,file,fileNode);
		}
		if(keepDoing==true) {
			node.appendChild(fileNode);
		}
	}

	/**
	 * Moves from the element for lastDirName to the one for dirName. For last "a/b/c" and new
	 * "a/d", the token lists are [a,b,c] and [a,d], the compared length is the smaller size 2, and
	 * the mismatch is at index 1. The climb then steps past "c" and "b" to reach "a", and only "d"
	 * is created under it. The returned element becomes the parent for the file.
	 */
	private Element _updateDirectoryNodes(JarEntry file, String dirName,
		String lastDirName, Element startNode) {
		Vector dirTokens = _createDirStack(dirName);
		Vector lastDirTokens = _createDirStack(lastDirName);
		int size = dirTokens.size();

		// if the last dir path is smaller than the new path size it to that
		if(dirTokens.size() > lastDirTokens.size()) {
			size = lastDirTokens.size();
		}
		int dirIndex = 0;
		for(;dirIndex<size;dirIndex++) {
			// compare one token			
			if(((String)dirTokens.elementAt(dirIndex))
				.compareTo((String)lastDirTokens.elementAt(dirIndex)) != 0) {
				break;
			}
		}
		// dirIndex points to the index of the first non-match in the stacks
		if(dirIndex < lastDirTokens.size()) {
			// remove some number of nodes from last to current ParentNode
			for(int i=lastDirTokens.size()-1;i>=dirIndex;i--) {
				// Climb only past directory elements that were actually added for the last path,
				// since a listener may have refused some of its components.
				if(_DIRECTORY.equals(startNode.getTagName()) && lastDirTokens.elementAt(i)
					.equals(startNode.getAttribute(_NAME))) {
					// The cast holds while the climb stays on directory elements. The root element
					// is never matched by the test, so the climb stops there.
					startNode = (Element)startNode.getParentNode();
				}
			}
		}
		
		// create remaining entrys
		for(int i=dirIndex;i<dirTokens.size();i++) {
			// A refused component leaves startNode unchanged, so the components after it are
			// nested under the last accepted element.
			startNode =
				_addDirectory((String)dirTokens.elementAt(i),file,startNode);
		}
		return startNode;
	}

	/**
	 * The jar entry passed to listeners is the file entry whose path caused this directory
	 * element, not an entry for the directory itself.
	 */
	private Element _addDirectory(String dir, JarEntry dirNode,
		Element parent) {
		Element directoryNode = _fileXML.createElement(_DIRECTORY);
		Attr rootAttr = _fileXML.createAttribute(_NAME);
		rootAttr.setValue(dir);
		directoryNode.setAttributeNode(rootAttr);
		boolean keepDoing = true;
		for(int j=0;j<_jarDirListeners.size() && keepDoing==true;j++) {
			keepDoing =
				((JarDirectoryListener)_jarDirListeners.
				elementAt(j)).directoryEncountered(
					_fileXML,dirNode,directoryNode);
		}
		if(keepDoing==true) {
			parent.appendChild(directoryNode);
			parent = directoryNode;
		}
		return parent;
	}

	/**
	 * StringTokenizer skips empty tokens, so "" yields an empty list and "a//b" yields [a, b].
	 */
	private Vector _createDirStack(String dirs) {
		Vector dirStack = new Vector();
		StringTokenizer str =
			new StringTokenizer(dirs,"/");
		while(str.hasMoreElements()) {
			dirStack.add(str.nextElement());
		}
		return dirStack;
	}

	/**
	 * An inner class, so each instance holds a reference to its FileXML. It is built through
	 * JarEntry's copy constructor.
	 */
	private class _ComparableJarEntry extends JarEntry implements Comparable {
		public _ComparableJarEntry(JarEntry name) {
			super(name);
		}

		/**
		 * Orders entries by their full name string. Comparing with any object of another type
		 * returns 0, so such pairs count as equal.
		 */
		public int compareTo(Object other) {
			int val=0;
			if(other instanceof _ComparableJarEntry) {
				_ComparableJarEntry otherEntry = (_ComparableJarEntry)other;
				val = (this.getName().compareTo(otherEntry.getName()));
			}
			return val;
		}
	}
}
