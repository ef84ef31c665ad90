package net.cytemex.xml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

// Print a node and its subtree as XML. 
//
public class XmlWriter {
	
  /**
   * Increased per element but never used when writing, so output has no added indentation.
   */
  private int indent = 0;       // How much to indent
  private Writer _writer;       // Where to send output
  private final String basicIndent = "  ";  // Default indent  
  
  public XmlWriter(PrintWriter writer) {
    _writer = writer;
  }

  // The flag is not used.
  public XmlWriter(PrintWriter writer, boolean autoflush) {
    _writer = writer;
  }

  // Print the specified node, then print all of its children.
  public void print(Node node) throws IOException {
    // get the node name
    String nodeName = null;                                 
    
    switch(node.getNodeType()) {
        case Node.ELEMENT_NODE:
      
      _writer.write("<" + node.getNodeName());
      nodeName = node.getNodeName();        
    
      NamedNodeMap attrList = node.getAttributes();
      
      // Increase the indentation for children!
      indent += basicIndent.length();
      
      for (int j=0; j<attrList.getLength(); j++) {
        Node currentAttribute = attrList.item(j);
        // Attribute values are written as they are: callers encode them with XMLUtilities.encode.
        _writer.write(' '+currentAttribute.getNodeName()+"=\"" +currentAttribute.getNodeValue()+"\"");
      }               
      
      _writer.write('>');

      Node child = node.getFirstChild();
      while(child != null) {
                // Text is written escaped, and comments and processing
                // instructions are dropped.
                if( child.getNodeType() == Node.TEXT_NODE ) _writer.write( XMLUtilities.encode(child.getNodeValue()) );
                if( child.getNodeType() == Node.CDATA_SECTION_NODE ) _writer.write( "<![CDATA[" + child.getNodeValue() + "]]>" );
                if( child.getNodeType() == Node.ENTITY_REFERENCE_NODE ) _writer.write( "&" + child.getNodeName() + ";" );
                if( child.getNodeType() == Node.ELEMENT_NODE ) print(child);                    
                child = child.getNextSibling();
      }

      _writer.write("</" + nodeName + ">");
      break;
        case Node.DOCUMENT_NODE:
                // only the root element is printed
                Node childNode = node.getFirstChild();
                while( childNode != null ) {
                        if( childNode.getNodeType() == Node.ELEMENT_NODE ) {
                                print( childNode );
                                _writer.flush();
                                return;
                        }
                        childNode = childNode.getNextSibling();
                }
                break;
        }
        _writer.flush();
  }

}
