package net.cytemex.packagefinder;

import gnu.getopt.Getopt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Command-line utility class to find Java packages that correspond to the
 * flat file structure of Java source.
 *
 * It takes a special base directory to find all of the source files.
 *
 */
public class PackageFinder {

  // Class-scope variables
  private static final String _PROGRAM = "PackageFinder";
  /**
   * Getopt spec: each letter followed by a colon needs a value.
   */
  private static final String _ARGUMENTS = "o:f:d:i:";

  // Member variables
  private FindPackages _finder = null;
  private FormatEnum _format = null;
  private File _outputFile = null;
  private File _inputFile = null;
  private File _baseDirectory = null;
  private int _indent = 0;

 /**
  * Constructor
  *
  */
  public PackageFinder() {
    super();
    _finder = new FindPackages();
    // TEXT_FORMAT is always accepted, so this catch cannot run.
    try {
      // Default to text format
      _format = new FormatEnum(FormatEnum.TEXT_FORMAT);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

/**
 * Setter method for the output file to write to.
 * By default, the class writes to standard out (usually
 * the computer screen).
 *
 * @param output string that specifies an output file name
 *
 */
  public void setOutputFile(String output) {
    _outputFile = new File(output);
  }

/**
 * Getter method for the output file to write to.
 *
 * @return output string that specifies an output file name
 *
 */
  public String getOutputFile() {
      // Throws NullPointerException if no output file was set.
      return _outputFile.getAbsolutePath();
  }


 /**
  * Setter method for the input file to read from.
  * By default, the class do not read from an input file.
  *
  * @param input string that specifies an input file name
  *
  */
  public void setInputFile(String input) {
    _inputFile = new File(input);
  }

  /**
   * Getter method for the input file to read from.
   *
   * @return input string that specifies an input file name
   *
   */
  public String getInputFile() {
    return _inputFile.getAbsolutePath();
  }

/**
 * Setter method for the base directory for the source.
 * This directory _must_ exist, or else the class will fail.
 *
 * @param baseDir file system directory to the source
 *
 */
  public void setBaseDirectory(String baseDir) {
    _baseDirectory = new File(baseDir);
  }

 /**
  * Getter method for the base directory for the source.
  *
  * @return baseDir file system directory to the source
  *
  */
  public String getBaseDirectory() {
    return _baseDirectory.getAbsolutePath();
  }


  /**
   * Setter method for the output format.
   * By default, the package finder will output text.
   * The other supported value is ashkelon (XML).
   *
   * @param form a format, which will be used to write out the packages
   * @throws BadFormatException if the format is no recognized
   */
   public void setFormat(String form) throws BadFormatException {
     _format = new FormatEnum(form);
   }

 /**
  * Getter method for the format of the output.
  *
  * @return the format used to write out the packages
  *
  */
   public String getFormat() {
     // FormatEnum does not override toString, so this gives the default object text, not the
     // format name.
     return _format.toString();
   }

/**
 * Process the command line, setting up the result for this class
 *
 * @param  args array of command line arguments
 *
 * @throws BadFormatException        if the output format is not valid
 * @throws BadInputFileException     if the input file cannot be read
 * @throws BadDirectoryException     if the directory is bad
 * @throws NoDirectoryException      if no directory is given
 */
  public void processCommandLine(String[] args) throws BadFormatException, BadInputFileException, BadDirectoryException, NoDirectoryException {
    int c = 0;
    Getopt g = null;

    g = new Getopt(_PROGRAM, args, _ARGUMENTS);
    while ((c = g.getopt()) != -1) {
      switch (c) {
        case 'o':  // Output file
            setOutputFile(g.getOptarg());
            break;
        case 'f':  // Format
            setFormat(g.getOptarg());
            break;
        case 'i':  // Input file
            setInputFile(g.getOptarg());
            break;
        case 'd': // Base directory
            setBaseDirectory(g.getOptarg());
            break;
      }
    }
    if ((_inputFile != null) && !(_inputFile.canRead())) {
       throw new BadInputFileException(_inputFile.getName());
    }
    if (_baseDirectory == null) {
       throw new NoDirectoryException("You must include the -d <directory> switch");
    }
    // canRead does not check that the path is a directory; a plain file passes here and then fails
    // in FindPackages.
    if (!(_baseDirectory.canRead())) {
       throw new BadDirectoryException(_baseDirectory.getName());
    }
  }

  /**
   * Run the utility, using passed-in command line arguments
   *
   */
  public void process() {
    // Needs processCommandLine first; without it the base directory is null.
    _finder.setBaseDirectory(_baseDirectory);
    _finder.process();
  }

  /**
   * Write the packages out, as plain text or as XML using the ashkelon DTD
   *
   * @throws Exception if there is any problem at all
   */
  public void write() throws Exception {
    Iterator packages = _finder.getPackages().iterator();

    // equals compares against the String constant through FormatEnum.equals as written above.
    if (_format.equals(FormatEnum.TEXT_FORMAT)) {
       while (packages.hasNext()) {
         String pkg = packages.next().toString();
         System.out.println(pkg);
       }
    } else if (_format.equals(FormatEnum.ASHKELON_FORMAT)) {
       Reader reader = null;
       Document doc = null;
       Element root = null;
       DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
       // Do not resolve external entities from the input file
       factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
       factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       DocumentBuilder builder = factory.newDocumentBuilder();

       if (_format.equals(FormatEnum.ASHKELON_FORMAT)) {
         // If an input file was given, read it and use the children of its
         // root element as the basis of the output

         if (_inputFile != null) {
            try {
              reader = new FileReader(_inputFile.getPath());
              InputSource source = new InputSource(reader);

              // We don't really need to validate it here.
              factory.setValidating(false);
              doc = builder.parse(source);
                
              if (reader != null) {
                 try {
                   reader.close();
                 } catch (Exception ex) {
                    // ignore exception on close
                 }
              }
              if (doc != null) {
                 root = doc.getDocumentElement();
              }
            } catch (Exception e) {
              // A bad input file is reported but does not stop the run; the output then uses the
              // placeholder elements.
              System.err.println(_PROGRAM + ": Failed to read from input file " + _inputFile);
              e.printStackTrace();
            }
         }

         // Create new document and root element
         doc = builder.newDocument();
         Node rootNode = doc.createElement("api");
         doc.appendChild(rootNode);

         if (root != null) {
            // Copy the fields from the existing root.
            // Check each child -- if the child is a 'package' node,
            // then just ignore it.  Any children that aren't text
            // get added to the new root.
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                // Old package elements are dropped so the list is rebuilt from the scan, and text
                // nodes are dropped so the old whitespace is not copied.
                if ((children.item(i).getNodeName().compareTo("package") == 0) || (children.item(i).getNodeType() == Node.TEXT_NODE)) {
                    // ignore for now
                } else {
                   rootNode.appendChild(doc.importNode(children.item(i), true));
                } 
            }
         } else {
           // We need to at least _try_ to follow the ASHKELON DTD
           Node name = null;
           Node summary = null;
           Node download = null;
           Node release = null;
           Node description = null;
           Node publisher = null;
           Node version = null;

           name = doc.createElement("name");
           name.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(name);

           summary = doc.createElement("summarydescription");
           summary.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(summary);

           description = doc.createElement("description");
           description.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(description);

           publisher = doc.createElement("publisher");
           publisher.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(publisher);

           download = doc.createElement("download_url");
           download.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(download);

           release = doc.createElement("release_date");
           release.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(release);

           version = doc.createElement("version");
           version.appendChild(doc.createTextNode("Replace this string please"));
           rootNode.appendChild(version);
         }
         // Add a package element for each package found
         while (packages.hasNext()) {
           String pkg = packages.next().toString();
           Node pkgNode = doc.createElement("package");
           pkgNode.appendChild(doc.createTextNode(pkg));
           rootNode.appendChild(pkgNode);
         }
         _print(doc);
       }
    }
  }

/**
 * Run the PackageFinder utility
 *
 */
  public static void main(String[] args) {
    try {
       PackageFinder best = new PackageFinder();
       best.processCommandLine(args);
       best.process();
       best.write();
    } catch (Exception e) {
       System.err.println("PackageFinder: An error occurred");
       e.printStackTrace();
    }
  }

  /**
   * Print a document out as an XML document
   *
   * @param node the document (or any node, really) to print
   * @throws Exception if there is an error writing the document
   */
  private void _print(Node node) throws Exception {
    OutputStream out = null;

    if (_outputFile == null) {
       out = System.out;
    } else {
       // The file stream is never closed here; the output relies on the transformer's writes.
       out = new FileOutputStream(_outputFile);
    }

    Transformer transformer =
      TransformerFactory.newInstance().newTransformer();
    StreamResult result = new StreamResult(out);
    DOMSource source = new DOMSource(node);
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(source, result);
  }

/******************************** PRIVATE ************************************/

  private void _destroyNode(Node node) {
    Node parent = node.getParentNode();
    Node removed = null;

    removed = parent.removeChild(node);
    System.out.println("- removed " + removed);
  }
}
