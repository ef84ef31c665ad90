package net.cytemex.xml;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>Title: XMLReader</p>
 *
 * <p>Description: This class provides static methods for using DOM and SAX to read XML.
 * </p>
 */

public class XmlReader {

    /**
     * Builds a DOM with external entities turned off and entity references kept as nodes instead
     * of expanded.
     */
    public static Document parseDOM (InputSource in, boolean validate)
        throws SAXException, IOException {

        Document returnedDOM=null;
        DocumentBuilderFactory dBF = null;
        DocumentBuilder docBuilder=null;

        try {
        // Create an instance of the parser
            dBF = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            dBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dBF.setExpandEntityReferences(false);
            if (validate) {
                dBF.setValidating (true);
            } else {
                dBF.setValidating (false);
            }
            docBuilder = dBF.newDocumentBuilder();
            if (validate) {
                // A validity error fails the parse, as a well-formedness error does.
                docBuilder.setErrorHandler(new DefaultHandler() {
                    public void error(SAXParseException e) throws SAXException {
                        throw e;
                    }
                });
            }
        } catch (Exception e) {

        }
        // Parse the XML document.
        returnedDOM = docBuilder.parse(in);

        return returnedDOM;
    }

    public static void parseSAX (InputSource in, DefaultHandler handler,
        ErrorHandler errHandler, boolean valid) throws SAXException, IOException {

        SAXParser parser = null;
        try {
            SAXParserFactory s = SAXParserFactory.newInstance();
            // do not resolve external entities
            s.setFeature("http://xml.org/sax/features/external-general-entities", false);
            s.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            s.setValidating(valid);
            parser = s.newSAXParser();
            parser.getXMLReader().setErrorHandler(errHandler);
        } catch (Exception e) {

        }
        parser.parse(in, handler);
    }

}
