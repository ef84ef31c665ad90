package net.cytemex.html.anchors2webpage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.htmlparser.Attribute;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.ParserUtils;

/**
 * HTML file and list of anchors.
 */
public class HTMLFileAnchors
  {
  /**
   * Collection of named anchors in this file.
   */
  private Vector _anchorList = null;
  /**
   * This file.
   */
  private File _file = null;
  
  /**
   * CTOR
   *
   * @param file HTML file.
   */
  public HTMLFileAnchors(File file)
  	{
  	_file = file;
    _anchorList = new Vector();
  	}
  
  /**
   * Sequester all anchor locations for a file.
   *
   * @throws FileNotFoundException If the named file could not be found.
   * @throws IOException If a problem reading or closing the file.
   */
  public void process() throws FileNotFoundException, IOException
  	{
  	{
    // Lines are joined with their line breaks, so a tag split across lines stays whole.
    BufferedReader br = new BufferedReader(new FileReader(_file));
    StringBuffer handle = new StringBuffer();
    { String line;
      for (line = br.readLine(); line != null; line = br.readLine())
  	  	{
        handle.append(line).append('\n');
  	  	}
  	} // end of block
  	String inText = handle.toString();
  	// The reader is closed only when reading succeeds. If readLine throws, the file stays open.
  	br.close();
    
    try
      {
      Parser parser = ParserUtils.createParserParsingAnInputString(inText);
      Lexer lexer = parser.getLexer();
      
      Node node;
      // The raw lexer is used, so every tag is visited flat, whatever its nesting.
      for (node = lexer.nextNode(); node != null; node = lexer.nextNode())
        {
        // An empty href marks a named target rather than a link. For example, <a name="intro">
        // adds "intro".
        if (node instanceof LinkTag && ((LinkTag)node).getLink().length() == 0)
          {
          Attribute name = ((LinkTag)node).getAttributeEx("name");
          if (name != null)
            _anchorList.add(name.getValue());
          }
      	}
      }
    catch (Throwable e)
      {
      e.printStackTrace();
      }
  	}
  	}
  
  /**
   * Get the list of anchors used
   *
   * @return Anchor list.
   */
  public Vector getAnchorList()
  	{
  	return _anchorList;
  	}
  
  /**
   * Retrieve the file.
   *
   * @return File.
   */
  public File getFile()
  	{
  	return _file;
  	}
  	
  /**
   * Get the name of this file.
   *
   * @return File name.
   */
  public String getName()
  	{
  	return _file.getName();
  	}
  
  /**
   * Retrieve URL for file.
   *
   * @return URL.
   */
  public String getURL()
  	{
  	// This returns the same bare file name as getName, not a full URL.
  	return _file.getName();
  	}
  }
