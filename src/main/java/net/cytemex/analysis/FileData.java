/*
 * Command-line tool that builds an XML listing of the directory or jar file named by the first
 * argument and writes it, indented, to standard output. Listeners for plain files and for jar
 * entries are both registered before the listing is built. Any exception is printed.
 */
package net.cytemex.analysis;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cytemex.filexml.FileXML;

import org.w3c.dom.Document;

public class FileData {

	public static void main(String[] args)
	{
		Document doc = null;
		Transformer t = null;
		try {
			if (args.length < 1)
			{
				System.err.println("Too few arguments - one argument as base directory or a jar file please");
				System.exit(0);
			}
			FileXML fxml = new FileXML();
			
			// Add the file listener
			fxml.addFileListener(new MyFileListener());
			fxml.addJarFileListener(new MyJarFileListener());
			
			// Generate the Document
			File base = new File(args[0]);
			// Only a name that ends in lowercase .jar takes the jar path.
			if (base.getName().endsWith(".jar"))
			{
				doc = fxml.buildFileXMLForJar(base);
			}
			else
			{
				doc = fxml.buildFileXMLForDirectory(base);
			}

			// Create a transformer for XML out
			TransformerFactory tf = TransformerFactory.newInstance();
			// With no stylesheet, the transformer copies the DOM unchanged except for the added
			// indentation.
			t = tf.newTransformer();
			StreamResult result = new StreamResult(System.out);
			DOMSource source = new DOMSource(doc);
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			
			// Write the XML to the output stream
			t.transform(source, result);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
	
}
