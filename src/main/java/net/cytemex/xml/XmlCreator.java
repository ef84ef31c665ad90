package net.cytemex.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Creates empty DOM documents to build XML in.
 */
public class XmlCreator {

    /**
     * A parser that cannot be configured is a broken installation, so it is reported unchecked.
     */
    public static Document makeDocument () {
        try {
            // The new document is empty and has no root element.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }
}
