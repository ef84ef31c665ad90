package net.cytemex.trackmytime.reports.timeoff;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.swing.SwingHelpers;
import net.cytemex.trackmytime.reports.ReportData;

/**
 * Displays a monthly breakdown of time off activity.
 *
 * Layout is based on the following:
 *
 * 	+-------------------------------------------------+
 *	|	Main display area						      |																	
 *	+-------------------------------------------------+
 *	|	Separator area  (other info you may want to 	  |
 *  	put on gui)									      |
 *	+----------------------------------------+--------+
 *	                                         |Close   |
 *                                           +--------+

Hide the separator and the buttons if running as an internal frame.
 */
public class TimeOffMonthDialog 
{

	private final static String TAB_SEPARATED_ 	= "Tab Separated";
	private final static String COMMA_SEPARATED_ = "Comma Separated";
	private final static String XML_ 			= "XML";
	private final static String PRINTABLE_TEXT_ = "Printable Text";

	/**
	 * Current line separator.
	 */
	private final static String SEPARATOR_ = System.getProperty("line.separator");

	/**
	 * Used to put something on the title bar when more than one of these windows is displayed.
	 */
	private static int _windowNumber = 1;

	/**
	 * The title passed in in the setup routine.
	 */
	private String title_ = null;

	/**
	 * Set true if the column widths have been set once.  This way the user can change their value.
	 */
	private boolean setSize_ = false;

	/**
	 * The dialog of this object (set non-null only if not run internally).
	 */
	private JDialog dialog_ = null;

	/**
	 * The desktop pane(set non-null only if run internally).
	 */
	private JDesktopPane desktopPane_ = null;

	/**
	 * The main internal frame of this object (set non-null only if run internally).
	 */
	private JInternalFrame iFrame_ = null;

	/**
	 * The JTable.
	 */
	private JTable table_ = null;

	/**
	 * The scroll pane for the table.
	 */
	private JScrollPaneForJTable pane_ = null;

	/**
	 * The highest level panel that gets the grid bag layout.
	 */
	private JPanel _mainPanel = null;

	/**
	 * Last selected file name used in a save as operation.
	 */
	private String fileName_ = null;

	/**
	 * A renderer that flushes the text left in the first columns and right in the rest.
	 */
	private class _MyRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, 
													   Object value, 
			  				 		                   boolean selected, 
										             boolean focused, 
										             int row, 
										             int col) 
	{
			
		Component returnable = super.getTableCellRendererComponent(table, 
																	value, 
																	selected, 
																	focused, 
																	row, 
																	col);
			
		// Columns 0 through 3 are left aligned. Column 4 and up are right aligned.
		if (returnable instanceof JLabel) 
		{
			//
			// The first columns are left aligned, the rest are right
			//
			if (col < 4)
			{
				((JLabel) returnable).setHorizontalAlignment(JLabel.LEFT);
			}
			else
			{
				((JLabel) returnable).setHorizontalAlignment(JLabel.RIGHT);
			}
		}
		
		return returnable;
	}

	}// private class _MyRenderer

	/**
	 * A renderer that sets the total time.
	 * 
	 * Sets the text in the column to RED if it is shown in parentheses.
	 */
	private class PositiveNegativeColorRenderer extends DefaultTableCellRenderer
	{
		 
		public Component getTableCellRendererComponent(JTable table, 
													    Object value, 
			  				 		                    boolean selected, 
															boolean focused, 
															int row, 
															int col) 
		{
			Component returnable = super.getTableCellRendererComponent(table, 
																		value, 
																		selected, 
																		focused, 
																		row, 
																		col);

			String text = value.toString();

			// Set the color based upon whether the value is in parentheses.
			if (text.startsWith("("))
			{
				returnable.setForeground(Color.red);
			}
			else
			{
				returnable.setForeground(Color.black);
			}

			if (returnable instanceof JLabel) 
			{
				// Inside the total column, col is never below 15, so the text is always right
				// aligned.
				if (col < 1)
				{
					((JLabel) returnable).setHorizontalAlignment(JLabel.LEFT);
				}
				else
				{
					((JLabel) returnable).setHorizontalAlignment(JLabel.RIGHT);
				}
			}
			return returnable;
		}// public Component getTableCellRendererComponent

	}// private class PositiveNegativeColorRenderer

	/**
	 * Setup the gui.
	 * 
	 * @param parent               The parent frame.
	 * @param desktopPane          If running internally, this is the desktop pane
	 *                             for displays of this object.
	 * @param title                Title to display in the frames.
	 */
	public void setup(JFrame   parent, 
					  JDesktopPane   desktopPane,
					  String title)
	{
		// Save for later use.
		this.title_ = title;
		GridBagLayout  gbl = new GridBagLayout();
		GridBagConstraints  gbc = new GridBagConstraints();
		JButton button = null;
		Container cp = null;

		if (desktopPane != null)
		{
			// We're running as an internal frame.
			this.desktopPane_ = desktopPane;

			this.iFrame_ = new JInternalFrame(title,					// title
												true,					// resizable 
												true,					// closable
												true, 					// maximizable,
												true);					// iconifiable
			cp = this.iFrame_.getContentPane();

			JMenuBar menuBar = new JMenuBar();
			this.addMenuItems_(menuBar);	
			this.iFrame_.setJMenuBar(menuBar);

		}// if (desktopPane != null)
		else
		{
			// Running as a dialog.
			this.dialog_ = new JDialog(parent, null, false);
			// The window-close event is handled by the listener below rather than by Swing's
			// default behavior.
			this.dialog_.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

			// Just hide ourself if the close button is selected.
			this.dialog_.addWindowListener(new WindowAdapter() 
									{
										public void windowClosing(WindowEvent e) 
										{ 
											TimeOffMonthDialog.this.dialog_.hide();
											TimeOffMonthDialog.this.dialog_.dispose();
								
										}
									});
			cp = this.dialog_.getContentPane();
		}// if (desktopPane != null) ... else
			
		cp.setLayout(gbl);
		// One GridBagLayout is shared by several containers. That works because constraints are
		// stored for each component.
		this._mainPanel = new JPanel(gbl);

		gbc.gridx = 0;  
		gbc.gridy = 0; 
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0; 
		gbc.weighty = 1.0; 
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(this._mainPanel, gbc);

		// Add main panel the container.
		cp.add(this._mainPanel);

		this.table_ = new JTable(new TimeOffMonthReportTableModel());
		// You can't just click a single cell and stuff.
		this.table_.setRowSelectionAllowed(false);
		this.table_.setColumnSelectionAllowed(false);
		this.table_.setCellSelectionEnabled(false);

		this.table_.setShowGrid(true);

		// Get the font size from the saved preferences ... if any.
		Font font = this.table_.getFont();
		int fontSize = 10;

		Object temp = Configuration.instance().get("Font", "FONT");
		if (temp != null)
		{
			// The configured font gives the size. If it is absent, the size stays at 10.
			fontSize = ((Font) temp).getSize();
		}
		
		// Put this font on the table.
		this.table_.setFont(new Font(font.getName(), font.getStyle(), fontSize)); 

		// Make row height fit based upon the text.
		this.table_.setRowHeight(fontSize + 4);

		// Set some renderer.
		this.table_.setDefaultRenderer(Object.class, new _MyRenderer());
		
		TableColumnModel colModel = this.table_.getColumnModel();

		// Handle total column.
		TableColumn tc = colModel.getColumn(15);
		tc.setCellRenderer(new PositiveNegativeColorRenderer());

		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(this.table_.getFont());

		// Set a general maximum width.
		int maxWidth = metrics.stringWidth("000:000");
			
		int column = 1;
		tc = colModel.getColumn(column);
		try
		{
			// The loop has no explicit bound. It ends only when getColumn throws for an index past
			// the last column, which the empty catch below absorbs. Column 0 is skipped, so it
			// keeps its default width.
			while (tc != null)
			{
				tc.setPreferredWidth(maxWidth);
				tc.setWidth(maxWidth);
				tc = colModel.getColumn(++column);
			}// while (tc != null)
		}
		catch (Exception ex)
		{
			// We get a thrown exception when there are no more columns
		}
		// Make header font same size.
		JTableHeader header = this.table_.getTableHeader();
		font = header.getFont();
		header.setFont(new Font(font.getName(), font.getStyle(), fontSize)); 

		this.pane_ = new JScrollPaneForJTable(this.table_);

		gbc.gridx = 0;  
		gbc.gridy = 0; 
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0; 
		gbc.weighty = 1.0; 
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbl.setConstraints(this.pane_, gbc);

		// Add pane to this other panel.
		this._mainPanel.add(this.pane_);

		// The separator and the Close button are added only in dialog mode, because the internal
		// frame has a menu instead.
		if (this.dialog_ != null)
		{
			// Add a data pane for possible future use.
			// For now, just add a horizontal separator
			JSeparator separator = new JSeparator();

			gbc.gridx = 0;  
			gbc.gridy = 1; 
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0; 
			gbc.weighty = 1.0; 
			gbc.insets = new Insets(3, 3, 3, 3);
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbl.setConstraints(separator, gbc);

			// Add pane to this other panel.
			cp.add(separator);

			JPanel buttonPanel = new JPanel(gbl);

			gbc.gridx = 0;  
			gbc.gridy = 2; 
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0; 
			gbc.weighty = 1.0; 
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbl.setConstraints(buttonPanel, gbc);

			cp.add(buttonPanel);
			
			// "Close" button.
			button = new JButton("Close");
			button.addActionListener(new ActionListener() 
											{
												public void actionPerformed(ActionEvent ae) 
												{ 
													TimeOffMonthDialog.this.dialog_.hide();
													TimeOffMonthDialog.this.dialog_.dispose();
			
												}
											});
			gbc.gridx = 0;  
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0; 
			gbc.weighty = 1.0; 
			gbc.anchor = GridBagConstraints.CENTER;
			gbl.setConstraints(button, gbc);
			buttonPanel.add(button);

			this.dialog_.pack();

		}// if (this.dialog_ != null)
		else
		{
			this.iFrame_.pack();
		}
	}// public void setup

	/**
	 * Display this frame.
	 * 
	 * @param parentX    X location of point to center this object over.
	 * 								   <b>Ignored if displayed as an internal frame</b>.
	 * @param parentY    Y location of point to center this object over.
	 * 								   <b>Ignored if displayed as an internal frame</b>.
	 */
	public void show(int parentX, int parentY) 
	{
		if (this.dialog_ != null)
		{
			this.initializeDialog_();

			// The dialog is packed again only while setSize_ is false.
			if (!this.setSize_)
			{
				this.dialog_.pack();
			}

			Dimension dialogSize = this.dialog_.getSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			// put dialog center over the parent location.
			int locationX = parentX - dialogSize.width / 2;
			int locationY = parentY - dialogSize.height / 2;

			// Now make sure it's all visible.
			//
			// Are we off the left side?
			if (locationX < 0)
			{
				locationX = 0;
			}
			else if (locationX > screenSize.width - dialogSize.width)
			{
				// Off right side?
				locationX = screenSize.width - dialogSize.width;
			}

			// Are we off the top?
			if (locationY < 0)
			{
				locationY = 0;
			}
			// Off bottom?
			else if (locationY > screenSize.height - dialogSize.height)
			{
				locationY = screenSize.height - dialogSize.height;
			}

			// Set the dialog to the determined location
			this.dialog_.setLocation(new Point(locationX, locationY));
			this.dialog_.show();
		}//if (this.dialog_ != null)
		else
		{
			this.initializeDialog_();
			this.iFrame_.pack();

			// Try to cascade the internal frames.
			if (this.desktopPane_ instanceof ExtendedDesktopPane)
			{
				((ExtendedDesktopPane) this.desktopPane_).addCascaded(this.iFrame_, 
																	JLayeredPane.DEFAULT_LAYER);
			}
			else
			{
				this.desktopPane_.add(this.iFrame_);
			}
			this.desktopPane_.moveToFront(this.iFrame_);
			try 
			{
				// setSelected can be vetoed with an exception. The frame is still shown when that
				// happens.
				this.iFrame_.setSelected(true);
			}
			catch (Exception ex) 
			{
				// do nothing
			}
			this.iFrame_.setVisible(true);

		}// if (this.dialog_ != null) ...else
	}// public void show

	/**
	 * Init routine that must be called from public show routine.
	 */
	private void initializeDialog_()
	{
		// _windowNumber is static and increases on every show, across all instances, so each title
		// gets a distinct counter. The year comes from the report data, so setReportData must be
		// called before show.
		String temp = this.title_ + ": " + this.getReportData().getYear() + " (" + _windowNumber++ + ")" ; 
		if (this.dialog_ != null)
		{
			this.dialog_.setTitle(temp);
		}
		else
		{
			this.iFrame_.setTitle(temp);
		}

	}// private void initializeDialog_

	/**
	 * Set the data for the display frame given a specified ReportData.
	 * 
	 * @param rd            The ReportData used to report off of.
	 */
     public void setReportData(ReportData rd)
     {

     	((TimeOffMonthReportTableModel) this.table_.getModel()).setReportData(rd);

     	// Reset the preferred size.
     	this.pane_.setPreferredSizeFromJTable(this.table_.getModel().getRowCount());

     }// public void setReportData

	/**
	 * Return the ReportData we are currently set to.
	 */
     public ReportData getReportData()
     {
     	return ((TimeOffMonthReportTableModel) this.table_.getModel()).getReportData();
     }// public ReportData getReportData

     /**
      * Add the menu items to the menu passed in.
      * 
      * @param menuBar	       Top level menubar.
      */
     private void addMenuItems_(JMenuBar menuBar)
     {
     	JMenu menu = null;
     	JMenuItem menuItem = null;
    	
     	// File
    		menu = menuBar.add(new JMenu("File"));
     	menu.setMnemonic('f');

     	// Print ...
    		menuItem = menu.add(new JMenuItem("Print ..."));	
    		menuItem.setMnemonic('p');
     	menuItem.addActionListener(new ActionListener()
     											{
     												public void actionPerformed(ActionEvent ae) 
     												{
     													TimeOffMonthDialog.this.print_();
     												}
     											});

     	// Separator
    		menu.add(new JSeparator());

     	// Save As ...
     	menuItem = menu.add(new JMenuItem("Save As ..."));
     	menuItem.setMnemonic('a');	
     	menuItem.addActionListener(new SaveToFile());
    	
     	menu.add(new JSeparator());

     	// Close
     	menuItem = menu.add(new JMenuItem("Close"));
     	menuItem.setMnemonic('c');
     	menuItem.addActionListener(new CloseActionListener());

     }// private void addMenuItems_

     /**
      * Print the report to a printable medium such as the printer.
      * 
      * This routine prints this frame.
      */
     private void print_()
     {
		// Prints the main panel, which holds only the table's scroll pane and not the menu or
		// buttons.
		SwingHelpers.print(this.getFrame_(), this._mainPanel);
     }// void print_

     /**
      * Returns the Frame ancestor of this object.
      * 
      * @return     parent Frame.
      */
     private Frame getFrame_()
     {
     	Frame frame = null;
     	Component parent = null;
    		
     	if (this.iFrame_ != null)
     	{
     		parent = this.iFrame_;
     	}
     	else
     	{
     		parent = this.dialog_;
     	}

     	// Walks up the parent chain to the first Frame. It returns null if there is no Frame among
     	// the ancestors.
     	while (parent != null)
     	{
     		if (parent instanceof Frame)
     		{
     			// This will cause the loop to end.
     			frame = (Frame) parent;
     			parent = null;
     		}
     		else
     		{
     			// Loop again with this components parent.
     			parent = parent.getParent();
     		}
     	}// while (parent != null)

     	return frame;
     }// private Frame getFrame_

     /**
      * File chooser accessory that lets the user pick the output type of a save.
      */
     private class OutputTypes_ extends JPanel
     {
     	private ButtonGroup bg_ = null;

     	/**
     	 * Ctor
     	 */
     	public OutputTypes_()
     	{
     		super();

     		GridLayout layout = new GridLayout();
     		// Four rows, one for each output choice.
     		layout.setRows(4);
     		this.setLayout(layout);

     		ButtonGroup bg = new ButtonGroup();
     		this.bg_ = bg;

     		JRadioButton rb = null;

     		rb = makeRB_(bg, layout, TAB_SEPARATED_, KeyEvent.VK_T);
     		// Tab Separated is selected from the start, so getSelection always has a model to
     		// return.
     		rb.setSelected(true);
     		bg.setSelected(rb.getModel(), true);	

     		rb = this.makeRB_(bg, layout, COMMA_SEPARATED_, KeyEvent.VK_C);

     		// XML choice is shown but disabled.
     		rb = this.makeRB_(bg, layout, XML_, KeyEvent.VK_X);
     		rb.setEnabled(false);
			
     		rb = this.makeRB_(bg, layout, PRINTABLE_TEXT_, KeyEvent.VK_P);

     	}// public OutputTypes_()

     	/**
     	 * What output type was selected.
     	 * 
     	 * @return     the current selection as a String.
     	 */
     	public String getOutputType()
     	{
     		return this.bg_.getSelection().getActionCommand();
     	}

     	/**
     	 * Create one of the radio buttons with name and the associated
     	 * mnemonic.
     	 * 
     	 * @param bg            Add the button to this button group.
     	 * @param gl            Add the button to the objects in this GridLayout.
     	 * @param name          Text to display with button.
     	 * @param mnemonic      Mnemonic to use when user uses keyboard.
     	 */
     	private JRadioButton makeRB_(ButtonGroup bg, 
     								   GridLayout gl, 
     								   String     name, 
     								   int        mnemonic)
     	{
     		JRadioButton returnable = new JRadioButton(name);
     		returnable.setMnemonic(mnemonic);
     		// The action command is the label itself, so getOutputType returns one of the constant
     		// strings compared against in SaveToFile.
     		returnable.setActionCommand(name);
     		gl.addLayoutComponent(name, returnable);
     		bg.add(returnable);
     		this.add(returnable);
     		return returnable;
     	}// private JRadioButton makeRB_
     }// private class OutputTypes_ extends JPanel

     /**
      * Implement save to file functionality.
      */
     private class SaveToFile implements ActionListener
     {

     	/**
     	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     	 */
     	public void actionPerformed(ActionEvent ae)
     	{
     		TimeOffMonthDialog.this.setWaitCursor_();

     		// Starts in the working directory the first time. After that it holds the last saved
     		// file path, which the chooser opens at.
     		if (TimeOffMonthDialog.this.fileName_ == null)
     		{
     			TimeOffMonthDialog.this.fileName_ = System.getProperty ("user.dir");
     		}

     		// Open a file chooser with the filename that will default to the filename last used.
     		JFileChooser fc = new JFileChooser(TimeOffMonthDialog.this.fileName_);
     		// Allows a single file only, with hidden files shown and no file filters.
     		fc.setMultiSelectionEnabled(false);
     		fc.setDialogType(JFileChooser.SAVE_DIALOG);
     		fc.setFileHidingEnabled(false);

     		// Only files can be selected.
     		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

     		// Remove any file filters.
     		fc.resetChoosableFileFilters();

     		// Use the default file view.
     		fc.setFileView(null);

     		// Include an accessory that lets the user pick the output type.
     		OutputTypes_ fcs = new OutputTypes_();
     		fc.setAccessory(fcs);

     		fc.setDialogTitle("Time Off Report: Save to file");

     		int answer = JFileChooser.CANCEL_OPTION; 

     		if (TimeOffMonthDialog.this.iFrame_ != null)
     		{
     			// A null approve text lets the chooser use its own default label for a save
     			// dialog.
     			answer = fc.showDialog(TimeOffMonthDialog.this.iFrame_, null);
     		}
     		else
     		{	 
     			answer = fc.showDialog(TimeOffMonthDialog.this.dialog_, null);
     		}

     		if (answer == JFileChooser.APPROVE_OPTION)
     		{
     			TimeOffMonthDialog.this.fileName_ = 
     					fc.getSelectedFile().getAbsolutePath();
     			if (TimeOffMonthDialog.this.fileName_ != null)
     			{
     				FileWriter fw = null;

     				try
     				{
     					fw = new FileWriter(TimeOffMonthDialog.this.fileName_);

     					// The accessory is read only after the chooser closes with approval, so it
     					// reflects the user's final choice.
     					String outputType = fcs.getOutputType();

     					if (outputType.compareTo(TAB_SEPARATED_) == 0)
     					{
     						for (int row = 0; row < TimeOffMonthDialog.this.table_.getModel().getRowCount(); row++)
     						{
     							for (int col = 0; col < TimeOffMonthDialog.this.table_.getModel().getColumnCount(); col++)
     							{
     								Object text = TimeOffMonthDialog.this.table_.getModel().getValueAt(row, col); 
     								if(text != null)
     								{
     									fw.write(text.toString());
     								}// if(text != null)

     								// Always need this to delineate one to the left.
     								fw.write("\t");
     							}// for (int col = 0; col < this.table_.getModel().getColumnCount(); col++)

     							// Terminate the row.
     							fw.write(SEPARATOR_);

     						}// for (int row = 0; row < this.table_.getModel().getRowCount(); row++)
     					}// if (outputType.compareTo(TAB_SEPARATED_) == 0)
     					else if (outputType.compareTo(COMMA_SEPARATED_) == 0)
     					{
     						for (int row = 0; row < TimeOffMonthDialog.this.table_.getModel().getRowCount(); row++)
     						{
     							for (int col = 0; col < TimeOffMonthDialog.this.table_.getModel().getColumnCount(); col++)
     							{
     								Object text = TimeOffMonthDialog.this.table_.getModel().getValueAt(row, col); 
     								if(text != null)
     								{
     									// Handle the first column.
     									if (col < 1)
     									{
     										// quote it for the spreadsheets
     										fw.write("\"");
     										fw.write(text.toString());
     										fw.write("\"");
     									}
     									else
     									{
     										fw.write(text.toString());
     									}
     								}// if(text != null)

     								// Always need this to delineate one to the left.
     								fw.write(",");
     							}// for (int col = 0; col < this.table_.getModel().getColumnCount(); col++)

     							// Terminate the row.
     							fw.write(SEPARATOR_);

     						}// for (int row = 0; row < this.table_.getModel().getRowCount(); row++)
     					}
     					else if (outputType.compareTo(XML_) == 0)
     					{
     						String msg = 	 "Not yet implemented";
     						if (TimeOffMonthDialog.this.iFrame_ != null)
     						{
     							DisplayError.instance().displayError(TimeOffMonthDialog.this.iFrame_, msg);
     						}
     						else
     						{
     							DisplayError.instance().displayError(null, msg);
     						}
     					}
     					else if (outputType.compareTo(PRINTABLE_TEXT_) == 0)
     					{
     						// The string buffer we'll build for each row.
     						StringBuffer sb = null;

     						// Loop through the array and find max sizes.
     						int[]temp = new int[TimeOffMonthDialog.this.table_.getModel().getColumnCount()];
     						// The first and last columns start at width 0 because Java zero-fills
     						// new arrays, so only their data sets their width. Every column
     						// between them starts at 8 and can only grow.
     						int lastColumn = temp.length - 1;
     						temp[0] = 0;
     						for (int col = 1; col < lastColumn; col++)
     						{
     							// Set it to the size of the header for the regular time columns.
     							temp[col] = 8;
     						}

     						// Find the longest value for the column we are formatting.
     						for (int row = 0; row < TimeOffMonthDialog.this.table_.getModel().getRowCount(); row++)
     						{
     							for (int col = 0; col < TimeOffMonthDialog.this.table_.getModel().getColumnCount(); col++)
     							{
     								Object text = TimeOffMonthDialog.this.table_.getModel().getValueAt(row, col); 
     								if(text != null)
     								{
     									int size = text.toString().length(); 
     									if (size > temp[col])
     									{
     										temp[col] = size;
     									}
     								}// if(text != null)

     							}// for (int col = 0; col < this.table_.getModel().getColumnCount(); col++)

     						}// for (int row = 0; row < this.table_.getModel().getRowCount(); row++)

     						int spaceRequired = 0;

     						// Actually do the writing here.
     						for (int row = 0; row < TimeOffMonthDialog.this.table_.getModel().getRowCount(); row++)
     						{
     							sb = new StringBuffer();

     							for (int col = 0; col < TimeOffMonthDialog.this.table_.getModel().getColumnCount(); col++)
     							{
     								Object text = TimeOffMonthDialog.this.table_.getModel().getValueAt(row, col); 
     								// Null cells add nothing to the line, not even padding or a
     								// "|".
     								if(text != null)
     								{
     									sb.append(text.toString());

     									// Make each entry the same length.
     									// Pad each with space up to the length of the longest string.
     									spaceRequired = text.toString().length();
     									// Pads each cell to its column width plus one, so at least
     									// one space always comes before the "|". For example, with
     									// a column width of 8, the text "12:30" (length 5) gets 4
     									// spaces, giving 9 characters and then "|".
     									while (spaceRequired <= temp[col])
     									{
     										sb.append(" ");
     										spaceRequired++;
     									}
     									sb.append("|");
     								}// if(text != null)
     							}// for (int col = 0; col < this.table_.getModel().getColumnCount(); col++)

     							fw.write(sb.toString());

     							// Terminate the row.
     							fw.write(SEPARATOR_);
     							sb = null;

     						}// for (int row = 0; row < this.table_.getModel().getRowCount(); row++)
     					}// if (outputType.compareTo(TAB_SEPARATED_) == 0) ... else
     					else
     					{
     						String msg = 	 "Output Type " + outputType + " is not supported";
     						if (TimeOffMonthDialog.this.iFrame_ != null)
     						{
     							DisplayError.instance().displayError(TimeOffMonthDialog.this.iFrame_, msg);
     						}
     						else
     						{
     							DisplayError.instance().displayError(null, msg);
     						}// if (this.iFrame_ != null) ... else
     					}// if (outputType.compareTo(TAB_SEPARATED_) == 0) ... 

     				}// try
     				catch (IOException ex)
     				{
     					if (TimeOffMonthDialog.this.iFrame_ != null)
     					{
     						DisplayException.instance().displayException(TimeOffMonthDialog.this.iFrame_, 
     																	ex, 
     																	"Failed to write to file " + TimeOffMonthDialog.this.fileName_);
     					}
     					else
     					{
     						DisplayException.instance().displayException(null, 
     																					ex, 
     																					"Failed to write to file " + TimeOffMonthDialog.this.fileName_);
     					}// if (this.iFrame_ != null) ... else
     				}// catch
     				finally
     				{
     					// Closing in finally flushes the writer even if a write failed partway
     					// through. Errors from close are ignored.
     					if (fw != null)
     					{
     						try
     						{
     							fw.close();
     						}
     						catch (Exception ex)
     						{
     							// We can't do anything about this.
     						}
     					}// if (fw != null)
     				}// finally
     			}// if (this.fileName_ != null)
     			else
     			{
     				// Report that no file was selected.
     				System.out.println("No file selected");
     			}
     		}// if (answer)
     		// The cursor is restored on every path, including cancel and write errors, because
     		// IOException is caught inside.
     		TimeOffMonthDialog.this.setDefaultCursor_();
     	}// void actionPerformed

     }// private class SaveToFile implements ActionListener

     /**
      * Simply displays a wait cursor.
      */
     private void setWaitCursor_()
     {
     	if (this.iFrame_ != null)
     	{
     		this.iFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
     	}
     	else if (this.dialog_ != null)
     	{
     		this.dialog_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
     	}
     }// private void setWaitCursor

     /**
      * Simply displays the default cursor.
      */
     private void setDefaultCursor_()
     {
     	if (this.iFrame_ != null)
     	{
     		this.iFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     	}
     	else if (this.dialog_ != null)
     	{
     		this.dialog_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     	}
     }// private void setDefaultCursor

	/**
	 * Close button in a particular window that uses this.
	 */
	private class CloseActionListener implements ActionListener
	{
		/**
		 * Simply Close this dialog.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			// The dialog reference is cleared after disposal, so later calls here go to the
			// internal-frame branch.
			if (TimeOffMonthDialog.this.dialog_ != null)
			{
				TimeOffMonthDialog.this.dialog_.hide();
				TimeOffMonthDialog.this.dialog_.dispose();
				TimeOffMonthDialog.this.dialog_ = null;
			}
			else
			{
				TimeOffMonthDialog.this.iFrame_.dispose();
				TimeOffMonthDialog.this.iFrame_ = null;
			}
		}// public void actionPerformed
	}// private class CloseActionListener
}// public class TimeOffMonthDialog
