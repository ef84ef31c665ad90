/*
 * Converts between an OrderedSet of FFColumnInfo objects and an XML file with one FIELD element
 * per column under a single root. Loading parses the file, walks the root's direct children and
 * builds an FFColumnInfo for each FIELD from its IGNORE, NAME, DESCRIPTION, START and END
 * children, skipping TYPE and anything else. Saving writes a FLATFILE root with one FIELD per set
 * element in iteration order, adding a LENGTH element that loading does not read. Failures in
 * either direction surface as XMLFlatFileDescriptionException carrying the original exception.
 */
package net.cytemex.fffields;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;

import net.cytemex.xml.XmlCreator;
import net.cytemex.xml.XmlReader;
import net.cytemex.xml.XmlWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * XML description of a flatfile.  The look and feel of the xml is as follows:
 *
 * <pre>
 * <FLATFILE>
 *  ....
 * <FIELD>
 *   <IGNORE/>
 *   <NAME>Full Column Name</NAME>
 *   <DESCRIPTION>Column description</DESCRIPTION>
 *   <START VALUE="start"/>
 *   <END VALUE="end"/>
 *   <TYPE VALUE="type"/>
 * </FIELD>
 *
 * <FIELD>
 *  ....
 * </FIELD>
 * </FLATFILE>
 * </pre>
 */
public class XMLFlatFileDescription
{
  /**
   * These names are used when loading; saving writes most element names as literals, so a change
   * here must also be made in saveDescriptionAsXML.
   */
  private static final String NAME_ = "NAME";
  private static final String DESCRIPTION_ = "DESCRIPTION";
  private static final String TYPE_ = "TYPE";
  private static final String FIELD_ = "FIELD";
  private static final String END_ = "END";
  private static final String START_ = "START";
  private static final String IGNORE_ = "IGNORE";
  private static final String VALUE_ = "VALUE";

  public XMLFlatFileDescription ()
  {
  }

  /**
   * Load flat file description from a disk file.
   *
   * @param filePath
   * @return an <OrderedSet> of FFColumnInfo objects.
   *
   * @throws XMLFlatFileDescriptionException
   */
  public OrderedSet loadDescriptionAsXML ( String filePath )
        throws XMLFlatFileDescriptionException
  {
    OrderedSet set = null;
    NodeList field_nl = null;
    NodeList node_nl = null;
    FileReader fileReader = null;
    // start and end are declared outside the loop and are not reset for each FIELD, so a field
    // without START or END inherits the value from the previous field. ignoreField and
    // fieldDescription are reset.
    boolean ignoreField = false;
    String fieldDescription = null;
    int start = 0;
    int end = 0;

    // The set's order comes from FFColumnInfoPredicate, not from the order of FIELD elements in
    // the file.
    FFColumnInfoPredicate predicate = new FFColumnInfoPredicate();

    try {
        set = new OrderedSet(predicate);
        fileReader = new FileReader(filePath);
        Document doc = XmlReader.parseDOM(new InputSource(fileReader), false);
        Element flatFile = doc.getDocumentElement();

        // A root with no children yields an empty set rather than null.
        if (flatFile.hasChildNodes()) {
          field_nl = flatFile.getChildNodes();

          for (int i = 0; i < field_nl.getLength(); i++) {
            Node node = field_nl.item(i);
            String nodeName = node.getNodeName();
            ignoreField = false;
            fieldDescription = null;

            // Whitespace text nodes and children with other names fail this test and are skipped.
            if ((nodeName != null) && (nodeName.compareTo(FIELD_) == 0)) {
              node_nl = node.getChildNodes();

              for (int j = 0; j < node_nl.getLength(); j++) {
                Node subNode = node_nl.item(j);
                String value = subNode.getNodeName();

                if (value.compareTo(IGNORE_) == 0) {
                  ignoreField = true;
                }
                else if (value.compareTo(NAME_) == 0) {
                  // nodeName is reused as the column name: NAME's text replaces it, so a FIELD
                  // without NAME keeps the column name FIELD. With several text nodes the last one
                  // wins.
                  NodeList nl = subNode.getChildNodes();

                  for (int k = 0; k < nl.getLength(); k++) {
                    Node n = nl.item(k);

                    if (n.getNodeType() == Node.TEXT_NODE) {
                      nodeName = ((Text) n).getData();
                    }
                  }
                }
                else if (value.compareTo(DESCRIPTION_) == 0) {
                  NodeList nl = subNode.getChildNodes();

                  for (int k = 0; k < nl.getLength(); k++) {
                    Node n = nl.item(k);
                    if (n.getNodeType() == Node.TEXT_NODE) {
                      fieldDescription = ((Text) n).getData();
                    }
                  }
                }
                else if (value.compareTo(START_) == 0) {
                  NamedNodeMap attrMap = subNode.getAttributes();

                  for (int k = 0; k < attrMap.getLength(); k++) {
                    Attr attr = (Attr) attrMap.item(k);
                    if (attr.getNodeName().compareTo(VALUE_) == 0) {
                      String string_value = attr.getValue();
                      // Parsed with the default locale's NumberFormat and truncated by intValue,
                      // so "12" gives 12 and "12.7" gives 12; text that does not start with a
                      // number throws ParseException, which is wrapped below.
                      start = NumberFormat.getInstance().parse(string_value).intValue();
                    }
                  }
                }
                else if (value.compareTo(END_) == 0) {
                  NamedNodeMap attrMap = subNode.getAttributes();

                  for (int k = 0; k < attrMap.getLength(); k++) {
                    Attr attr = (Attr) attrMap.item(k);
                    if (attr.getNodeName().compareTo(VALUE_) == 0) {
                      String string_value = attr.getValue();
                      end = NumberFormat.getInstance().parse(string_value).intValue();
                    }
                  }
                }
                else if (value.compareTo(TYPE_) == 0) {
                  // TYPE is currently ignored
                }
              }

              // An info is added even for a FIELD with no children, using the current start and
              // end.
              FFColumnInfo info = new FFColumnInfo();
              info.setStartColumn(start);
              info.setEndColumn(end);
              info.setColumnName(nodeName);
              info.setDescription(fieldDescription);
              info.setIgnoreField(ignoreField);

              set.add(info);

            }
          }
        }
    } catch (Exception e) {
      // Every failure, from opening, parsing or a number, is wrapped with the cause kept for
      // getException.
      throw new XMLFlatFileDescriptionException("Failed to load flat file description", e);
    } finally {
		  // The reader is closed on every path; a failure to close is swallowed so it cannot hide
		  // the real result.
		  try {
				if (fileReader != null) {
				  fileReader.close();
				}
				} catch (Exception e) {
				// ignored intentionally
		}
  }

    return set;
  }

  /**
   * Save current description to disk.
   */
  public void saveDescriptionAsXML ( OrderedSet set, String filePath ) throws XMLFlatFileDescriptionException
  {
    try
    {
    Document doc = XmlCreator.makeDocument();
    Element flatFileNode = doc.createElement ( "FLATFILE" );
    doc.appendChild ( flatFileNode );

    FFColumnInfo info = null;
    Element fieldNode = null;
    Text value = null;
    Element ignoreNode = null;
    Element nameNode = null;
    Element descriptionNode = null;
    Element startNode = null;
    Element endNode = null;

    for (OrderedSetIterator i = set.begin(); i.hasMoreElements(); i.advance()) {
      info = (FFColumnInfo) i.get();

      fieldNode = doc.createElement ( "FIELD" );
      flatFileNode.appendChild ( fieldNode );

      // IGNORE is written only when set; loading treats its mere presence as true.
      if (info.isIgnoreField())
      {
        ignoreNode = doc.createElement ( "IGNORE" );
        fieldNode.appendChild (ignoreNode);
      }

      nameNode = doc.createElement ( "NAME" );
      fieldNode.appendChild ( nameNode );
      String columnName = info.getColumnName();

      // A null name is written as the text NO NAME, so a load after save returns that text instead
      // of null; descriptions behave the same with NO DESCRIPTION.
      if (columnName != null)
      {
        value = doc.createTextNode ( columnName );
      }
      else
      {
        value = doc.createTextNode("NO NAME");
      }
      
      nameNode.appendChild ( value );

      descriptionNode = doc.createElement ( "DESCRIPTION" );
      fieldNode.appendChild ( descriptionNode );
      String description = info.getDescription();

      if (description != null)
      {
        value = doc.createTextNode ( description );
      }
      else
      {
        value = doc.createTextNode("NO DESCRIPTION");
      }
      
      descriptionNode.appendChild (value);

      startNode = doc.createElement ( "START" );
      startNode.setAttribute ( VALUE_, String.valueOf ( info.getStartColumn() ) );
      fieldNode.appendChild (startNode);

      endNode = doc.createElement ( "END" );
      endNode.setAttribute ( VALUE_, String.valueOf ( info.getEndColumn() ) );
      fieldNode.appendChild (endNode);

      Element length = doc.createElement ( "LENGTH" );
      // LENGTH comes from getLength and is informational only; loadDescriptionAsXML ignores it.
      length.setAttribute ( VALUE_, String.valueOf ( info.getLength() ) );
      fieldNode.appendChild ( length );
    }

    FileWriter fileWriter = null;

    try
    {
      // FileWriter creates the file or replaces its contents.
      fileWriter = new FileWriter ( filePath );
      XmlWriter writer = new XmlWriter (new PrintWriter(fileWriter), true);

      writer.print(doc);
    }
    catch ( IOException e )
    {
      // Rethrown so the outer catch wraps it in XMLFlatFileDescriptionException like any other
      // failure.
      throw e;
    }
    finally
    {
      try
      {
        if (fileWriter != null)
        {
          fileWriter.close();
        }
      }
      catch (IOException e)
      {
        
      }
    }
    }
    catch (Exception e)
    {
      throw
      new XMLFlatFileDescriptionException("Failed to save flat file description", e);
    }
  }

  /**
   * Round trip check: reads testdata.xml from the working directory, prints the set and writes it
   * to testdatanew.xml.
   */
  public static void main(String[] args) {
	  try {
		  XMLFlatFileDescription description = new XMLFlatFileDescription();
      OrderedSet set = description.loadDescriptionAsXML("testdata.xml");

      System.out.println("Data is:");
      System.out.println(set.toString());
			description.saveDescriptionAsXML(set, "testdatanew.xml");
	  } catch (XMLFlatFileDescriptionException e) {
			// Prints the nested cause rather than the wrapper.
			e.getException().printStackTrace();
	  } catch (Exception e) {
			e.printStackTrace();
	  }
  }
}
