/*
 * Converts a ProjectList to and from an XML tree of PROJECTS, PROJECT, SUBPROJECT and TASK
 * elements, with project additions writing and reading their own elements. read opens the file or,
 * if no file is set, the URL, parses it into a DOM and walks it top-down through
 * traverseProjects_, traverseProjectContents_ and traverseTasks_. write builds a fresh document
 * from the list and prints it to the file. The element and attribute names below are shared by
 * both directions.
 */
package net.cytemex.trackmytime.project.xml;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.ProjectListIO;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.xml.XMLUtilities;
import net.cytemex.xml.XmlCreator;
import net.cytemex.xml.XmlReader;
import net.cytemex.xml.XmlWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Title:        TrackMyTime<p>
 * Description:  This class allows a ProjectList to be read from and written to XML.
 */

public class ProjectListXml implements ProjectListIO {

	// XML Elements
	private static final String PROJECT_ = new String( "PROJECT" );
	/**
	 * These names are matched only while reading: MODDATE, DATE and TIME directly under a project
	 * are skipped, and TIME under a task carries its minutes.
	 */
	private static final String MODDATE_ = new String( "MODDATE" );
	private static final String DATE_ = new String( "DATE" );
	private static final String TIME_ = new String( "TIME" );
	private static final String SUBPROJECT_ = new String( "SUBPROJECT" );
	private static final String TASK_ = new String( "TASK" );

	// XML Attributes
	private static final String NAME_ = new String( "NAME" );
	
	/**
	 * The two possible sources: read prefers _file when both are set, and write uses only _file.
	 */
	private File _file = null;
	private URL _url = null;
	
	public ProjectListXml() {
	}
	
	public ProjectListXml( URL url )			{ _url = url; }
	public ProjectListXml( File file )			{ _file = file; }
	public void setFile( File file )			{ _file = file; }
	public File getFile()						{ return _file; }
	/**
	 * A malformed string throws before assignment, so _url keeps its previous value.
	 */
	public void setURL( String url )			throws MalformedURLException { _url = new URL( url ); }
	public URL getURL()							{ return _url; }

	/**
	 * Description: Gets the ProjectList from the XML stored in the file or at the URL.
	 * @return The ProjectList.
	 */
	public ProjectList read() throws Exception {
		// Stays empty when neither source is set or the root element has no children.
		ProjectList projectList = new ProjectList();
		Reader reader = null;

		try {
			if ( _file != null )
				reader = new FileReader( _file ); 
			else if ( _url != null )
				reader = new InputStreamReader( _url.openStream() );
			if ( reader != null ) {
				Document doc = XmlReader.parseDOM( new InputSource(reader), false );
				Element root = doc.getDocumentElement();
				if ( root.hasChildNodes() )
					traverseProjects_( projectList, root.getChildNodes() );
			}
		}
		catch (Exception e) {
			// Failures propagate unchanged; the finally block still closes the reader and ignores
			// any close error so it cannot replace the original exception.
			throw e;
		}
		finally {
			try {
				if ( reader != null ) reader.close(); 
			}
			catch (IOException ioe) {
			}
		}
		return projectList;
	}
	
	public void write( ProjectList projectList, String lastWrite ) throws Exception {
		// With no file set, this method writes nothing and does not fail.
		if ( _file != null ) {
			Document doc = XmlCreator.makeDocument();
			Element projectsElement = doc.createElement( "PROJECTS" );
			doc.appendChild( projectsElement );

			// Within each PROJECT element, addition elements are appended before SUBPROJECT
			// elements, so they appear first among its children.
			Enumeration projectEnum = projectList.elements();
			while( projectEnum.hasMoreElements() ) {
				Project obj = ((Project)projectEnum.nextElement());
				Element projectElement = doc.createElement( PROJECT_ );
				projectElement.setAttribute( NAME_, XMLUtilities.encode( obj.getName() ));
				projectsElement.appendChild( projectElement );

				// Traverse additions
				Enumeration additionEnum = obj.getAdditions();
				while ( additionEnum.hasMoreElements() )
				{
					IProjectAddition addition = (IProjectAddition) additionEnum.nextElement();
					// Each addition appends its own element under projectElement; on reading, any
					// unrecognised child element is offered back to the registered extensions.
					addition.write( doc, projectElement, obj );
				}
				
				// Traverse subprojects
				Enumeration subprojectEnum = obj.getSubprojects();
				while( subprojectEnum.hasMoreElements() ) {
					Subproject obj2 = ((Subproject)subprojectEnum.nextElement());
					Element subprojectElement = doc.createElement( SUBPROJECT_ );
					subprojectElement.setAttribute( NAME_, XMLUtilities.encode( obj2.getName() ));
					projectElement.appendChild( subprojectElement );

					// Traverse tasks
					Enumeration taskEnum = obj2.getTasks();
					while( taskEnum.hasMoreElements() ) {
						Task obj3 = ((Task)taskEnum.nextElement());
						Element taskElement = doc.createElement( TASK_ );
						taskElement.setAttribute( NAME_, XMLUtilities.encode( obj3.getName() ));
						subprojectElement.appendChild( taskElement );
					}
				}
			}

			FileWriter fw = null;
			try {
				// FileWriter truncates the file first, so the whole list is rewritten each time.
				fw = new FileWriter( _file );
				XmlWriter writer = new XmlWriter( new PrintWriter(fw), true );
				writer.print( doc );
			}
			catch ( IOException ioe ) {
				throw ioe;
			}
			finally {
				if ( fw != null ) fw.close(); 
			}
		}
	}
	
	private void traverseProjects_( ProjectList projectList, NodeList projects )
	{
		// Only PROJECT elements directly under the root are read; whitespace text nodes and other
		// elements are skipped. A missing NAME attribute yields an empty name.
		for ( int i = 0; i < projects.getLength(); i++ ) {
			Node node = projects.item( i );
			if ( node != null
			     && node.getNodeType() == Node.ELEMENT_NODE
			     && node.getNodeName().compareTo( PROJECT_ ) == 0 ) {
				String projectName = XMLUtilities.decode( ( (Element) node ).getAttribute( NAME_ ) );
				NodeList contents = node.getChildNodes();
				if ( contents != null ) {
					Project project = traverseProjectContents_( contents, projectName );
					if ( project != null )
						projectList.put( project );
				}
			}
		}
	}

	// This method reads in a Project from the given node of the XML document.
	private Project traverseProjectContents_( NodeList contents, String name ) {
		Project project = new Project();
		project.setName( name );
		// Children are dispatched by element name: SUBPROJECT builds a subproject, date and time
		// names are skipped, and anything else goes to the extensions.
		for (int i = 0; i < contents.getLength(); i++ )
		{
			Node node = contents.item(i);
			if ( node != null && node.getNodeType() == Node.ELEMENT_NODE )
			{
				if ( node.getNodeName().compareTo( SUBPROJECT_ ) == 0 )
				{	// Standard subproject
					Subproject subproject = new Subproject();
					subproject.setName( XMLUtilities.decode( ( (Element) node ).getAttribute( NAME_ ) ) );
					traverseTasks_( node.getChildNodes(), subproject );
					project.addSubproject( subproject );
				}
				else
				if ( node.getNodeName().compareTo( MODDATE_ ) == 0 || node.getNodeName().compareTo( DATE_ ) == 0 || node.getNodeName().compareTo( TIME_ ) == 0 ) {
					// Date and time nodes are ignored
				}
				else
				{
					// See if an extension can parse this node
					Object obj = Configuration.instance().get( "Project Extensions", "ProjectExtension" );

					// The configuration entry is expected to be a Collection of IProjectAddition
					// prototypes; each prototype's read returns a new addition or null, so one
					// node can produce several additions if several extensions accept it.
					if ( obj != null && obj instanceof Collection )
					{
						for ( Iterator it = ( (Collection) obj ).iterator(); it.hasNext(); )
						{
							IProjectAddition addition = (IProjectAddition) it.next();
							addition = addition.read(node);
							if ( addition != null )
								project.addAddition( addition );
						}
					}
				}
			}
		}
		return project;
	}

	private void traverseTasks_( NodeList tasks, Subproject subproject ) {
		boolean taskFound = false;
		// Only TASK elements are turned into tasks; other children of the subproject are ignored.
		for ( int i = 0; i < tasks.getLength(); i++ ) {
			Node node = tasks.item( i );
			if ( node != null
			     && node.getNodeType() == Node.ELEMENT_NODE
			     && node.getNodeName().compareTo( TASK_ ) == 0 ) {
				String name = XMLUtilities.decode( ( (Element) node ).getAttribute( NAME_ ) );
				Task task = new Task();
				task.setName( name );
				subproject.addTask( task );

				NodeList taskChildren = node.getChildNodes();
				for ( int j = 0; j < taskChildren.getLength(); j++ )
				{
					// Only the first TIME child is used; text nodes are named "#text", so they
					// never match here.
					if ( taskChildren.item( j ).getNodeName().compareTo( TIME_ ) == 0 )
					{
						NodeList time = taskChildren.item( j ).getChildNodes();
						for ( int k = 0; k < time.getLength(); k++ )
						{
							if ( time.item( k ).getNodeType() == Node.TEXT_NODE )
							{
								// The first text node under TIME is converted to minutes; the
								// inner break stops after it and the outer break stops the search
								// for further TIME elements.
								task.setTime( Conversions.stringToMinutes( ( (Text) time.item(k) ).getData() ) );
								break;
							}
						}
						break;
					}
				}
				taskFound = true;
			}
		}
		// For example, <SUBPROJECT NAME="X"/> with no TASK children ends up with a single task
		// named DEFAULT, so every subproject read from XML has at least one task.
		if ( taskFound == false )
		{
			// A subproject without tasks gets a default task
			String name = new String( "DEFAULT" );
			Task task = new Task();
			task.setName( name );
			subproject.addTask( task );
		}
	}
}
