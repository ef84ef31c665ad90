/*
 * Ant task with two modes chosen by boolean attributes. Generate writes an XML listing of a
 * directory or jar file, and analysis compares two listings through FileXMLDiff. Ant sets the
 * fields through the setters before it calls execute. Generate is checked first, so when both
 * flags are true only generation runs, and when neither is true the task fails.
 */
package net.cytemex.analysis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.cytemex.filexml.FileXML;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.Document;

public class FileXMLAntTask extends Task {
	
	// Fields for XML generation
	private boolean _generate = false;
	private boolean _analysis = false;
	
	/**
	 * Inputs for generate mode: a directory wins over a jar file when both are set, and no output
	 * file means standard output.
	 */
	private String _directory = null;
	private String _jarFile = null;
	private String _outputFile = null;

	// Fields for XML analysis
	private boolean _checksum = false;
	/**
	 * Analysis flags: checksum adds the sum comparison, modified date adds the mod comparison, and
	 * xml replaces the default text report with XMLPrinter.
	 */
	private boolean _modifiedDate = false;
	private boolean _xml = false;
	
	/**
	 * Paths of the two listings that analysis mode compares.
	 */
	private String _file1 = null;
	private String _file2 = null;
	
	public void execute()
	throws BuildException
	{
		try {
			Document d = null;
			
			FileXML fxml = new FileXML();
			if (isGenerate() == true)
			{
				// Only the listener for the chosen source is registered.
				if (_directory != null)
				{
					fxml.addFileListener(new MyFileListener());
					d = fxml.buildFileXMLForDirectory(new File(getDirectory()));
				}
				else if (_jarFile != null)
				{
					fxml.addJarFileListener(new MyJarFileListener());
					d = fxml.buildFileXMLForJar(new File(getJarFile()));
				}
				else
				{
					throw(new BuildException("Generate requires directory or jarfile"));
				}
					
				// Create a transformer for XML out
				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer t = tf.newTransformer();
				PrintStream ps = null;
				if (_outputFile == null)
				{
					ps = System.out;
				}
				else
				{
					ps = new PrintStream(new FileOutputStream(_outputFile));
				}
				StreamResult result = new StreamResult(ps);
				DOMSource source = new DOMSource(d);
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				
				// Write the XML to the output stream
				t.transform(source, result);
			}
			else if (isAnalysis() == true) {
				
				FileXMLDiff fxmldiff = new FileXMLDiff();
				if (isChecksum() == true)
				{
					fxmldiff.addAttribute("sum");
				}
				if (isModifiedDate() == true)
				{
					fxmldiff.addAttribute("mod");
				}
				// Adding any printer stops FileXMLDiff from adding its default text printer.
				if (isXML() == true)
				{
					fxmldiff.addPrinter(new XMLPrinter());
				}
				fxmldiff.setFilesToProcess(getFile1(), getFile2());
				fxmldiff.process();
			}
			else {
				throw (new BuildException("Must set generate or analysis to true"));
			}
		}
		catch (Exception e)
		{
			// Every failure, including the BuildExceptions thrown above, is printed and then
			// rethrown wrapped in a new BuildException.
			e.printStackTrace();
			throw (new BuildException(e));
		}
	}
	
	// Field setters and getters
	public void setGenerate(boolean b)
	{
		_generate = b;
	}
	
	public boolean isGenerate()
	{
		return _generate;
	}
	
	public void setAnalysis(boolean b)
	{
		_analysis = b;
	}
	
	public boolean isAnalysis()
	{
		return _analysis;
	}

	public void setDirectory(String d)
	{
		_directory = d;
	}
	
	public String getDirectory()
	{
		return _directory;
	}
	
	public void setJarFile(String f)
	{
		_jarFile = f;
	}
	
	public String getJarFile()
	{
		return _jarFile;
	}

	public void setOutputFile(String f)
	{
		_outputFile = f;
	}
	
	public String getOutputFile()
	{
		return _outputFile;
	}

	public void setChecksum(boolean b)
	{
		_checksum = b;
	}
	
	public boolean isChecksum()
	{
		return _checksum;
	}

	public void setModifiedDate(boolean b)
	{
		_modifiedDate = b;
	}
	
	public boolean isModifiedDate()
	{
		return _modifiedDate;
	}

	/**
	 * Ant matches attribute names to setters without regard to case, so this setter serves an xml
	 * attribute and setJarFile serves a jarfile attribute.
	 */
	public void setXML(boolean b)
	{
		_xml = b;
	}
	
	public boolean isXML()
	{
		return _xml;
	}
	
	public String getFile1()
	{
		return _file1;
	}
	
	public String getFile2()
	{
		return _file2;
	}
	
	public void setFile1(String f)
	{
		_file1 = f;
	}
	
	public void setFile2(String f)
	{
		_file2 = f;
	}
}
