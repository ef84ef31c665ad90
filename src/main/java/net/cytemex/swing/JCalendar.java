/*
 * Shows one month at a time as a 6-by-7 grid of day cells, with a month combo box, a year field
 * and a "Now" button above it. Each control changes the shared Calendar `dato` and then calls
 * `updateTable`. `updateTable` fills the `calM` day numbers, repaints the table and notifies the
 * view listeners. `getValueAt` turns `calM` into cached `JLabel`s in `calL`. `getDay` and
 * `selectDate` read those labels' text back to map a cell to a date. A selection listener on both
 * table axes turns cell clicks into calls to `ICalendarSelectionListener`.
 */
package net.cytemex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JCalendar extends JPanel
	implements Serializable, Cloneable
{

	static final  int				rows = 6;
	static final  int				cols = 7;
	/**
	 * Day counts for a non-leap year, indexed by `Calendar.MONTH` (0 is January); `updateTable`
	 * uses a leap-year check for February instead of entry 1.
	 */
	int []					DaysInMonth = {31, 28, 31, 30, 
											31, 30, 31, 31, 
											30, 31, 30, 31 };

	/**
	 * Day number for each grid slot, at the index `calculateIndex` gives; 0 means the cell is
	 * blank.
	 */
	int []                 calM;
	/**
	 * Labels created lazily by `getValueAt` at the same indexes as `calM`; the table renders them
	 * directly and `getDay` parses their text.
	 */
	JLabel []              calL;
	/**
	 * The viewed date; only its month and year decide the grid, and the "Now" button replaces the
	 * object.
	 */
	Calendar                dato;
	JComboBox              mndValg;
	JTextField             _yearText;
	JTable					_table;
	CalendarDataModel		_dataModel;
	/**
	 * Default font, replaced by the font constructor before `init` reads it for every child
	 * component.
	 */
	Font					_font = new Font("Helvetica", Font.BOLD, 8);
	String [] _columnNames = new String [] {"su", "mo", "tu", "we", "th", "fr", "sa"};
	Vector					vectorViewChangedListeners;
	Vector					vectorSelectionListeners;
	MyListSelectionListener		_selectionListener;
    /**
     * Border for combo items without focus, built in `init` before any item is rendered.
     */
    private Border noFocusBorder_= null;
	
	public JCalendar ( Font font )
	{
		// Must be set before `init`, because `init` applies `_font` to the combo, button, table
		// and header.
		_font = font;
		init();
	}
	 
	public JCalendar(   )
	 {
	   init();		
	 }

	private void init()
	{
		noFocusBorder_ = new EmptyBorder(1,1,1,1);

		vectorViewChangedListeners = new Vector();
		vectorSelectionListeners = new Vector();

		dato = Calendar.getInstance();
	
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();	
		setLayout(gridBagLayout);
		
		JPanel monthPanel = new JPanel(gridBagLayout);	
		mndValg = new JComboBox();
		mndValg.setFont(_font);
		mndValg.setEditable(false);
		 	 
		mndValg.addItem("January");
		mndValg.addItem("February");
		mndValg.addItem("March");
		mndValg.addItem("April");
		mndValg.addItem("May");
		mndValg.addItem("June");
		mndValg.addItem("July");
		mndValg.addItem("August");
		mndValg.addItem("September");
		mndValg.addItem("October");
		mndValg.addItem("November");
		mndValg.addItem("December");
		mndValg.setRenderer(new ValgListCellRenderer());
		// Runs before the action listener is added, so no event reaches `_dataModel`, which is
		// still null until the table is built below.
		mndValg.setSelectedIndex(dato.get(Calendar.MONTH)); 
		
		// Keeps the year and day and changes only the month, then rebuilds the day table for the
		// new month. A day past the new month's end becomes its last day.
		mndValg.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int mo = mndValg.getSelectedIndex();

					// add, unlike set, keeps the day within the new month
					getDate().add(Calendar.MONTH, mo - getDate().get(Calendar.MONTH));
					_dataModel.updateTable(); 
				}
			}
		);
			
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST; 
		gridBagLayout.setConstraints(mndValg, c);   
		monthPanel.add(mndValg); 
		
		_yearText = new JTextField();
		
		// Typing a year and pressing Enter moves the view to that year, keeping the month and day;
		// February 29 becomes the 28th in a year that is not a leap year.
		_yearText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Text that is not an integer makes `Integer.valueOf` throw
				// `NumberFormatException`, and the date stays unchanged.
				int yr = Integer.valueOf(_yearText.getText()).intValue();
				// redo this to something with less side-effects
				getDate().add(Calendar.YEAR, yr - getDate().get(Calendar.YEAR));
				_dataModel.updateTable(); 
			}
			}
		);
		
		_yearText.setColumns(5);
		// Set once here; only the "Now" button rewrites the field afterwards.
		_yearText.setText(getYear());
		c.gridx = 2;
		c.gridy = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST; 
		gridBagLayout.setConstraints(_yearText, c);   
		monthPanel.add(_yearText);
		
		// this is a really bogus idea, since "now" won't auto-update
		JButton nowButton = new JButton("Now");
		nowButton.setFont(_font);
		nowButton.setMargin(new Insets(1,1,1,1) );
		nowButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A fresh instance, so any earlier reference to the old date obtained from
				// `getDate` no longer follows the view.
				dato = Calendar.getInstance();
				_dataModel.updateTable();
				// Changing the index fires the month listener, which adds zero months and rebuilds
				// the table again.
				mndValg.setSelectedIndex( dato.get(Calendar.MONTH));
				mndValg.showPopup();
				mndValg.hidePopup();
				_yearText.setText(getYear());
				// The view now shows today's month, so `selectDate` finds and selects today's
				// cell.
				selectDate(dato);
			}
		});
		c.gridx = 3;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST; 
		gridBagLayout.setConstraints(nowButton, c);   
		monthPanel.add(nowButton);

		// add the year & month pair
		
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;		
		gridBagLayout.setConstraints(monthPanel, c);
		add(monthPanel);

		// 54 slots cover every index the 6-by-7 grid uses: `calculateIndex` gives 7 for row 0,
		// column 0 and 48 for row 5, column 6.
		calM = new int[54];
		calL = new JLabel[54];
		
		// set up a new model for each JTable
		
		_dataModel = new CalendarDataModel();
		_table = new JTable(_dataModel);
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		_table.setFont(_font);
		_table.setRowSelectionAllowed(false);
		_table.setColumnSelectionAllowed(false);
		_table.setCellSelectionEnabled(true);
		_table.sizeColumnsToFit(-1);
		// Rows are four pixels taller than the font, so small fonts give a compact grid.
		_table.setRowHeight(_font.getSize() + 4);
		
		_selectionListener = new MyListSelectionListener();
		// The listener sits on both the row and the column selection models; it reports a cell
		// once, when neither axis is still adjusting.
		_table.getSelectionModel().addListSelectionListener(_selectionListener);
		_table.getColumnModel().getSelectionModel().addListSelectionListener(_selectionListener);

		// create a renderer for each column so we can customize the
		// display & selection
		
		TableColumn sampleColumn = null;
		// this is a little gimmicky, but it works
		int colWidth = _table.getFontMetrics(_font).stringWidth(new String("ww"));
		// Each of the 7 columns gets its own renderer instance, and each column is as wide as "ww"
		// in the font plus 10 pixels.
		for (int i = 0; i < 7; i++) {
			sampleColumn = _table.getColumnModel().getColumn(i);	
			sampleColumn.setCellRenderer( new CalendarRenderer() );
			sampleColumn.setPreferredWidth(colWidth + 10); 

		}	
		c.gridx = 1;
		c.gridy = 2;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		// The table is not inside a scroll pane, so its header must be added to the layout as a
		// separate component, in the row above the days.
		gridBagLayout.setConstraints(_table.getTableHeader(), c);
		add(_table.getTableHeader());
		_table.getTableHeader().setFont(_font);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setSelectionBackground(Color.yellow);

		// add the days of the month
		
		c.gridx = 1;
		c.gridy = 3;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;	
		gridBagLayout.setConstraints(_table, c);
		// Fills `calM` for the current month before the table is first shown.
		_dataModel.updateTable();	
		add(_table);
	}

	/**
	 * Selects the cell for the given date's day and returns true only if that date lies in the
	 * viewed year and month and a matching cell is found. Otherwise the selection is left alone
	 * and the method returns false.
	 */
	public boolean selectDate(Calendar calendar )
	{
		boolean foundDate = false;
		int thisYear  = getDate().get(Calendar.YEAR);
		int thisMonth = getDate().get(Calendar.MONTH);
		if (
			(thisYear == calendar.get(Calendar.YEAR))
			&&
			(thisMonth == calendar.get(Calendar.MONTH))
		)
		 {
			// Only the day is compared, since year and month already match the view.
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			boolean found = false;
			
			// brute force search for the cell and select it
			
				for (int i = 0; i < _dataModel.getRowCount() && !found; i++) {
					for (int j = 0; j < _dataModel.getColumnCount() && !found; j++) {
						// fills in the cell label that getDay reads
						_dataModel.getValueAt(i, j);
						Calendar thisCalendar = _dataModel.getDay(i, j);
						if (thisCalendar != null) {
							if (dayOfMonth == thisCalendar.get(Calendar.DAY_OF_MONTH)) {
								// The column changes while adjusting, so the listener first reads
								// a complete (row, column) pair.
								_table.getColumnModel().getSelectionModel().setValueIsAdjusting(true);
								_table.getColumnModel().getSelectionModel().setSelectionInterval(j, j);
								_table.getSelectionModel().setSelectionInterval(i, i);
								_table.getColumnModel().getSelectionModel().setValueIsAdjusting(false);
								found = true;
								foundDate = true;
							}
						}
					}
				}
		}
		return foundDate;
	}

	/**
	 * Registers on the row selection model only, so the given listener receives raw row events,
	 * including adjusting ones, and no column-only changes.
	 */
	public void addListSelectionListener(ListSelectionListener listsel) {
		_table.getSelectionModel().addListSelectionListener(listsel);
	}

	public void setSelectionBackground(Color color) {
		_table.setSelectionBackground(color);
	}
	
	public Calendar getDate(){
		return dato;
	}

	public String getYear(){
		// The year as a decimal string, used to fill `_yearText`.
		return (new Integer(getDate().get(Calendar.YEAR))).toString();
	}
	
	protected JTable getTable(){
		return _table;
	}
	
	public void addViewChangedListener(ICalendarViewChangedListener viewChangedListener)
	{
		vectorViewChangedListeners.addElement(viewChangedListener);
	}
	
	public void removeViewChangedListener(ICalendarViewChangedListener viewChangedListener)
	{
		vectorViewChangedListeners.removeElement(viewChangedListener);	
	}	
	
	/**
	 * Calls each registered listener in insertion order. Listeners receive the live `dato` object,
	 * so changing it changes the view's date.
	 */
	void fireViewChangedListener(Calendar date, boolean viewDateChanged)
	{	
		for (int i=0; i< vectorViewChangedListeners.size(); i++)
		{
			((ICalendarViewChangedListener)vectorViewChangedListeners.elementAt(i)).viewChanged(date);
		}
	}	
	
	public void addSelectionListener(ICalendarSelectionListener selectionListener)
	{
		vectorSelectionListeners.addElement(selectionListener);
	}
	
	public void removeSelectionListener(ICalendarSelectionListener selectionListener)
	{
		vectorSelectionListeners.removeElement(selectionListener);	
	}	
	
	/**
	 * Passes each selection listener the same new Calendar built by `getDay`, together with the
	 * cell's current selected state.
	 */
	void fireSelectionListener(Calendar date, boolean selected)
	{
		for (int i=0; i< vectorSelectionListeners.size(); i++)
		{
			((ICalendarSelectionListener)vectorSelectionListeners.elementAt(i)).selectionChanged(date, selected);
		}
	}
	
	// main & testing
	
	public static void main (String[] args)
	{
		try {
			UIManager.setLookAndFeel(
				UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Error loading L&F: " + e);
		}

		WindowAdapter closer = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		};

		JFrame frame = new JFrame("VacationSelector");
		frame.addWindowListener(closer);
		frame.getAccessibleContext().setAccessibleDescription(
			"Select the time off you would like"
		);
		
		// putting this here seems like a nuke or -- get rid of it by removing 'closer'
		JOptionPane.setRootFrame(frame);
		
		Font smallFont = new Font("Dialog", Font.PLAIN, 12);
		JCalendar vacationCalendar = new JCalendar(smallFont);
		
		// add a selection listener that just prints diagnostics to the console
		vacationCalendar.addSelectionListener(
			new ICalendarSelectionListener(){
				public void selectionChanged(Calendar calendar, boolean selected){
					// Formats the date as weekday, day, month and year, in the default time zone.
					SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
					sdf.setTimeZone(TimeZone.getDefault());
					System.out.println("Selection is " 
						+ selected + " for date " 
						+ sdf.format(calendar.getTime()));
				}
			}
		);

		frame.getContentPane().setLayout(new GridLayout(1,1));
		frame.getContentPane().add(vacationCalendar);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		frame.pack();
		frame.show();

		frame.validate();
        frame.repaint();
		
        // Moves the focus to the frame's default component once the frame is visible.
        frame.getFocusTraversalPolicy().getDefaultComponent(frame).requestFocus();
		
	}
	
	//_____________________________________________________________________________________
			class CalendarRenderer implements TableCellRenderer
		{
			public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column)
			{
				JLabel comp =  (JLabel) table.getModel().getValueAt(row, column);
				if (isSelected) {
					comp.setBackground(table.getSelectionBackground());
					comp.setForeground(table.getSelectionForeground());
				} else {
					comp.setBackground(table.getBackground());
					comp.setForeground(table.getForeground());
				}
				return comp;
			}
					
		}
	
	//_____________________________________________________________________________________
		class MyListSelectionListener implements ListSelectionListener {
			/**
			 * Starting at -1 lets the first real cell selection through the duplicate check.
			 */
			int _lastRow = -1;
			int _lastColumn = -1;
          	  public void valueChanged(ListSelectionEvent e)
          	  {           
				int row = _table.getSelectedRow();
				int column = _table.getSelectedColumn();
				// A click moves one axis after the other while adjusting, and then each axis that
				// moved tells of the same cell; only the first report of the new cell is passed on.
				if (e.getValueIsAdjusting() || (row == _lastRow && column == _lastColumn)) {
					return;
				}
				_lastRow = row;
				_lastColumn = column;

				// Blank cells yield null, so clicks on them fire no selection event.
				Calendar calendar = _dataModel.getDay(row, column);
				if (calendar != null) {

					boolean selected = _table.isCellSelected(row, column);

					fireSelectionListener(calendar, selected);
				}
			}
		}
	//_____________________________________________________________________________________
		class CalendarDataModel extends AbstractTableModel
		{
	
			/**
			 * Six rows of seven give 42 cells, enough for a 31-day month that starts on Saturday.
			 */
			int _numberOfColumns = 7;
			int _numberOfRows = 6;
	
			public String getColumnName(int column) {

				return _columnNames[column].toString();
		
			}
	
			public int getColumnCount() {

				return _numberOfColumns;
	
			}
				
			public int getRowCount() {

				return _numberOfRows;

			}

			/**
			 * Recomputes `calM` from the year and month of `dato`. Day 1 is placed at index `dag +
			 * 1`, so its column matches its weekday, and every other slot is set to 0.
			 */
			public void updateTable() {
				int newM = JCalendar.this.getDate().get(Calendar.MONTH);
				int newY = JCalendar.this.getDate().get(Calendar.YEAR);
				int DiM = 29;
				Calendar work = Calendar.getInstance();
				work.set(newY, newM, 1);
				// `DAY_OF_WEEK` runs from 1 (Sunday) to 7 (Saturday), so `dag` ranges from 6 to
				// 12. For example, a month starting on Wednesday (4) gives `dag` 9, and day 1
				// lands at index 10: row 0, column 3, "we".
				int dag = work.get(Calendar.DAY_OF_WEEK) + 5;
				if (dag == 5) 
					{dag = 12;}
				// `DiM` is the day count plus one. For February that is 30 in a leap year and 29
				// otherwise; for other months it is the table entry plus one, for example 32 for
				// January.
				if (newM == 1)
				{
			        DiM = ((GregorianCalendar) work).isLeapYear(newY) ? 30 : 29 ;
				} 
				else 
				{
					DiM = JCalendar.this.DaysInMonth[newM] + 1;
				}

				// Clears the previous month's numbers; otherwise a shorter month would keep stale
				// trailing days.
				for(int i=0;i< 54; i++)
				{
					JCalendar.this.calM[i] =0;
				}
			
				// Writes 0, 1, ..., days from index `dag` onward. The 0 at `dag` keeps that slot
				// blank. With `dag` 12 and 31 days, day 31 lands at index 43: row 5, column 1.
				for (int i=dag; i< (DiM + dag); i++) 
				{
					JCalendar.this.calM[i] = (i - dag);
				}

				fireTableDataChanged();
				// Every change of month, year or "Now" rebuilds the table, so the view listeners
				// hear of it here.
				fireViewChangedListener(JCalendar.this.getDate(), true);
			}

			public void repaintCell(int row, int column)
			{		
				fireTableCellUpdated(row, column);
			}
			public int calculateIndex( int row, int column){
				// Skips the first seven slots: row 2, column 4 gives 3 * 7 + 4 = 25.
				return (row + 1) * _numberOfColumns + column;
			}
			
			/**
			 * Maps a cell to a date in the viewed month by parsing its label's text. Blank or
			 * not-yet-created labels, and out-of-range indexes such as row -1 after a cleared
			 * selection, all return null. The label must already have been filled by `getValueAt`.
			 */
			public Calendar getDay(int row, int column)
			{
				Calendar date=null;
				int day=0;
				try{
					int index = calculateIndex(row, column);
					if(index > 0 && index < JCalendar.this.calL.length && JCalendar.this.calL[index] != null)
					{
						String dayText = JCalendar.this.calL[index].getText();
						try 
						{
							day = Integer.valueOf(dayText).intValue();
							int year = dato.get(Calendar.YEAR);
							int month = dato.get(Calendar.MONTH);
							date = Calendar.getInstance();
							// `set` changes only year, month and day, so the time of day comes
							// from the current moment.
							date.set(year, month, day);
						} //  log it
						catch (NumberFormatException nfe) 
						{
						}
					}
				}
				catch(ArrayIndexOutOfBoundsException e){}
				return date;
			}

			// todo: move todays date buzusiness to somewhere sensible
			protected void setBorderOnToday(int index)
			{
							
				Calendar todayCalendar = Calendar.getInstance();
				int today = todayCalendar.get(Calendar.DAY_OF_MONTH);
				JCalendar.this.calL[index].setBorder(null);
				if ( 
					todayCalendar.get(Calendar.MONTH) == JCalendar.this.getDate().get(Calendar.MONTH)
					&&
					todayCalendar.get(Calendar.YEAR) == JCalendar.this.getDate().get(Calendar.YEAR)
					) 
				{
					try {
						// Blank labels fail to parse, and the exception is swallowed, so they keep
						// no border.
						if (Integer.valueOf(JCalendar.this.calL[index].getText()).intValue() == today)
						{
							JCalendar.this.calL[index].setBorder(new LineBorder(Color.black, 2));
						}
					}
					catch(Exception ex){}
					
				} 
				
			}

			/**
			 * Returns the cached label for the cell after updating its today border and its text
			 * from `calM`. A 0 in `calM` shows as a single space.
			 */
			public Object getValueAt(int rowIndex, int columnIndex) 
			{
								
				int index = calculateIndex(rowIndex, columnIndex);

				// Labels are created on first request and then reused for every later paint and
				// month.
				if (JCalendar.this.calL[index] == null) 
					{
						JCalendar.this.calL[index] = new JLabel();
						JCalendar.this.calL[index].setOpaque(true);
						JCalendar.this.calL[index].setFont(_table.getFont());
						JCalendar.this.calL[index].setHorizontalAlignment(SwingConstants.CENTER);
						JCalendar.this.calL[index].setBorder(null);
						JCalendar.this.calL[index].setText(" ");
					} 

				// The border check reads the label's text before the lines below update it for
				// this call.
				setBorderOnToday(index);
								
				if ( index> 53 )
					{
						JCalendar.this.calL[index].setText(" ");
					}
				else if ( JCalendar.this.calM[index] == 0 )
					{
						JCalendar.this.calL[index].setText(" ");
					} 
				else 
					{
						JCalendar.this.calL[index].setText(String.valueOf(JCalendar.this.calM[index]));
					}

					

				return JCalendar.this.calL[index];
				 
			}
		}
	/**
	 * Draws the month names in the combo box: selected entries are gray with black text, and the
	 * others use the combo's own colours.
	 */
	class ValgListCellRenderer extends JLabel implements ListCellRenderer
	{
		public ValgListCellRenderer() {
			setOpaque(true);
		}
		
		public Component getListCellRendererComponent(
			JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
		{
			setOpaque(true);
			setText((String)value);
			setFont(_font);
          	setBackground(isSelected ? Color.gray : mndValg.getBackground());
          	setForeground(isSelected ? Color.black : mndValg.getForeground());
          	setEnabled(list.isEnabled());
          	// Overrides the `_font` set a few lines above, so the list's font is what shows.
          	setFont(list.getFont());
			// Uses the look and feel's focus border for the focused entry and the 1-pixel empty
			// border otherwise, so the text does not shift when focus moves.
			setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder_);
			return this;
		}
	}	
}
