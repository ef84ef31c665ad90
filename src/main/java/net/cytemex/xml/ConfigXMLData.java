/*
 * Loads a configuration document into a list of ConfigValue objects and later writes edited values
 * back into the same parsed DOM. read parses the input into doc_ and walks the tree depth-first.
 * Each ENV_VAR element starts a new ConfigValue appended to values_. Text under PROMPT, DEFAULT,
 * MACRO, OPTION, DATA, MODIFIEDBY and MODIFIEDDATE is then assigned to the most recent
 * ConfigValue. write matches the given values to ENV_VAR elements by attribute value, rewrites the
 * text in their VALUE and OLDVALUE children, and prints doc_ through XmlWriter, so read must have
 * been called on the same instance first.
 */
package net.cytemex.xml;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConfigXMLData {
    /**
     * Collects every ConfigValue built by traverseNodes_; it is never cleared, so a further read
     * on the same instance appends to the values from earlier reads and returns this same Vector.
     */
    private Vector values_ = null;
    private InputSource input_ = null;
    /**
     * The DOM from the latest read; write edits and prints this tree in place, so it stays null
     * until a read has parsed successfully.
     */
    private Document doc_ = null;
    
    /**
     * Element names compared by exact, case-sensitive compareTo against DOM node names.
     */
    private final static String ENV_VAR_ = "ENV_VAR";
    private final static String PROMPT_ = "PROMPT";
    private final static String DEFAULT_ = "DEFAULT";
    private final static String TYPE_ = "TYPE";
    private final static String OPTION_ = "OPTION";
    private final static String VALUE_ = "VALUE";
    private final static String OLDVALUE_ = "OLDVALUE";    
    private final static String DATA_ = "DATA";
    private final static String MODIFIEDBY_ = "MODIFIEDBY"; 
    private final static String MODIFIEDDATE_ = "MODIFIEDDATE";
    private final static String MACRO_ = "MACRO";
    private final static String CHAR_ = "CHAR";
    private final static String MASK_ = "MASK";
    private final static String NOTEDITABLE_ = "NOTEDITABLE";
        
    public ConfigXMLData () {
        values_ = new Vector();
    }
    
    // used to read XML from a file
    public Vector read (String xmlFileName)
        throws SAXException, IOException, ParserConfigurationException {
            
        ConfigValue currentConfigValue = null;  // note that we don't start yet
        Vector resultValues = null;
        
        FileReader fileReader = new FileReader (new File (xmlFileName));
        // Parsing is non-validating, and the new tree replaces any tree from an earlier read, so a
        // following write acts on this document.
        doc_ = _parse(new InputSource(fileReader), false);
        // Returns values_ itself rather than a copy, so the caller's Vector and any later read
        // share one list.
        resultValues = processIn_(currentConfigValue);
        fileReader.close();
                        
        return resultValues;
    }
    
    // used to read XML from an InputStream
    public Vector read (InputStream xmlStream)
        throws SAXException, IOException, ParserConfigurationException {

        ConfigValue currentConfigValue = null;  // note that we don't start yet
        // Unlike the file variant, this method does not close the stream; the caller keeps
        // ownership of it.
        doc_ = _parse(new InputSource (xmlStream), false);
        return processIn_(currentConfigValue);
    }
    
    public void write (Writer xmlWriter, Vector newValues)
        throws IOException {            

        // The changes are applied to doc_ before printing, so the output is the document as read
        // with only the matched VALUE and OLDVALUE text replaced.
        updateNodes_(newValues);    // send in vector to get updates
        // XmlWriter flushes after printing the root element but does not close the writer, so
        // closing stays with the caller.
        XmlWriter myWriterHack = new XmlWriter(new PrintWriter(xmlWriter));
        myWriterHack.print(doc_);
    }

    // used to read XML from an InputSource
    private Document _parse (InputSource p, boolean validate)
        throws SAXException, IOException, ParserConfigurationException {
            
        Document returnedDOM;
        DocumentBuilderFactory dBF = null;
        DocumentBuilder docBuilder = null;
        
        dBF = DocumentBuilderFactory.newInstance();
        // do not resolve external entities
        dBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Both read methods pass false here, so no DTD validation is requested for configuration
        // files.
        if (validate) {                            
            dBF.setValidating (true);
        } else {
            dBF.setValidating (false);
        }
                    
        docBuilder = dBF.newDocumentBuilder();
        returnedDOM = docBuilder.parse (p);
        
        return returnedDOM;
    }

    /**
     * Walks only the direct children of the root element, whereas traverseNodes_ reads ENV_VAR at
     * any depth. For each ENV_VAR, every attribute value is compared with the environment variable
     * of each new value. The break leaves only the search over new values, so when several
     * attributes match, the last matching attribute decides which value is used.
     */
    private void updateNodes_ (Vector newValues) {
        ConfigValue currentConfigValue = new ConfigValue();
        
        Element currentElement = doc_.getDocumentElement();
            
        if (currentElement.hasChildNodes()) {
            NodeList nodeList = currentElement.getChildNodes();
            for (int j=0; j<nodeList.getLength(); j++) {
                Node currentNode = nodeList.item(j);
                String nodeName = currentNode.getNodeName();
                if (nodeName != null) { // why would this be null???
                    if (nodeName.compareTo(ENV_VAR_) == 0) {
                        NamedNodeMap attrList = currentNode.getAttributes();
                        if (attrList != null) {
                            for (int l=0; l<attrList.getLength(); l++) {
                                Node currentAttribute = attrList.item(l);
                                String name = currentAttribute.getNodeValue();
                                for (int m=0; m<newValues.size(); m++) {
                                    ConfigValue testCV = (ConfigValue) newValues.elementAt(m);
                                    // For example, an ENV_VAR whose attribute value is HOME picks
                                    // the new value whose environment variable is exactly HOME.
                                    if (testCV.getEnvironmentVariable().compareTo(name) == 0) {
                                        currentConfigValue = testCV;
                                        break;
                                    }
                                }
                            }
                        }
                        if (currentConfigValue != null) {
                            // if we have a current config value
                            //  update VALUE and OLDVALUE
                            NodeList nodes = currentNode.getChildNodes();
                            if (nodes != null) {
                                // get VALUE and OLDVALUE
                                Element valuesEle = null;
                                for (int n=0; n<nodes.getLength(); n++) {
                                    Node valueNode = nodes.item(n);
                                    // VALUE and OLDVALUE are looked for among the direct children
                                    // of ENV_VAR; the fields inside them are handled by
                                    // updateValue_ and updateOldValue_.
                                    if (valueNode.getNodeName().compareTo(VALUE_) == 0) {
                                        // found first "value"
                                        updateValue_(valueNode, currentConfigValue);
                                    }                               
                                    if (valueNode.getNodeName().compareTo(OLDVALUE_) == 0) {
                                        // found second "value"
                                        updateOldValue_(valueNode, currentConfigValue);
                                    }
                                }
                            }
                            // Reset so that a following ENV_VAR with no matching new value skips
                            // this block instead of being updated with the previous match.
                            currentConfigValue = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the DATA, MODIFIEDBY and MODIFIEDDATE children of a VALUE element from the current
     * value, modifier and modification date; a field that is null leaves that element's existing
     * text as it is.
     */
    private void updateValue_ (Node value, ConfigValue currentConfigValue) {
        NodeList nodes = value.getChildNodes();
        if (nodes != null) {
            for (int i=0; i<nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeName().compareTo(DATA_) == 0) {
                    if (currentConfigValue.getValue() != null) {
                        updateTextValue_(node, currentConfigValue.getValue().toString());
                    }
                } else if (node.getNodeName().compareTo(MODIFIEDBY_) == 0) {
                    if (currentConfigValue.getModifiedBy() != null) {
                        updateTextValue_(node, currentConfigValue.getModifiedBy().toString());
                    }
                } else if (node.getNodeName().compareTo(MODIFIEDDATE_) == 0) {
                    if (currentConfigValue.getModifiedDate() != null) {
                        // Written with the same default SimpleDateFormat used when reading, so a
                        // rewritten date parses on the next read.
                        updateTextValue_(node, new SimpleDateFormat().format(currentConfigValue.getModifiedDate()));
                    }                                           
                }
            }
        } else {
            System.err.println("Found a malformed VALUE clause!");
        }
    }
        
    /**
     * Mirrors updateValue_ for an OLDVALUE element, taking the old value, old modifier and old
     * modification date instead.
     */
    private void updateOldValue_ (Node oldValue, ConfigValue currentConfigValue) {
        NodeList nodes = oldValue.getChildNodes();
        if (nodes != null) {
            for (int i=0; i<nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeName().compareTo(DATA_) == 0) {
                    if (currentConfigValue.getOldValue() != null) {
                        updateTextValue_(node, currentConfigValue.getOldValue().toString());
                    }
                } else if (node.getNodeName().compareTo(MODIFIEDBY_) == 0) {
                    if (currentConfigValue.getOldModifiedBy() != null) {
                        updateTextValue_(node, currentConfigValue.getOldModifiedBy().toString());
                    }
                } else if (node.getNodeName().compareTo(MODIFIEDDATE_) == 0) {
                    if (currentConfigValue.getOldModifiedDate() != null) {
                        updateTextValue_(node, new SimpleDateFormat().format(currentConfigValue.getOldModifiedDate()));
                    }                                            
                }
            }
        } else {
            System.err.println("Found a malformed VALUE clause!");
        }
    }
    
    private void updateTextValue_ (Node dataNode, String newDataText) {
        // dataNode is a DATA node, and it has a text child
        //  Change the text to be the string indicated.
        //  If, however, the Node is empty, we need to add a text node to it
        boolean noTextAvailable = true;
        
        NodeList dChildren = dataNode.getChildNodes();
        if (dChildren != null) {
            // CDATA sections are not TEXT_NODE, so they keep their content, and a DATA element
            // holding only CDATA gets a new text node appended.
            for (int k=0; k<dChildren.getLength(); k++) {
                Node dChNode = dChildren.item(k);
                if (dChNode.getNodeType() == Node.TEXT_NODE) {
                    dChNode.setNodeValue(newDataText);
                    noTextAvailable = false;
                }
            }
        }
        if (noTextAvailable) {
            // The text node must be created by doc_, the document that owns dataNode, because DOM
            // rejects appending a node from another document.
            dataNode.appendChild(doc_.createTextNode(newDataText));
        }    
    }

    /**
     * Builds values_ from the children of the root element; the root element's own name and
     * attributes are not examined.
     */
    private Vector processIn_ (ConfigValue currentConfigValue) 
        throws SAXException, IOException {

        Element currentElement = doc_.getDocumentElement();
        // A root with no children leaves values_ as it was, which is empty on a first read.
        if (currentElement.hasChildNodes()) {
            NodeList nodeList = currentElement.getChildNodes();
            traverseNodes_(nodeList, currentConfigValue);
        }

        return values_;
    }

    /**
     * Copies an attribute of an ENV_VAR element into the environment variable name, and an
     * attribute of a TYPE element into the type. The attribute's name is not checked, so with
     * several attributes the last one wins. Each attribute's child nodes are then passed to
     * traverseNodes_.
     */
    private void traverseAttributes_ (NamedNodeMap attrList, Node currentNode, ConfigValue currentConfigValue) {

        if (attrList != null) {
            for (int j=0; j<attrList.getLength(); j++) {
                Node currentAttribute = attrList.item(j);
                if (currentAttribute != null) {
                    switch (currentAttribute.getNodeType()) {
                        case Node.ATTRIBUTE_NODE:
                            Attr attrb = (Attr) currentAttribute;
                            String value = attrb.getValue();
                            String atName = attrb.getName();
                            // which ConfigValue associated with?
                            if (currentNode.getNodeName().compareTo(ENV_VAR_) == 0) {
                                // we have an attribute for this config value
                                if (currentConfigValue != null) {
                                    currentConfigValue.setEnvironmentVariable(value);
                                }
                            } else if (currentNode.getNodeName().compareTo(TYPE_) == 0) {
                                if (currentConfigValue != null) {
                                    currentConfigValue.setType(value);
                                }
                            }
                            break;
                        default:
                    }
                    if (currentAttribute.getChildNodes() != null) {
                        traverseNodes_(currentAttribute.getChildNodes(), currentConfigValue);
                    }
                }
            }
        }
    }

    /**
     * Carries the current ConfigValue down by parameter: an ENV_VAR element replaces it for the
     * rest of this sibling loop and for its own subtree, while the caller's variable is unchanged.
     * Elements create or flag the current value. Text nodes are routed by their parent's name, and
     * for DATA, MODIFIEDBY and MODIFIEDDATE also by their grandparent's name.
     */
    private void traverseNodes_ (NodeList children, ConfigValue currentConfigValue) {
            
        if (children != null) {
            for (int i=0; i<children.getLength(); i++) {
                Node node = children.item(i);
                if (node != null) {
                    switch (node.getNodeType()) {
                        case Node.ELEMENT_NODE:
                            String name = node.getNodeName();
                            if (name != null) {
                                if (name.compareTo(ENV_VAR_) == 0) {
                                    // found new environment var start
                                    currentConfigValue = new ConfigValue();
                                    values_.addElement(currentConfigValue);
                                } else if (name.compareTo(NOTEDITABLE_) == 0) {
                                    // found a read-only node
                                    if (currentConfigValue != null) {
                                        // NOTEDITABLE counts by its presence alone; its text
                                        // content is not read for this flag.
                                        currentConfigValue.setNotEditable(true);
                                    }
                                }
                                 
                                NamedNodeMap attrList = node.getAttributes();
                                if (attrList != null) {
                                    // Attributes are handled after the switch, so an ENV_VAR's
                                    // attribute is set on the ConfigValue just created for that
                                    // element.
                                    traverseAttributes_(attrList, node, currentConfigValue);
                                }
                            }
                            break;
                        case Node.ATTRIBUTE_NODE:
                            System.err.println("Got an attribute node inside traverseNodes_");
                            break;
                        case Node.TEXT_NODE:
                            Text tn = (Text) node;
                            String data = tn.getData();
                            // Whitespace between elements also arrives here; its parent is then a
                            // container such as ENV_VAR or VALUE, which matches none of the names
                            // below and is ignored.
                            if (data != null) { 
                                Node parentNode = tn.getParentNode();
                        
                                // The text is stored untrimmed, so line breaks or indentation
                                // inside a PROMPT element become part of the prompt.
                                if (parentNode.getNodeName().compareTo(PROMPT_) == 0) {
                                    currentConfigValue.setPrompt(data);
                                } else if (parentNode.getNodeName().compareTo(DEFAULT_) ==0) {
                                    currentConfigValue.setDefault(data);
                                } else if (parentNode.getNodeName().compareTo(MACRO_) ==0) {
                                    // The macro key is the first character of an attribute value
                                    // of the MACRO element, with the last attribute winning. For
                                    // example, an attribute value xy and element text run call
                                    // setMacros('x', "run"). A MACRO with no attributes leaves
                                    // macroChar at 0, and nothing is stored.
                                    char macroChar = 0;
                                    NamedNodeMap macroAttrList = parentNode.getAttributes();
                                    for (int k=0; k<macroAttrList.getLength(); k++) {
                                        Node macroAttr = macroAttrList.item(k);
                                        if (macroAttr != null) {
                                            switch (macroAttr.getNodeType()) {
                                                case Node.ATTRIBUTE_NODE:
                                                    Attr maAttr = (Attr) macroAttr;
                                                    String value = maAttr.getValue();
                                                    if (currentConfigValue != null) {
                                                        macroChar = value.charAt(0);
                                                    }
                                                    break;
                                                default:
                                            }
                                        }
                                    }
                                    if (macroChar != 0) {
                                        currentConfigValue.setMacros(macroChar, data);
                                    }
                                } else if (parentNode.getNodeName().compareTo(MODIFIEDBY_) == 0) {
                                    // A MODIFIEDBY inside VALUE sets the current modifier; under
                                    // any other parent, such as OLDVALUE, it sets the old
                                    // modifier.
                                    if (parentNode.getParentNode().getNodeName().compareTo(VALUE_) == 0) {
                                        currentConfigValue.setModifiedBy(data);
                                    } else {
                                        currentConfigValue.setOldModifiedBy(data);
                                    }
                                } else if (parentNode.getNodeName().compareTo(MODIFIEDDATE_) == 0) {
                                    // A default SimpleDateFormat uses the default locale's short
                                    // date and time pattern, so the stored text must follow that
                                    // pattern; text that fails to parse is reported and the date
                                    // stays unset.
                                    SimpleDateFormat sdf = new SimpleDateFormat();
                                    try {
                                        Date parsedDate = sdf.parse(data);
                                        if (parentNode.getParentNode().getNodeName().compareTo(VALUE_) == 0) {
                                            currentConfigValue.setModifiedDate(parsedDate);
                                        } else {
                                            currentConfigValue.setOldModifiedDate(parsedDate);
                                        }
                                    } catch (ParseException pe) {
                                        System.err.println (pe.getMessage());
                                    }                                
                                } else if (parentNode.getNodeName().compareTo(OPTION_) ==0) {
                                    // Called once for each text node under an OPTION element.
                                    currentConfigValue.addOption(data);
                                } else if (parentNode.getNodeName().compareTo(DATA_) == 0) {
                                    // DATA is routed by its container: under VALUE it is the
                                    // value, under OLDVALUE the old value, under MASK the mask;
                                    // DATA under any other element is ignored.
                                    if (parentNode.getParentNode().getNodeName().compareTo(VALUE_) == 0) {
                                        currentConfigValue.setValue(data);
                                    } else if (parentNode.getParentNode().getNodeName().compareTo(OLDVALUE_) == 0) {
                                        currentConfigValue.setOldValue(data);
                                    } else if (parentNode.getParentNode().getNodeName().compareTo(MASK_) == 0) {
                                        currentConfigValue.setMask(data);
                                    }
                                }
                            }
                            break;
                    
                        default:
                    }
                    if (node.getChildNodes() != null) {
                        // Children are visited after the node itself, so an ENV_VAR's own subtree
                        // sees the ConfigValue just created for it.
                        traverseNodes_(node.getChildNodes(), currentConfigValue);
                    }
                }
            }
        }
    }

    /**
     * Reads a fixed file name relative to the working directory and prints each entry's name,
     * prompt, type, options when the type is OPTION, and default. It then writes the document back
     * to standard output with the values just read.
     */
    public static void main (String[] args) {
        String xmlDataSource = "source_backend.xml";    // default
        ConfigXMLData readerWriter = null;
        Vector cval = null;
        
        try {
            readerWriter = new ConfigXMLData();
            cval = readerWriter.read(xmlDataSource);
        } catch (Exception e) {
            System.err.println (e.getMessage());
        }
        // Also reached after a failed read, where cval is still null, so only No values is
        // printed.
        if (cval != null && cval.size() > 0) {
            for (int i=0; i<cval.size(); i++) {
                ConfigValue cv = (ConfigValue)cval.elementAt(i);
                String envName = cv.getEnvironmentVariable();
                String prompt = cv.getPrompt();
                String type = cv.getType();
                String defVal = cv.getDefault();
                System.out.println("Env name: "+envName);
                System.out.println("Prompt: "+prompt);
                System.out.println("Type: "+type);
                if (type.compareTo(OPTION_) == 0) {
                    System.out.println(""+cv.getOptions());
                }
                System.out.println("Default: "+defVal);
            }
            
            try {
                // Writing back the values just read rewrites each matched field with its own text;
                // comments and processing instructions inside elements are dropped by XmlWriter.
                readerWriter.write(new PrintWriter(System.out), cval);
            } catch (Exception e) {
                System.err.println (e.getMessage());
            }

        } else {
            System.err.println ("No values");
        }
    }
}
