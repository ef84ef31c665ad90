/*
 * Builds and drives the preferences panel for the "Time Off" topic: a file path field, a year
 * drop-down, project and activity names, and a two-column table of tasks with whole hours.
 * provideInterface reads the configured file path and calls _fill, which loads the selected year's
 * TimeOffItem into the fields and table and turns stored minutes into hours. Every edit sets a
 * shared dirty flag. complete writes the shown year's rows back through TimeOff as minutes and
 * clears the flag only after writeTable returns. The year drop-down, the file field and the inner
 * listener classes all call back into _fill, complete and the dirty flag, so the constructor must
 * run before provideInterface, while _shownFile and _shownYear record what the table currently
 * holds.
 */
package net.cytemex.trackmytime.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.DoneListener;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.trackmytime.reports.timeoff.TimeOff;
import net.cytemex.trackmytime.reports.timeoff.TimeOffItem;

/**
 * This class listens for events on the Time Off custom topic and provides an
 * interface for selecting the time off configuration file.
 * 
 */
public class TimeOffCustomTopicListener implements CustomTopicListener, ConfigurationConstants, DoneListener
{
	// Displayed headers
	private static final String _COLUMN_2_LABEL = "Hours";			
	
	/**
	 * Set by every edit listener and by Add and Remove; complete writes only while it is true and
	 * resets it after a successful write.
	 */
	private boolean		 _dirty 		  = false;
	/**
	 * Saved by provideInterface so the year listener can call provideInterface again with the same
	 * topic and frame.
	 */
	private String   	 _topic   	      = null;
	/**
	 * Parent for the confirm and error dialogs; null until provideInterface has run.
	 */
	private JFrame		 _frame			  = null;
	// UI components
	private JPanel		 _selector 		  = null;
	/**
	 * Holds years as strings, because _fill() uses the selected item's string form as the key into
	 * the time off table.
	 */
	private JComboBox	 _yearCB   		  = null;
	/**
	 * The two name fields edit the TimeOffItem of the shown year; complete copies their text into
	 * it.
	 */
	private JTextField   _projectNameText = null;
	private JTextField   _activityNameText = null;
	/**
	 * Its text is saved to the configuration by complete, and typing the path of an existing file
	 * reloads the table from that file.
	 */
	private JTextField   _timeOffFile      = null;
	private JTextField   _activityToAddText= null;
	/**
	 * Add and Remove start disabled; _MyListeners enables Add only while the task field has text
	 * and Remove only while a table row is selected.
	 */
	private JButton 	 _add			  = null;
	private JButton 	 _remove		  = null;
	private JTable       _activitiesTable  = null;
	private JScrollPaneForJTable _pane     = null;
	// The time off file whose rows the table shows
	private String       _shownFile        = null;
	// The year whose rows the table shows
	private String       _shownYear        = null;

	/**
	 * Lays out the whole panel and wires every listener; it reads no configuration, so the table
	 * stays empty until provideInterface calls _fill.
	 */
	public TimeOffCustomTopicListener()
	{
		super();
		
		GridBagLayout layout             = new GridBagLayout();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// each block resets the fields it needs and any field left unset, such as gridwidth,
		// carries over from the block before.
		GridBagConstraints constraints = new GridBagConstraints();
		
		_selector = new JPanel( layout );
		
		// Create provide/edit description
		JLabel description = new JLabel( "Time off description file: " );
		int row = 0;
		// Row 0 holds the label; gridx equals row only because both are 0 here.
		constraints.gridx      = row;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( description, constraints );
		_selector.add( description );
		
		TextWithFileBrowser fileBrowser = new TextWithFileBrowser();
		_timeOffFile = fileBrowser.getTextArea();
		_timeOffFile.getDocument().addDocumentListener( new MyFileDocumentListener_() );
		row++;
		// Row 1: gridx is row-1, that is column 0, and the browser spans two columns.
		constraints.gridx      = row-1;
		constraints.gridy      = row;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.gridwidth  = 2;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( fileBrowser, constraints );
		_selector.add( fileBrowser );
		
		JSeparator separator = new JSeparator();
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.gridwidth  = 2;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( separator, constraints );
		_selector.add( separator );

		// The year and name panels reuse the outer panel's GridBagLayout, which keeps constraints
		// per component, so the nested coordinates restart at 0,0.
		JPanel yearPanel = new JPanel( layout );
		
		JLabel yearLabel = new JLabel( "Year: " );
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( yearLabel, constraints );
		yearPanel.add( yearLabel );
		
		_yearCB = new JComboBox<>( new DefaultComboBoxModel() );
		_yearCB.addItemListener( new ItemListener()
			{

				@Override
				public void itemStateChanged( ItemEvent event )
				{
					// Only the SELECTED half of a selection change is handled, so the prompt and
					// reload run once per change, not again for the DESELECTED event.
					if( event.getStateChange() == 
						ItemEvent.SELECTED )
					{
		                // Unsaved edits are offered for saving before the view is reloaded.
		                if( _isDirty() == true )
		                {
		                    // Answering No leaves the edits unsaved, and the reload below replaces
		                    // the table rows and fields with those stored for the new year.
		                    if( JOptionPane.showConfirmDialog(
		                        _frame, "Save time off changes?",
		                        "Would you like to save these changes to the " +
		                            "time off information?",
		                                JOptionPane.YES_NO_OPTION ) ==
		                                JOptionPane.YES_OPTION )
		                    {
		                        // complete() saves under the year the table shows, the one the
		                        // changes were typed for.
		                        complete();
		                    }
		                }
		                
		                // reload the interface for the newly selected year
		                if( _shownYear != null )
		                {
		                    // _shownYear is null until the first _fill, so selections made while
		                    // the constructor fills the drop-down never get here; provideInterface
		                    // re-reads the configured path and refills for the new year, which
		                    // also moves _shownYear to it.
		                    provideInterface( _topic, _frame );
		                }						
					}
				}
			});
		Vector cellNames = new Vector<>();
		java.util.Enumeration e = new TimeOff().getTable().keys();
		while( e.hasMoreElements() )
		{
			cellNames.add( e.nextElement().toString() );
		}
		// Offer the years from five before to two after the current year
		int     year     = Calendar.getInstance().get( Calendar.YEAR );
		// With current year Y the model gets the strings Y-5 through Y+2, eight entries, and the
		// loop below selects Y at index 5.
		int startingYear = year - 5;
		int  endingYear  = year + 2;
		DefaultComboBoxModel model = 
		    (DefaultComboBoxModel)_yearCB.getModel();
		for( int i = startingYear; i <= endingYear; i++ )
		{
			model.addElement( Integer.toString( i ) );
		}
		// Select the current year
		String currentYear = Integer.toString( year );
		for( int i = 0; i < model.getSize(); i++ )
		{
			Object element = model.getElementAt( i );
			if( currentYear.compareTo( element.toString() ) == 0 )
			{
				// This selection fires the item listener, which does nothing yet because
				// _shownYear is still null.
				_yearCB.setSelectedIndex( i );
				break;
			}
		}
		constraints.gridx      = 1;
		constraints.gridy      = 0;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( _yearCB, constraints );
		yearPanel.add( _yearCB );
		
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( yearPanel, constraints );
		_selector.add( yearPanel );
		
		JPanel namePanel = new JPanel( layout );
		
		JLabel projectNameLabel = new JLabel( "Project Name: " );
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( projectNameLabel, constraints );
		namePanel.add( projectNameLabel );
		
		// Typing in either name field marks the panel dirty; setText from _fill fires the same
		// document events when it changes the text.
		_projectNameText = new JTextField();
		_projectNameText.getDocument().addDocumentListener(
			new MyProjectNameDocumentListener_() );
		constraints.gridx      = 1;
		constraints.gridy      = 0;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( _projectNameText, constraints );
		namePanel.add( _projectNameText );
		
		JLabel activityNameLabel = new JLabel( "  Activity Name: " );
		constraints.gridx      = 2;
		constraints.gridy      = 0;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( activityNameLabel, constraints );
		namePanel.add( activityNameLabel );
		
		_activityNameText = new JTextField();
		_activityNameText.getDocument().addDocumentListener(
			new MyActivityNameDocumentListener_() );
		constraints.gridx      = 3;
		constraints.gridy      = 0;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( _activityNameText, constraints );
		namePanel.add( _activityNameText );
		
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill	   = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( namePanel, constraints );
		_selector.add( namePanel );

		JLabel activityToAddLabel = new JLabel( "Time off task to add: " );
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.gridwidth  = 1;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( activityToAddLabel, constraints );
		_selector.add( activityToAddLabel );
		
		_activityToAddText = new JTextField();
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.ipadx      = 5;
		constraints.anchor     = GridBagConstraints.WEST;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		layout.setConstraints( _activityToAddText, constraints );
		_selector.add( _activityToAddText );
		
		_add = new JButton( "Add" );
		_add.setEnabled( false );
		_add.addActionListener( new ActionListener()
			{
	            @Override
				public void actionPerformed( ActionEvent event )
	            {
	        		// Each Add appends a row with the typed name and "0" hours; duplicate names
	        		// are allowed in the table, but on save a later row with the same name
	        		// replaces the earlier one's hours.
	        		String             activityName = _activityToAddText.getText();
	        		DefaultTableModel activitiesModel = (DefaultTableModel)_activitiesTable.getModel();
					
					Vector rowData = new Vector<>();
					rowData.addElement( activityName );
					rowData.addElement( "0" );
					activitiesModel.addRow( rowData );
					
					// Clearing the field fires _MyListeners, which disables Add again.
					_activityToAddText.setText( "" );
					
					// Mark the table dirty
					_setDirty( true );	
	            }				
			});
		constraints.gridx      = 1;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.anchor     = GridBagConstraints.NORTHWEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( _add, constraints );
		_selector.add( _add );
		
		JLabel activityTitle = new JLabel( "Time off tasks in list" );
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.anchor     = GridBagConstraints.NORTHWEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( activityTitle, constraints );
		_selector.add( activityTitle );
		
		// Column 0 holds task names and column 1 whole hours as strings; _fill and complete read
		// and write the cells in that order.
		DefaultTableModel  tableModel   = new DefaultTableModel();
		tableModel.setColumnCount( 2 );
		Vector            columnNames = new Vector<>( 2 );
		columnNames.addElement( 
        "Task" );
		columnNames.addElement( 
        _COLUMN_2_LABEL );
		tableModel.setColumnIdentifiers( columnNames );
		_activitiesTable = new JTable( tableModel );
		// Single-row selection matches Remove, which deletes only the row from getSelectedRow.
		_activitiesTable.setColumnSelectionAllowed( false );
		_activitiesTable.setRowSelectionAllowed( true );
		_activitiesTable.setShowGrid( true );
		_activitiesTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		
		// getColumn looks the column up by its header identifier, so it must match the label set
		// above.
		TableColumn column = _activitiesTable.getColumn( _COLUMN_2_LABEL );
		if( column != null )
		{
			Font                 font = _activitiesTable.getFont();
			FontRenderContext     frc = 
			    new FontRenderContext( font.getTransform(), false, false );
			Rectangle2D         rect2D = 
			    font.getStringBounds( "00000", frc );
			// The Hours column is pinned to the rendered width of five zeros: preferred, minimum
			// and maximum are all set to it, so the user cannot resize it.
			int preferredColumnWidth = (int)rect2D.getWidth();
			column.setPreferredWidth( preferredColumnWidth );
			column.setMinWidth( preferredColumnWidth );
			column.setMaxWidth( preferredColumnWidth );
			column.setWidth( preferredColumnWidth );			
			column.sizeWidthToFit();
			column.setCellRenderer( new _MyRenderer() );
		}
		
		_pane = new JScrollPaneForJTable( _activitiesTable );
		row++;
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.weightx    = 1.00;
		constraints.weighty    = 1.00;
		constraints.anchor     = GridBagConstraints.NORTHWEST;
		constraints.fill       = GridBagConstraints.BOTH;
		layout.setConstraints( _pane, constraints );
		_selector.add( _pane );
		
		_remove = new JButton( "Remove" );
		_remove.setEnabled( false );
		_remove.addActionListener( new ActionListener()
			{
	            @Override
				public void actionPerformed( ActionEvent event )
	            {
	    			TableModel activitiesModel = 
	    				_activitiesTable.getModel();
	    			// Remove is enabled only while a row is selected, so selectedRow is a valid
	    			// row here.
	    			int selectedRow =
	    				_activitiesTable.getSelectedRow();
					((DefaultTableModel)activitiesModel).removeRow( selectedRow );
					
					// Mark the table dirty
					_setDirty( true );	                
	            }				
			});
		constraints.gridx      = 1;
		constraints.gridy      = row;
		constraints.weightx    = 0.00;
		constraints.weighty    = 0.00;
		constraints.ipadx      = 0;
		constraints.anchor     = GridBagConstraints.NORTHWEST;
		constraints.fill       = GridBagConstraints.NONE;
		layout.setConstraints( _remove, constraints );
		_selector.add( _remove );
		
		// One object listens to row selection, task text and table changes, so Add and Remove are
		// re-evaluated after every one of them.
		_MyListeners listeners = 
			new _MyListeners( _activityToAddText, _activitiesTable,
			    _remove, _add );
		_activitiesTable.getSelectionModel().
                    addListSelectionListener( listeners );
		_activityToAddText.getDocument().
			addDocumentListener( listeners );
		tableModel.addTableModelListener( listeners );
	}

	@Override
	public boolean handlesTopic(String topicName)
	{
		// Only the exact, case-sensitive name "Time Off" is handled.
		boolean handlesTopic = false;
		if( topicName.compareTo( "Time Off" ) == 0 )
		{
			handlesTopic = true;
		}
		
		return handlesTopic;
	}

	@Override
	public JPanel provideInterface(String topic, JFrame frame)
	{
		_frame = frame;
		_topic = topic;
		
		// Same section and key that complete writes.
		String desc = (String)Configuration.instance().
			get( "Time Off", "TIME_OFF_FILE" );
		// A null path leaves the field's text as it was; _fill still runs with that null.
		if( desc != null )
		{
			_timeOffFile.setText( desc );
		}
		// Setting the field may already have refilled through _showFile; this call reloads for the
		// current year selection in any case.
		_fill( desc );

		_pane.setPreferredSizeFromJTable( 8 );
		
		return _selector;
	}

	/**
	 * Clears the table and fills it with the selected year's tasks from the time off file named.
	 */
	private void _fill( String file )
	{
		// Recorded first so _showFile can tell a newly typed path from the one already shown.
		_shownFile = file;
		TableModel activitiesModel = _activitiesTable.getModel();
		try
		{
			// The count is taken once and row 0 is removed that many times, because each removal
			// shifts the rest up; three rows take three removals of row 0.
			int rowCount = activitiesModel.getRowCount();
			for( int i = 0; i < rowCount; i++ )
			{
				((DefaultTableModel)activitiesModel).removeRow( 0 );
			}	
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			e.printStackTrace();
		}
		_activityToAddText.setText( "" );		
		
        // Each call builds a new TimeOff from the named file, so the table shows that file's
        // current contents.
        Hashtable table = (new TimeOff( file )).getTable();
        
        // The table is keyed by the year string; _shownYear records which year the rows belong to,
        // for complete.
        String itemName = _yearCB.getSelectedItem().toString();
        _shownYear = itemName;
        TimeOffItem item = (TimeOffItem)table.get( itemName );
        if( item != null )
        {
        	_projectNameText.setText( item.getProjectName() );    
        	_activityNameText.setText( item.getActivityName() );
        	Enumeration keys = item.getTable().keys();
        	while( keys.hasMoreElements() )
        	{
        		Vector rowData = new Vector( 2 );
        		
        		String activityName = keys.nextElement().toString();
        		// complete stores hours times 60, so values come back as minutes; integer division
        		// drops the remainder, and 150 minutes shows as 2 hours.
        		int totalHours = (int)
        			( Integer.parseInt(
        		      item.getTable().get( activityName ).toString() ) / 60 );
        		rowData.add( activityName );
        		rowData.add( Integer.toString( totalHours ) );
        		
        		((DefaultTableModel)activitiesModel).addRow( rowData );
        	}
        }
        else
        {
            // With no entry for the year the table stays empty and the name fields keep whatever
            // text they had.
            System.err.println( "Failed to find " + itemName );
        }
	}

	/**
	 * Writes only when dirty; any exception, including a non-numeric hours cell, is printed and
	 * reported to the user, and leaves the dirty flag set.
	 */
	@Override
	public void complete()
	{
		try
        {
			if( _isDirty() == true )
			{
				// The path is saved to the configuration on every dirty complete, whether or not
				// the year section below writes anything.
				String desc = _timeOffFile.getText();
				if( desc != null )
				{
				    Configuration.instance().set( "Time Off", "TIME_OFF_FILE",
				        desc, "File with total available time for each activity" );
				}
				
				// Built with no file argument, unlike in _fill; writeTable below saves this
				// object.
				TimeOff timeOff = new TimeOff();
				TableModel activitiesModel = _activitiesTable.getModel();
				// The year whose rows the table shows, which may differ from the selection while
				// the year is being changed.
				String dropDownString = _shownYear;
				// Null only before the first _fill; then only the configuration and writeTable
				// run.
				if( dropDownString != null )
				{
	                TimeOffItem item = (TimeOffItem)timeOff.getTable().get(
	                    dropDownString );
	                // A year with no entry in the time off file gets one when rows were added for it.
	                if( item == null && activitiesModel.getRowCount() > 0 )
	                {
	                    item = new TimeOffItem( _projectNameText.getText(), _activityNameText.getText() );
	                    timeOff.getTable().put( dropDownString, item );
	                }
	                // A year that already has an entry but now has zero rows keeps its entry with
	                // an empty task table.
	                if( item != null )
	                {
		                item.setProjectName( _projectNameText.getText() );
		                item.setActivityName( _activityNameText.getText() );
	                	Hashtable table = item.getTable();
	                	Enumeration keys = table.keys();
	                	while( keys.hasMoreElements() )
	                	{
	                		// Emptying the item's table first means tasks removed in the panel are
	                		// dropped rather than kept from the old data.
	                		table.remove( keys.nextElement() );
	                	}
	                	
	                	// Traverse the table's rows and add them
	                	int rowCount = activitiesModel.getRowCount();
	                	for( int i = 0; i < rowCount; i++ )
	                	{
	                		Object activityNameObject = activitiesModel.getValueAt( i, 0 );
	                		String activityName = activityNameObject.toString();
	                		
	                		Object timeOffObject = activitiesModel.getValueAt( i, 1 );
	                		String timeOffString = timeOffObject.toString();
	                		// Hours become minutes, so "8" gives 480; a non-numeric cell throws
	                		// NumberFormatException, caught below, and writeTable is skipped.
	                		Long timeOffTime = new Long( Integer.parseInt( timeOffString ) * 60 );
	                		
	                		table.put( activityName, timeOffTime );
	                	}
	                }
				}
				timeOff.writeTable();
				
				// Reached only after writeTable returns without an exception.
				_setDirty( false );
			}
        }
        catch( Exception e )
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog( _frame,
                "The time off information could not be saved.",
                "Save time off changes", JOptionPane.ERROR_MESSAGE );
        }
	}

	/*==========================================================
	 * Internal utility methods
	 *==========================================================*/
	private void _setDirty( boolean dirty )
	{
		_dirty = dirty;
	}
	
	private boolean _isDirty()
	{
		return _dirty;
	}
	
	/*==========================================================
	 * Internal classes
	 *==========================================================*/
	private class _MyListeners implements ListSelectionListener,
                                          DocumentListener, TableModelListener
	{
		private JTextField _field = null;
		private JTable     _table = null;
		
		/**
		 * The button arguments go to the enclosing class's _remove and _add, since this class
		 * declares no fields of those names; they are the same buttons the constructor made.
		 */
		public _MyListeners( JTextField field, JTable table, JButton remove,
						     JButton add )
		{
			_field  = field;
			_table  = table;
			
			_remove = remove;
			_add    = add;
		}

		@Override
		public void changedUpdate( DocumentEvent event )
		{
			_textChanged();
		}

		@Override
		public void insertUpdate( DocumentEvent event )
		{
			_textChanged();
		}

		@Override
		public void removeUpdate( DocumentEvent event )
		{
			_textChanged();
		}
		
	    @Override
		public void valueChanged( ListSelectionEvent event )
		{
			 _textChanged();
		}
	    
	    @Override
		public void tableChanged( TableModelEvent event )
		{
			_textChanged();
		}
	    
	    private void _textChanged()
	    {
	        // True for null or empty text, which turns Add off; after Add clears the field, Add
	        // becomes disabled.
	        boolean disabled =
	            (_field.getText() == null  || 
	             _field.getText().length() <= 0);
	        // getSelectedRow returns -1 when no row is selected.
	        boolean emptySelection =
	        	_table.getSelectedRow() < 0;
	        
	        if( disabled == false )
	        {
	        	_add.setEnabled( true );
	        }
	        else
	        {
	        	_add.setEnabled( false );
	        }
	        if( emptySelection == false )
	        {
	        	_remove.setEnabled( true );
	        }
	        else
	        {
	        	_remove.setEnabled( false );
	        }	        	
	    }
 	}
	
    /**
     * Right-aligns the Hours cells; installed only on that column.
     */
    private class _MyRenderer extends DefaultTableCellRenderer {

        @Override
		public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
        {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
            label.setHorizontalAlignment(SwingConstants.RIGHT);

            return label;
        }
    }
    
	/**
	 * Any edit to the project name marks the panel dirty so complete will write it.
	 */
	private class MyProjectNameDocumentListener_ implements DocumentListener
	{

		public void changedUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}

		public void insertUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}

		public void removeUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}
	}

	/**
	 * Does the same as the project name listener, for the activity name field.
	 */
	private class MyActivityNameDocumentListener_ implements DocumentListener
	{
		public void changedUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}

		public void insertUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}

		public void removeUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}
	}

	/**
	 * Marks dirty on every change; insertions and removals, which is how both typing and setText
	 * reach it, also check whether the path now names a different file to show.
	 */
	private class MyFileDocumentListener_ implements DocumentListener
	{
		public void changedUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
		}

		public void insertUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
			_showFile();
		}

		public void removeUpdate(DocumentEvent event)
		{
			TimeOffCustomTopicListener.this._setDirty( true );
			_showFile();
		}

		/**
		 * Once the field names another existing file, the table shows that file's rows, so Okay
		 * writes them back where they came from.
		 */
		private void _showFile()
		{
			String file = _timeOffFile.getText();
			// Partial paths typed on the way to a file name fail isFile and leave the table as it
			// is; reloading replaces any unsaved rows, while the dirty flag stays set.
			if( new File( file ).isFile() && !file.equals( _shownFile ) )
			{
				_fill( file );
			}
		}
	}
}
