package net.cytemex.trackmytime.project.additions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.trackmytime.output.ISQLConstants;
import net.cytemex.trackmytime.project.IProjectAddition;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.xml.XMLUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ABNAMROProjectAddition implements IProjectAddition, ConfigurationConstants, ISQLConstants
{
	/** Strings for XML storage **/
	private static final String ABNAMROPROJECT_NAME_    = "ABNAMRO Project";
	/**
	 * Element name that ties write() to read(); renaming it makes previously saved files
	 * unreadable for this addition.
	 */
	private static final String ABNAMROPROJECT_         = "ABNAMROPROJECT";
	private static final String MANAGER_                = "MANAGER";
	private static final String TNUMBER_                = "TNUMBER";
	
	/** Strings for display **/
	private static final String _MANAGER_LABEL = "Manager: ";
	private static final String _PROJECT_NUMBER_LABEL = "Project Number: ";
	
	/** Dirty flag **/
	private boolean _dirty = false;
	
	/** ABNAMRO Text Fields **/
	private String _tNumber = null;
	private String _manager = null;
	
	/** GUI components **/
	private JTextField _tNumberText = null;
    private JTextField _managerText = null;
    
    private JPanel _panel = null;

	/**
	 * getAdditionName()
	 * Description: Returns the display name of this extension.
	 * @return The extension name.
	 **/
	public String getAdditionName()
	{
		return ABNAMROPROJECT_NAME_;
	}
	
	/**
	 * getAdditionPanel()
	 * Description: Returns a Swing panel containing the enumeration-specific UI
	 * @return The Swing panel.
	 **/
	public JPanel getAdditionPanel()
	{
		if (_panel == null)
		{
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			_panel = new JPanel (gbl);
			
			JLabel l = new JLabel (_PROJECT_NUMBER_LABEL);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbl.setConstraints (l, gbc);
			_panel.add(l);
			
			_tNumberText = new JTextField();
			_tNumberText.setColumns(10);
			// The action listener fires only on Enter, so text typed without pressing Enter is
			// stored only when close() copies both fields.
			_tNumberText.addActionListener(new ActionListener()
				{
					public void actionPerformed( ActionEvent e )
					{
						setTNumber(_tNumberText.getText());
						setDirty(true);
					}
				});
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.WEST;
			gbl.setConstraints (_tNumberText, gbc);			
			_panel.add( _tNumberText );
			
			l = new JLabel (_MANAGER_LABEL);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbl.setConstraints (l, gbc);
			_panel.add(l);
			
			_managerText = new JTextField();
			_managerText.setColumns(10);
			_managerText.addActionListener(new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					setManager(_managerText.getText());
					setDirty(true);
				}
			});
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.WEST;
			gbl.setConstraints (_managerText, gbc);			
			_panel.add( _managerText );			
			_panel.validate();
		}

		// The panel is built once, but the fields are refreshed from the stored values on every
		// call, so reopening the dialog shows the current values rather than the last typed text.
		// Null values leave the field text as it was.
		if (getTNumber() != null)
			_tNumberText.setText(getTNumber());
		if (getManager() != null)
			_managerText.setText(getManager());
		return _panel;
	}
	
	/**
	 * close()
	 * Description: Informs the extension that the dialog containing the panel has been
	 * accepted by the user.
	 **/
	public void close()
	{
		// This needs getAdditionPanel() to have run first; before that the text fields are null
		// and this throws. Both setters mark the addition dirty even when the text did not change.
		setTNumber(_tNumberText.getText());
		setManager(_managerText.getText());
	}
	
	/**
	 * read(Node node)
	 * Description: Requests that the extension read the save information for this enumeration.
	 * @param node The XML node.
	 * @return A new addition holding the stored settings, or null if the node is not an ABNAMRO project node.
	 **/
	public IProjectAddition read(Node node)
	{
		ABNAMROProjectAddition abnamropro = null;
		// Returns null for any other node, so the caller can offer the same node to every
		// registered addition and keep only the one that claims it.
		if ( node != null
			 && node.getNodeType() == Node.ELEMENT_NODE
			 && node.getNodeName().compareTo(ABNAMROPROJECT_) == 0 ) {
			// The result is a new instance, not this one; the receiver only acts as a parser, and
			// its own fields are untouched.
			abnamropro = new ABNAMROProjectAddition();
			// A missing attribute comes back from getAttribute as an empty string, so a stored
			// manager or number is never null after reading.
			abnamropro.setManager( XMLUtilities.decode( ( (Element) node ).getAttribute(MANAGER_)));
			abnamropro.setTNumber( XMLUtilities.decode( ( (Element) node ).getAttribute(TNUMBER_)));
		}
		return abnamropro;
	}
	
	/**
	 * write(Document doc, Element parent, Project baseProject)
	 * Description: Requests that the extension write the required XML data into the supplied XML tree.
	 * @param doc The document.
	 * @param parent The parent node to which this enumeration element will be added.
	 * @param baseProject The base project, to which the resulting enumeration should be added.
	 **/
    public void write(Document doc, Element parent, Project baseProject)
	{
    	Element abnamroElement = doc.createElement(ABNAMROPROJECT_);
		// Attribute names must match those read in read(), or saved values are lost on the next
		// load.
		abnamroElement.setAttribute(MANAGER_, XMLUtilities.encode(getManager()));
		abnamroElement.setAttribute(TNUMBER_, XMLUtilities.encode(getTNumber()));
		parent.appendChild(abnamroElement);
		setDirty(false);
	}
	
	public void write(StringBuffer buff, Project baseProject)
	{
		buff.append("[");
		// A null value is appended as the text "null".
		buff.append( getTNumber() );
		buff.append( " " );
		buff.append( getManager() );
		buff.append("]");
		setDirty(false);
	}

	public String insertSQLRecord(Project baseProject, String date)
	{
		// Every value goes through quote() so an embedded apostrophe cannot end the SQL literal
		// early. The user name is taken from the JVM system property, not from the project.
		String command = "INSERT INTO tmt_abnamro(tmt_name, tmt_project, tmt_manager, tmt_tnumber, tmt_date) VALUES ('"+quote(System.getProperty("user.name"))+"','"+quote(baseProject.getName())+"','"+quote(getManager())+"','"+quote(getTNumber())+"','"+quote(date)+"');";
		setDirty(false);
		return command;
	}
	
	public String selectSQLRecord(Project baseProject, String date)
	{
		// The date parameter matches the tmt_date column written by insertSQLRecord.
		String command = new String("SELECT tmt_project, tmt_manager, tmt_tnumber FROM tmt_abnamro WHERE tmt_name = '"+quote(System.getProperty("user.name"))+"' AND tmt_date = '"+quote(date)+"';");
		setDirty(false);
		return command;
	}
	
	/** Doubles single quotes so a value can be embedded in an SQL string literal **/
	private static String quote( Object value )
	{
		// Null becomes the text "null" through String.valueOf. Example: O'Brien becomes O''Brien.
		return String.valueOf( value ).replace( "'", "''" );
	}
	
	/** Access functions **/
	public String getManager( )
	{
		return _manager;
	}
	
	public void setManager( String manager )
	{
		_manager = manager;
		setDirty( true );
	}

	public void setTNumber( String tNumber )
	{
		_tNumber = tNumber;
		setDirty( true );
	}
	
	public String getTNumber( )
	{
		return _tNumber;
	}
	
	public boolean isDirty()
	{
		return _dirty;
	}
	
	public void setDirty( boolean dirty )
	{
		_dirty = dirty;
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append( _MANAGER_LABEL );
		buffer.append( getManager() );
		buffer.append( " " );
		buffer.append( _PROJECT_NUMBER_LABEL );
		buffer.append( getTNumber() );
		
		return buffer.toString();
	}
}
