/*
 * Command-line check that parses the file named by the first argument with DTD validation through
 * XmlReader.parseDOM, whose error handler makes validity errors fail the parse. Success prints a
 * confirmation, and any failure prints its stack trace. The reader is closed in the finally block
 * either way.
 */
package net.cytemex.xml;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.InputSource;

public class Validate {
    
    public static void main(String[] args) {
        FileReader myReader = null;
        
        if (args.length > 0) {
            String xmlFileName = args[0];
        
            try {
                myReader = new FileReader (new File (xmlFileName));
                // no need to do anything with the result of this parse
                XmlReader.parseDOM(new InputSource(myReader), true);
                System.out.println ("Document appears to be well-formed and valid");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (myReader != null) {
                    try {
                        myReader.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        } else {
            System.err.println ("This program validates an XML file.");
            System.err.println ("Usage: java net.cytemex.xml.Validate <XML file name>");
        }
    }
}
