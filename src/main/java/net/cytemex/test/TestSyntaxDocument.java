package net.cytemex.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFrame;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;
import org.syntax.jedit.tokenmarker.XMLTokenMarker;

/**
 * Shows a file in a syntax-highlighting text area.
 *
 */
public class TestSyntaxDocument {

    public TestSyntaxDocument(File file) {
        try {
            JFrame frame = new JFrame();
            JEditTextArea _jedit = new JEditTextArea();
            
            BufferedReader reader = 
                new BufferedReader(new FileReader(file));
			StringBuffer fileText = new StringBuffer();
			for (;;) {
			    // Read the file line by line
			    String buffer = reader.readLine();
			    if (buffer == null) {
			        break;
			    }
			    // readLine strips line terminators, so each line gets its own back.
			    fileText.append(buffer).append('\n');
			}
			reader.close();
			
            SyntaxDocument syntaxDoc = new SyntaxDocument();
            // FIXME get the token marker based on the file
            // suffix
            syntaxDoc.setTokenMarker(new XMLTokenMarker());
            // The text is inserted after the token marker is set, so the whole file is marked.
            syntaxDoc.insertString(0, fileText.toString(), null);
            
            _jedit.setDocument(syntaxDoc);
            
            frame.getContentPane().add(_jedit);
            frame.pack();
            frame.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or UI failure ends the JVM with status 1.
            System.exit(1);
        }

    }

    
    public static void main(String[] args) {
        File f = new File("C:/Data/TrackMyTime/projectList.xml");
        new TestSyntaxDocument(f);
    }
}
