package net.cytemex.kml.editor;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Merges KML files into one: the features, styles and folders of the second and later files go
 * into the document of the first, after its own.
 */
public class MergeKMLFiles
{
    private File[] _files = null;

    private Document _merged = null;

    public MergeKMLFiles(File[] files)
    {
	_files = files;
    }

    public void merge() throws Exception
    {
	// merge() needs at least one file, and the first one becomes the base document; an empty array
	// throws before anything is read.
	_merged = read(_files[0]);
	Element into = container(_merged);
	for (int i = 1; i < _files.length; i++)
	{
	    // importNode copies into the merged document rather than moving, so walking the source's
	    // siblings is undisturbed; true brings each element's whole subtree. Only element nodes
	    // are copied, so text and comment nodes between them are dropped.
	    for (Node child = container(read(_files[i])).getFirstChild(); child != null; child = child.getNextSibling())
	    {
		// the merged document keeps the first file's name
		if (child.getNodeType() == Node.ELEMENT_NODE && !child.getNodeName().equals("name"))
		    into.appendChild(_merged.importNode(child, true));
	    }
	}
    }

    public void write(File file) throws Exception
    {
	// merge() must have run first, since it is what fills the merged document.
	write(_merged, file);
    }

    /** Reads a KML file. */
    static Document read(File file) throws Exception
    {
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	// These settings stop a DOCTYPE from pulling in other files or URLs while parsing; setFeature
	// throws ParserConfigurationException on a parser that does not know a feature.
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	factory.setXIncludeAware(false);
	return factory.newDocumentBuilder().parse(file);
    }

    /** Writes a KML document, its layout as it was read. */
    static void write(Document document, File file) throws Exception
    {
	// A transformer made with no stylesheet copies the tree as it is and adds no indenting.
	Transformer transformer = TransformerFactory.newInstance().newTransformer();
	transformer.transform(new DOMSource(document), new StreamResult(file));
    }

    /** The element that holds a document's features: its Document or Folder, else the kml root. */
    private static Element container(Document document)
    {
	Element root = document.getDocumentElement();
	// Only direct children of the root are checked and the first match wins; names are compared
	// with any prefix, so "kml:Document" does not match.
	for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
	{
	    if (child.getNodeName().equals("Document") || child.getNodeName().equals("Folder"))
		return (Element) child;
	}
	return root;
    }

    /**
     * The first child element of that name; when there is none and create is true, a new one,
     * placed after the parent's name, if it has one, else first.
     */
    static Element child(Element parent, String name, boolean create)
    {
	Element name_ = null;
	for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
	{
	    if (child.getNodeName().equals(name))
		return (Element) child;
	    if (child.getNodeName().equals("name"))
		name_ = (Element) child;
	}
	Element element = null;
	if (create)
	{
	    element = parent.getOwnerDocument().createElement(name);
	    // If name is the last child, or the parent has no children, the reference node is null and
	    // insertBefore appends at the end.
	    parent.insertBefore(element, name_ != null ? name_.getNextSibling() : parent.getFirstChild());
	}
	return element;
    }
}
