package net.cytemex.rss.slashdocktovienna;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cytemex.utility.Pair;
import net.cytemex.xml.XmlCreator;
import net.cytemex.xml.macpropertylist.MacPropertyList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The Slashdock2Vienna class converts from a Slashdock RSS feed list
 * to an OPML file that can be read by Vienna.
 *
 */
public class Slashdock2Vienna {

    // OPML tags
    private static final String _OPML = "opml";
    private static final String _VERSION = "version";

    private static final String _HEAD = "head";
    private static final String _TITLE = "title";

    private static final String _BODY = "body";
    private static final String _OUTLINE = "outline";

    private static final String _SLASHDOCKFEEDS = "Feeds exported from SlashDock";

    // Attribute names used in the Slashdock
    // feed entries.
    private static final String _ENABLED = "enabled";
    private static final String _TRUE = "true";
    private static final String _NAME = "name";
    private static final String _HEADLINEDESCRIPTOR = "headlineDescriptor";
    private static final String _HEADLINESITEURL = "headlineSiteUrl";
    private static final String _HEADLINEURL = "headlineUrl";

    private static final String _XMLURL = "xmlUrl";
    private static final String _DESCRIPTION = "description";
    private static final String _HTMLURL = "htmlUrl";
    private static final String _TYPE = "type";
    private static final String _TEXT = "text";

    /**
     * For dealing with the OPML file, keep the body around
     * so that it can be appended to easily.
     */
    private Element _body = null;

    /**
     * Constructor
     */
    public Slashdock2Vienna() {
    }

    /**
     * The main routine handles command line arguments.
     */
    public static void main(final String[] args) {
        // A missing argument throws ArrayIndexOutOfBoundsException here, which is caught below and
        // only printed, so the program exits without a usage message.
        try {
            // Convert the arguments to filenames.
            File inputFile = new File(args[0]);
            File outputFile = new File(args[1]);
            
            // Create the converter and do the work
            Slashdock2Vienna converter = new Slashdock2Vienna();
            converter.convert(inputFile, outputFile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The convert method converts the input file to the
     * output file.
     */
    public void convert(File inputFile, File outputFile) {
        try {
            // Read in the Slashdock feed list
            // from the Apple plist format.
            MacPropertyList propertyList = new MacPropertyList();
            propertyList.read(inputFile);

            // The document must be built before any outline is added, because creating it is what
            // sets _body, which _addOutline appends to.
            Document document = _createDocument();
            
            // Look through all the top-level outlines and
            // correctly set up the information for any
            // that are enabled.

            Collection outlines = propertyList.getPropertyList();
            // Each top-level entry is assumed to be a Vector of Pair objects; any other element
            // type fails the cast and aborts the whole conversion through the catch below.
            for (Vector description : (Collection<Vector>) outlines) {
                _addOutline(document, description);
            }

            // Finalize the document by transforming it
            // to an output stream.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indenting only affects layout of the written OPML, not its content.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(outputFile));
        }
        catch (Exception ex) {
            // Any failure while reading, building or writing is printed and swallowed, so the
            // caller never learns the output file may be missing or partial.
            ex.printStackTrace();
        }
    }

    /**
     * Add an outline to the document.  An outline consists of the
     * name, the description, the URL, and the site.
     */
    private void _addOutline(Document document, Vector outline) {
        // See if this outline is enabled
        String enabled = _getItem(outline, _ENABLED);
 
        // Only the exact lowercase string "true" enables an entry; a missing enabled item or any
        // other value skips it silently.
        if (enabled != null && enabled.compareTo("true") == 0) {
            Element element = document.createElement(_OUTLINE);
        
            String descriptor = _getItem(outline, _HEADLINEDESCRIPTOR);
            String site = _getItem(outline, _HEADLINESITEURL);
            String feed = _getItem(outline, _HEADLINEURL);
            String name = _getItem(outline, _NAME);

            // Missing descriptor, site or name are written as the literal text "null" rather than
            // leaving the attribute out.
            if (descriptor == null) {
                descriptor = "null";
            }
            if (site == null) {
                site = "null";
            }
            if (name == null) {
                name = "null";
            }
        
            // Skip any entry that has no feed URL.
            if (feed != null) {
                element.setAttribute(_DESCRIPTION, descriptor);
                element.setAttribute(_XMLURL, feed);
                element.setAttribute(_HTMLURL, site);
                // Every outline is marked as RSS regardless of what the source feed actually
                // serves.
                element.setAttribute(_TYPE, "rss");
                element.setAttribute(_TEXT, name);

                _body.appendChild(element);
            }
            else {
                System.err.println("No URL for entry named " + name);
            }
        }
    }

    /**
     * Create the OPML document.
     */
    private Document _createDocument() {
        // The root carries version 1.0, and head is appended before body so the output follows
        // OPML element order.
        Document document = XmlCreator.makeDocument();
        Element top = document.createElement(_OPML);
        top.setAttribute(_VERSION, "1.0");
        document.appendChild(top);

        Element head = document.createElement(_HEAD);

        Element title = document.createElement(_TITLE);
        _addText(document, title, _SLASHDOCKFEEDS);
        head.appendChild(title);

        _body = document.createElement(_BODY);

        top.appendChild(head);
        top.appendChild(_body);

        return document;
    }

    /**
     * Add the text for a node.
     */
    private void _addText(Document document, Element title, String text) {
        Text theText = document.createTextNode(text);
        title.appendChild(theText);
    }

    /**
     * Return the item matching the given name for this pair.
     */
    private String _getItem(Vector outline, String name) {
        // Returns the value of the first Pair whose name matches exactly, or null when none does;
        // later duplicates are ignored.
        String value = null;

        for (int i = 0; i < outline.size(); i++) {
            Pair element = (Pair) outline.elementAt(i);
            if (element.getName().compareTo(name) == 0) {
                value = element.getValue();
                break;
            }
        }
        return value;
    }
}
