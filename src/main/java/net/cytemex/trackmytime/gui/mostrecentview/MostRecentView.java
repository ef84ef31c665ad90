/*
 * Builds a Swing panel with a scrollable table of recently used project, subproject and task rows
 * above a totals table whose column widths are kept equal to it. init() must follow
 * setProjectList(); it builds the widgets once, and later calls only swap in fresh models. start()
 * then refills the rows from the "Recent View" configuration section and reselects the last used
 * task. A left click hands the row's project, subproject and task to the shared TaskSelector
 * singleton and starts the run model, and a right click opens a popup menu.
 * addDataToConfiguration() writes sizes, sort direction and rows back as delimited strings that
 * _initializeMostRecentList() parses again.
 */
package net.cytemex.trackmytime.gui.mostrecentview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.trackmytime.gui.ApplicationIcons;
import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.trackmytime.gui.EditTime;
import net.cytemex.trackmytime.gui.IRunModel;
import net.cytemex.trackmytime.gui.IView;
import net.cytemex.trackmytime.gui.TaskSelector;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 *  Implements a view that shows the set of most recent projects
 *  that have been used.
 */
public class MostRecentView implements IView, 
                                       ConfigurationConstants {
  /**
   * Row limit used when the configuration has no "Max Projects In List"; it is then also written
   * back as that key's value.
   */
  private final static int DEFAULT_MAX_ = 10;
  /**
   * Each saved row has the form "|P:name|S:name|T:name|D:date". The parser assumes the project
   * name starts right after this first separator and that the separators come in the order P, S,
   * T, D.
   */
  private final static String _PROJECT_SEPARATOR = "|P:";
  private final static String _SUBPROJECT_SEPARATOR = "|S:";
  private final static String _TASK_SEPARATOR = "|T:";
  private final static String _DATE_SEPARATOR = "|D:";
  
  protected static Border noFocusBorder =
    new EmptyBorder(1, 1, 1, 1);

  
  public MostRecentView() { super(); }

  
  public String getViewName() { return "MOSTRECENTVIEW"; }
  
  
  /**
   * A non-null project is passed to the model's addProjectTupleAtTop and row 0, the top row, is
   * selected. A null project clears the table selection instead. Either way redraw() runs, which
   * keeps whatever row index is then selected.
   */
  public void selectProject(Project project, Subproject subproject, Task task) {
    if ( project != null ) {
      _projectTableModel.addProjectTupleAtTop(project, subproject, task);
      _projectTable.setRowSelectionInterval(0, 0);
    }
    else {
      _projectTable.clearSelection();
    }
          
    redraw();
  }
  
  
  /**
   * Reads the font from the totals table; setFont gives both tables the same font, so either one
   * would do.
   */
  public Font getFont() { return _totalsTable.getFont(); }
  
  
  public void setProgramName(String programName) {}
  
  
  /**
   * These getters report the TaskSelector singleton's state, not the table's selected row. Row
   * clicks, the Select popup item and start() all update that selector.
   */
  public Project getSelectedProject() {
    return TaskSelector.instance().getProject();
  }
  
  
  public Subproject getSelectedSubproject() {
    return TaskSelector.instance().getSubproject();
  }
  
  
  public Task getSelectedTask() {
    return TaskSelector.instance().getTask();
  }
  
  
  /**
   * Only the fonts change here; the row heights that init() set to the font size plus 4 stay as
   * they were.
   */
  public void setFont(Font font) {
    _projectTable.setFont(font);
    _totalsTable.setFont(font);
    redraw();
  }
  
  
  public int getFontSize() { return _fontSize; }

  
  public void setSelectedColor(Color color) {
     _projectTable.setSelectionBackground(color);
  }
  
  
  public Color getSelectedColor() {
    return _projectTable.getSelectionBackground();
  }
  
  
  public void setRunModel(IRunModel runModel) { _runModel = runModel; }
  
  
  public IRunModel getRunModel() { return _runModel; }
  
  
  public void setJFrame(JFrame frame) { _frame = frame; }
  
  
  public JFrame getJFrame() { return _frame; }
  
  
  public void setProjectList(ProjectList list) { _projectList = list; }
  
  
  public ProjectList getProjectList() { return _projectList; }
  
  
  /**
   * On the first call this builds the panel, both tables, the listeners and the popup menu. On
   * later calls it only builds new models from the current project list and sets them on the
   * existing tables.
   */
  public void init() {
    
    // The list is checked before anything is built, so a missing list fails before any widget
    // exists.
    if ( _projectList == null ) {
      throw new NullPointerException("No project list set at init() time");
    }

    // A null _panel marks the first call; every widget field is created inside this branch.
    if ( _panel == null ) {
      GridBagLayout gridBag = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      _panel = new JPanel();
      _panel.setLayout(gridBag);
      _panel.setBackground(Color.white);
      _panel.setOpaque(true);
      
      _projectTableModel = new MostRecentViewModel();
      // The model gets the project list before the table is created on it.
      _projectTableModel.setProjectList(_projectList);
      
      _projectTable = new JTable(_projectTableModel);
      // Keeps the totals table as wide as this table and copies its column widths whenever it is
      // resized.
      _projectTable.addComponentListener(new _ProjectTableComponentListener());
    
      _projectTable.getAccessibleContext().
               setAccessibleDescription("List of available projects");

      TableColumnModel projectColumnModel =
                                 _projectTable.getColumnModel();
    
      _projectTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   
      // Selection colours come from the "Colors" section, with dark grey background and white text
      // as fallbacks when a key is absent.
      Color selectedTextColor = 
            (Color)Configuration.instance().get ("Colors",
                                                 "SelectionColor");
      if ( selectedTextColor != null ) {
        _projectTable.setSelectionBackground(selectedTextColor);
      }
      else {
        _projectTable.setSelectionBackground(Color.darkGray);
      }
          
      selectedTextColor = (Color)Configuration.instance().get ("Colors",
                                              "ForeSelectionColor");
      if (selectedTextColor != null ) {
        _projectTable.setSelectionForeground(selectedTextColor);
      }
      else {
        _projectTable.setSelectionForeground(Color.white);
      }

      _projectTable.setColumnSelectionAllowed(false);
      _projectTable.setCellSelectionEnabled(false);
      _projectTable.setRowSelectionAllowed(true);
      // new Object().getClass() is Object.class, so this renderer serves every column whose class
      // has no more specific default renderer in the JTable.
      _projectTable.setDefaultRenderer(new Object().getClass(),
                                       new _MyTableCellRenderer());
      _projectTable.setShowGrid(true);
    
      Font propFont = _projectTable.getFont();
      // Only the size is taken from the configured "FONT" entry; the name and style stay those of
      // the table's own font, and 10 is used when no entry exists.
      int fontSize = 10;
      Object valObj = Configuration.instance().get ("Font",
                                                    "FONT");
      if ( valObj != null ) {
        fontSize = ((Font)valObj).getSize();
      }
      
      _projectTable.setFont(new Font(propFont.getName(),
                                     propFont.getStyle(),
                                     fontSize));
      
      // Rows get 4 pixels above the font size, e.g. a 12-point font gives 16-pixel rows.
      _projectTable.setRowHeight(fontSize + 4);
      
      JTableHeader projectHeader = _projectTable.getTableHeader();
    
      Font fnt = projectHeader.getFont();
      // The header keeps its own font face but uses the same size as the rows.
      projectHeader.setFont(new Font(fnt.getName(), fnt.getStyle(), fontSize));
    
    
      // A missing arrow icon is only logged, and OrderColumns is then left without that icon.
      ImageIcon zIcon =
          ApplicationIcons.instance().getImageIcon("SMALL UP ARROW");
    
      if ( zIcon == null ) {
        System.out.println("Failed to load up icon");
      }
      else {
        OrderColumns.instance().setUpIcon(zIcon);
      }
       
      zIcon =
        ApplicationIcons.instance().getImageIcon("SMALL DOWN ARROW");
    
      if ( zIcon == null ) {
        System.out.println("Failed to load down icon");
      }
      else {
        OrderColumns.instance().setDownIcon(zIcon);
      }
       
      // OrderColumns is a singleton, so the header clicks and the sort state it keeps are shared
      // through that one instance.
      projectHeader.addMouseListener(OrderColumns.instance());
      OrderColumns.instance().initialize(projectHeader, this);
    
      MouseAdapter adapter = new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
        
          try {
            int column = 
                   _projectTable.columnAtPoint(evt.getPoint());
        
            int row = 
                   _projectTable.rowAtPoint(evt.getPoint());
            
            // Only single clicks on a real cell are handled; columnAtPoint and rowAtPoint return
            // -1 outside the cells.
            if (evt.getClickCount() == 1 && column != -1 && row != -1 ) {
              if ( ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) ||
                   ((evt.getModifiers() & InputEvent.BUTTON2_MASK) != 0) ) {
                // right mouse button (or middle one for 2-button windows)
                _popupPoint = new Point(evt.getX(), evt.getY());
        
                // The stored point is converted to screen coordinates because it later places the
                // Edit Time window, while the popup itself is shown relative to the clicked
                // component.
                SwingUtilities.convertPointToScreen(_popupPoint,
                                                    (Component)evt.getSource());
                // The row and its project are kept in fields because the menu actions run later,
                // after this handler has returned.
                _popupProject = 
                      (Project)_projectTableModel.getValueAt(row, 0);
                _popupRow = row;
                _popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
              }
              else {
                // Columns 0, 1 and 2 of the model hold the project, subproject and task of the
                // row.
                Project project = (Project)_projectTableModel.getValueAt(row, 0);
                Subproject subproject =
                  (Subproject)_projectTableModel.getValueAt(row, 1);
                Task task = (Task)_projectTableModel.getValueAt(row, 2);
                
                // select the clicked task and start timing it
                TaskSelector selector = TaskSelector.instance();
                selector.setProject(project);
                selector.setSubproject(subproject);
                selector.setTask(task);

                // The selector is filled before start() is called.
                getRunModel().start();

                // selectProject moves this entry to the top and selects row 0.
                selectProject(project, subproject, task);  
                redraw();
              }
            }
          }
          catch (Exception exception) {
            // Any exception while handling the click is shown in a dialog over the panel, and the
            // event is consumed in every case.
            DisplayException.instance().displayException(_panel,
                                                         exception,
                                                         "Problem handling selection");
          }
          evt.consume();
        }
      };
    
      _projectTable.addMouseListener(adapter);
    	
      _pane = new JScrollPaneForJTable(_projectTable);
      _pane.setBackground(Color.white);
      _pane.getViewport().setBackground(Color.white);
      
      _pane.getAccessibleContext().
            setAccessibleDescription("List of available projects");    
      
      // The vertical scroll bar is always shown, so its width is always taken from the viewport.
      _pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    	
      // DefaultTableColumnModel.getColumn throws ArrayIndexOutOfBoundsException past the last
      // column; that exception, not the null check, is what normally ends this loop.
      int i = 0;
      try {
        while (true) {
          TableColumn column = projectColumnModel.getColumn(i);
      	          
          if (column == null) break;
          
          // Each listener keeps its index, so a width change on project column i is copied to
          // totals column i.
          column.addPropertyChangeListener(new _ColumnWidthListener(i));
          
          i++;
        }
      } 
      catch (ArrayIndexOutOfBoundsException e) { }

      // the totals table
    	
      _totalsTableModel = new TotalsTableModel(_projectList);
      _totalsTable = new JTable (_totalsTableModel);
      
      _totalsTable.getAccessibleContext().
            setAccessibleDescription("Total time tracked today");
      
      _totalsTable.setShowGrid(true);
    	
      // minimize all table columns

      TableColumnModel totalsColumnModel =
                          _totalsTable.getColumnModel();
      
      // Same loop shape as above. A minimum width of 1 lets a totals column shrink to match a
      // narrow project column.
      try {
        i = 0;
        while (true) {
      	  
      	  TableColumn column = totalsColumnModel.getColumn(i);
      	  
      	  if (column == null) break;
      	  
      	  column.setResizable(true);
      	  column.setMinWidth(1);
      	  
      	  i++;
      	}
      }
      catch (ArrayIndexOutOfBoundsException e) { }
      
      propFont = _totalsTable.getFont();
      
      _totalsTable.setFont(new Font(propFont.getName(),
                                    propFont.getStyle(),
                                    fontSize));
      
      // The totals table uses the same font size and row height as the project table, so the two
      // tables line up.
      _totalsTable.setRowHeight(fontSize + 4);
      
      // The totals table is display only; none of its cells, rows or columns can be selected.
      _totalsTable.setRowSelectionAllowed(false);
      _totalsTable.setColumnSelectionAllowed(false);
      _totalsTable.setCellSelectionEnabled(false);
      
      // Grid row 0 holds the scroll pane, which takes all extra width and height (both weights 1).
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      gridBag.setConstraints(_pane, constraints);
     	
      _panel.add(_pane);
    	
      // Grid row 1 holds the totals table: weighty 0 keeps its height, and fill NONE leaves its
      // width to the preferred size set by the resize listener. The insets are set only here, on
      // the reused constraints object, so they affect only this cell.
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(0,1,0,1);
      constraints.anchor = GridBagConstraints.SOUTHWEST;
      gridBag.setConstraints(_totalsTable, constraints);
    	
      _panel.add(_totalsTable);
      
      // The menu items read _popupProject, _popupRow and _popupPoint, which the right-click branch
      // sets.
      _createPopupMenu();
    }
    else {
      
      // Later calls: new models on the existing tables, so both show the current project list
      // without rebuilding the panel.
      _projectTableModel = new MostRecentViewModel();
      _projectTableModel.setProjectList(_projectList);
      _projectTable.setModel(_projectTableModel); // set new model
      
      _totalsTableModel = new TotalsTableModel(_projectList);
      _totalsTable.setModel(_totalsTableModel);  // set new model
    }
  }


  /**
   * The saved list is loaded first, and only then is the last selection restored. That selection
   * is moved to the top of the already filled list and may start the run model.
   */
  public void start() {
    // initialize the project table at the top using the configuration
    _initializeMostRecentList();
    _setSelectedProjectFromConfiguration();
  }
    
  
  public JPanel getPanel() { return _panel; }
  
  
  /**
   *  Refresh display
   */
  public void redraw() {
    // The selected index is saved before the model refreshes and restored after it. It is the same
    // index, not necessarily the same entry, and nothing is reselected if no row was selected.
    int saveRow = _projectTable.getSelectedRow();
    
    _projectTableModel.redraw();

    if ( saveRow >= 0 ) {
      _projectTable.setRowSelectionInterval(saveRow, saveRow);
    }
    
    _totalsTableModel.redraw();
  }


  /**
   *  Set the location and sizes of the displayed component
   *  based on the configuration.
   */
  public void setWindowLocationAndSize() {
    // All nine keys must be present; if any one is missing, the pane is sized to show four rows
    // and no widths are applied.
    Integer width =
      (Integer)Configuration.instance().get("Window", "Table Width");
    Integer height =
      (Integer)Configuration.instance().get("Window", "Table Height");
    Integer paneWidth =
      (Integer)Configuration.instance().get("Window", "Pane Width");
    Integer paneHeight =
      (Integer)Configuration.instance().get("Window", "Pane Height");
    Integer width1 = 
      (Integer)Configuration.instance().get("Window",
                                            "Table Column 1 Width");
    Integer width2 = 
      (Integer)Configuration.instance().get("Window",
                                            "Table Column 2 Width");
    Integer width3 = 
      (Integer)Configuration.instance().get("Window",
                                            "Table Column 3 Width");
    Integer width4 = 
      (Integer)Configuration.instance().get("Window",
                                            "Table Column 4 Width");
    Integer width5 = 
      (Integer)Configuration.instance().get("Window",
                                            "Table Column 5 Width");

    if ( width != null && height != null &&
         paneWidth != null && paneHeight != null &&
         width1 != null && width2 != null && width3 != null &&
         width4 != null && width5 != null ) {
      
      int xOffset = 0;
      int yOffset = 0;

      int columnWidth = width.intValue();
      int tableHeight = height.intValue();
      
      int paneW = paneWidth.intValue();
      int paneH = paneHeight.intValue();
      // Both the preferred size and the current size are set, so the saved pane size shows before
      // any layout pass runs.
      _pane.setPreferredSize(new Dimension(paneW, paneH));
      _pane.setSize(new Dimension(paneW, paneH));

      TableColumnModel columnModel =
                     _projectTable.getColumnModel();
                     
      SimpleDateFormat df = null;
      
      // Columns 0 to 4 each get the saved width as both preferred and current width. Both tables
      // must have at least five columns, or getColumn throws.
      TableColumn columnType = columnModel.getColumn(0);
      columnType.setPreferredWidth(width1.intValue());
      columnType.setWidth(width1.intValue());
      
      columnType = columnModel.getColumn(1);
      columnType.setPreferredWidth(width2.intValue());
      columnType.setWidth(width2.intValue());
                     
      columnType = columnModel.getColumn(2);
      columnType.setPreferredWidth(width3.intValue());
      columnType.setWidth(width3.intValue());
      
      columnType = columnModel.getColumn(3);
      columnType.setPreferredWidth(width4.intValue());
      columnType.setWidth(width4.intValue());
      
      columnType = columnModel.getColumn(4);
      columnType.setPreferredWidth(width5.intValue());
      columnType.setWidth(width5.intValue());
      
      // The totals table gets the same five widths so its columns stay under the matching project
      // columns.
      columnModel = _totalsTable.getColumnModel();
      
      columnType = columnModel.getColumn(0);
      columnType.setPreferredWidth(width1.intValue());
      columnType.setWidth(width1.intValue());
      
      columnType = columnModel.getColumn(1);
      columnType.setPreferredWidth(width2.intValue());
      columnType.setWidth(width2.intValue());
                     
      columnType = columnModel.getColumn(2);
      columnType.setPreferredWidth(width3.intValue());
      columnType.setWidth(width3.intValue());
      
      columnType = columnModel.getColumn(3);
      columnType.setPreferredWidth(width4.intValue());
      columnType.setWidth(width4.intValue());
      
      columnType = columnModel.getColumn(4);
      columnType.setPreferredWidth(width5.intValue());
      columnType.setWidth(width5.intValue());
    }
    else {
      _pane.setPreferredSizeFromJTable(4 /* rows */);
    }
  }
  
  
  /**
   *  Extract location/sizes of components and data from the most
   *  recent list and add to the Configuration.
   */
  public void addDataToConfiguration() {
    // Steps: sizes, then sort direction, then removal of all old row keys, then the current rows.
    // Clearing first stops a shorter list from leaving stale higher-numbered keys behind.
    _addWindowLocationAndSizeToConfiguration();

    Configuration.instance().set("Recent View",
                                 "Sort Direction",
                                 OrderColumns.instance().getSortDirection(),
                                 "Change sort direction");
    
    // remove any existing keys first
    int i = 0;
    // Removal stops at the first key whose remove returns false, or after 100 keys. Example: seven
    // rows saved before, so keys 0 to 6 are removed and the attempt on key 7 ends the loop; this
    // works because the keys are always written without gaps from 0.
    boolean morePresent = true;
    while ( morePresent && i < 100 ) {
      String key = "Saved Project " + i;
      morePresent = Configuration.instance().remove("Recent View", key);
      i++;
    }
    
    // Each row becomes one string; column 5 holds the row's date. For example, project Alpha,
    // subproject Design, task Review give "|P:Alpha|S:Design|T:Review|D:" followed by the
    // formatted date.
    for ( i = 0; i < _projectTableModel.getRowCount(); i++ ) {
      Project project = (Project)_projectTableModel.getValueAt(i, 0);
      // An empty list still shows one blank row, which has nothing to save.
      if ( project == null ) {
        break;
      }
      Subproject subproject = (Subproject)_projectTableModel.getValueAt(i, 1);
      Task task = (Task)_projectTableModel.getValueAt(i, 2);
      Date date = (Date)_projectTableModel.getValueAt(i, 5);
      StringBuffer buffer = new StringBuffer();
      buffer.append(_PROJECT_SEPARATOR); // separator
      buffer.append(project.getName());
      buffer.append(_SUBPROJECT_SEPARATOR); // separator
      buffer.append(subproject.getName());
      buffer.append(_TASK_SEPARATOR); // separator
      buffer.append(task.getName());
      buffer.append(_DATE_SEPARATOR); // separator
      // DateFormat.getInstance() uses the SHORT date and time style of the default locale, and the
      // same formatter parses the text back, so seconds are lost in the round trip.
      buffer.append(DateFormat.getInstance().format(date));
      
      // Keys are numbered by row index from 0, matching the reading loop, which stops at the first
      // missing number.
      String key = "Saved Project " + i;
      Configuration.instance().set("Recent View",
                                   key,
                                   buffer.toString(),
                                   "Project saved for row " + i);
    }
  }
  

  /**
   *  Add all sizes, etc of the MostRecentView to the Configuration 
   */
  private void _addWindowLocationAndSizeToConfiguration() {
    // Only the project table's column widths are saved; the totals table takes its widths from
    // them when they are restored.
    Configuration configuration = Configuration.instance();

    Dimension paneSize = _pane.getSize();
    configuration.set("Window",
                      "Pane Width",
                      new Integer(paneSize.width),
                      "Pane width");
    configuration.set("Window",
                      "Pane Height",
                      new Integer(paneSize.height),
                      "Pane height");
                      
    Dimension tableSize = _projectTable.getSize();
    configuration.set("Window",
                      "Table Width",
                      new Integer(tableSize.width),
                      "Table width");
    configuration.set("Window",
                      "Table Height",
                      new Integer(tableSize.height),
                      "Table height");

    TableColumnModel columnModel =
      _projectTable.getColumnModel();
    TableColumn column = columnModel.getColumn(0);
    configuration.set("Window",
                      "Table Column 1 Width",
                      new Integer(column.getWidth()),
                      "Column 1 width");
    column = columnModel.getColumn(1);
    configuration.set("Window",
                      "Table Column 2 Width",
                      new Integer(column.getWidth()),
                      "Column 2 width");
    column = columnModel.getColumn(2);
    configuration.set("Window",
                      "Table Column 3 Width",
                      new Integer(column.getWidth()),
                      "Column 3 width");
    column = columnModel.getColumn(3);
    configuration.set("Window",
                      "Table Column 4 Width",
                      new Integer(column.getWidth()),
                      "Column 4 width");
    column = columnModel.getColumn(4);
    configuration.set("Window",
                      "Table Column 5 Width",
                      new Integer(column.getWidth()),
                      "Column 5 width");
  }
  
  
  /**
   *  Initialize the table of projects using the values stored in the
   *  configuration.
   */
  private void _initializeMostRecentList() {
    // Reads the row limit and sets it on the model before any saved row is added.
    int maxItems = DEFAULT_MAX_;
    
    Integer mostRecent = 
      (Integer)Configuration.instance().get ("Recent View",
                                             "Max Projects In List");
    
    if ( mostRecent != null ) {
      maxItems = mostRecent.intValue();
    }
    else {
      // Writing the default makes the key appear in the configuration, where it can be changed for
      // later runs.
      Configuration.instance().set("Recent View",
                                   "Max Projects In List",
                                   new Integer(DEFAULT_MAX_),
                                   "Maximum number of projects in the recent view");
    }
    
    _projectTableModel.setMaxEntries(maxItems);
    
    // now look for configured projects
    int i = 0;
    // Keys are read from "Saved Project 0" upward until one is missing, so a gap in the numbering
    // ends the list there.
    while ( true ) {
      String key = "Saved Project " + i;
      String value =
        (String)Configuration.instance().get("Recent View", key);
      
      if ( value == null ) {
        break;
      }
      
      Date date = null;
      // Example: for "|P:A|S:B|T:C|D:x" the offsets are projectStart 3, subprojectIndex 4,
      // subprojectStart 7, taskIndex 8, taskStart 11, dateIndex 12 and dateStart 15. This gives
      // "A", "B", "C" and the date text "x". If "|S:" or "|T:" is missing, indexOf gives -1 and
      // substring throws, which is not caught here.
      int projectStart = _PROJECT_SEPARATOR.length();
      int subprojectIndex = value.indexOf(_SUBPROJECT_SEPARATOR);
      int subprojectStart = subprojectIndex + _SUBPROJECT_SEPARATOR.length();
      int taskIndex = value.indexOf(_TASK_SEPARATOR);
      int taskStart = taskIndex + _TASK_SEPARATOR.length();
      int dateIndex = value.indexOf(_DATE_SEPARATOR);
      int dateStart = 0;
      int dateEnd = 0;
      // With no "|D:" part, the task text runs to the end of the value and the date stays null.
      if ( dateIndex < 0 ) {
        dateIndex = value.length();
      }
      else {
        dateStart = dateIndex + _DATE_SEPARATOR.length();
        dateEnd = value.length();
      }
      
      String projectTxt = value.substring(projectStart, subprojectIndex);
      String subprojectTxt = value.substring(subprojectStart, taskIndex);
      String taskTxt = value.substring(taskStart, dateIndex);
      
      if ( dateStart > 0 ) {
        String dateTxt = value.substring(dateStart, dateEnd);
        try {
          date = DateFormat.getInstance().parse(dateTxt);
        }
        catch (ParseException pe) {
          System.err.println("Failed to parse date from configuration!");
          date = new Date();
        }
      }
      
      ProjectList projectList = getProjectList();
      Enumeration enumeration = projectList.elements();
      Project project = null;
      Subproject subproject = null;
      Task task = null;
      boolean wasFound = false;
      // Exact name match at each level. A project with the right name but no matching subproject
      // or task does not stop the search; later projects are still tried. Only the task loop
      // breaks, and wasFound ends the outer two loops.
      while ( enumeration.hasMoreElements() && !wasFound ) {
        project = (Project)enumeration.nextElement();
        String name = project.getName();
        if ( name.compareTo(projectTxt) == 0 ) {
          Enumeration subEnum = project.getSubprojects();
          while ( subEnum.hasMoreElements() && !wasFound ) {
            subproject = (Subproject)subEnum.nextElement();
            String subName = subproject.getName();
            if ( subName.compareTo(subprojectTxt) == 0 ) {
              Enumeration taskEnum = subproject.getTasks();
              while ( taskEnum.hasMoreElements() ) {
                task = (Task)taskEnum.nextElement();
                String name4 = task.getName();
                if ( name4.compareTo(taskTxt) == 0 ) {
                  wasFound = true;
                  break;
                }
              }
            }
          }
        }
      }

      // An entry with no matching project, subproject and task is skipped, and because
      // addDataToConfiguration clears the old keys, it is gone after the next save.
      if ( wasFound ) {
        if ( date != null ) {
          _projectTableModel.addProjectTuple(project,
                                             subproject,
                                             task,
                                             date);
        }
        else {
          // Rows saved without a date use the three-argument overload.
          _projectTableModel.addProjectTuple(project, subproject, task);
        }
      }
      
      i++;
    }
    
    // The value saved under "Sort Direction" is passed to OrderColumns.sort to reorder the rows
    // after loading.
    String columnName =
                  (String)Configuration.instance().get("Recent View",
                                                       "Sort Direction");
                 
    if ( columnName != null ) {
      OrderColumns.instance().sort(_projectTable, _projectTableModel,
                                   columnName);
    }
  }
  
  
  /**
   *  Select the last project which was in use during the most recent run of
   *  the app.
   */
  private void _setSelectedProjectFromConfiguration() {
    // These three keys are read from the "Selected Project" section; all three must be present for
    // anything to be selected.
    String projectName =
      (String)Configuration.instance().get("Selected Project",
                                           "SELECTED_PROJECT");
    
    String subprojectName =
      (String)Configuration.instance().get("Selected Project",
                                           "SELECTED_SUBPROJECT");
    
    String taskName =
      (String)Configuration.instance().get("Selected Project",
                                           "SELECTED_TASK");
    
    if ( projectName != null && subprojectName != null &&
         taskName != null ) {
      Project project = null;
      Subproject subproject = null;
      Task task = null;

      Enumeration enumeration = _projectList.elements();
      boolean wasFound = false;
      while ( enumeration.hasMoreElements() ) {
        project = (Project)enumeration.nextElement();
        // Unlike the name comparison in _initializeMostRecentList, this match uses Project.equals
        // with the name string, then findSubproject and findTask.
        if ( project != null && project.equals(projectName) ) {
          subproject = project.findSubproject(subprojectName);
          if ( subproject != null ) {
            task = subproject.findTask(taskName);
            if ( task != null ) {
              wasFound = true;
              break;
            }
          }
        }
      }
      
      // The restored task is moved to the top and selected, then written into the selector before
      // timing starts.
      if ( wasFound ) {
        selectProject(project, subproject, task);
        
        TaskSelector.instance().setProject(project);
        TaskSelector.instance().setSubproject(subproject);
        TaskSelector.instance().setTask(task);
        _runModel.start();
      }
    }
  }
  
  
  /**
   *  Set the icon at the upper left corner to the icon
   *  contained in the runModel.
   */
  private void _setIcon() {
    // getJFrame() and getRunModel() must both have been set, and the run model must return an
    // icon, before this runs.
    getJFrame().setIconImage((getRunModel().getIcon()).getImage());
  }
  
  
  /**
   *  Create the pop up menu.
   */
  private void _createPopupMenu() {
    // The menu is built once; later init calls keep the existing one.
    if ( _popupMenu == null ) {
      _popupMenu = new JPopupMenu();
      
      JMenuItem item = null;
      
      item = new JMenuItem("Edit Time ...");
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The Edit Time window is opened later on the event thread, at the screen point and for
          // the project stored by the right click.
          SwingUtilities.invokeLater(new _EditTime(_popupProject,
                                                   _popupPoint));
        }
      });
      
      _popupMenu.add(item);
      
      item = new JMenuItem("Find ...");
      _popupMenu.add(item);
      
      item = new JMenuItem("Select ...");
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          _selectTask();
        }
      });
      
      _popupMenu.add(item);

      item = new JMenuItem("Remove From List");
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // Removing the selected row stops any running timing and clears the selector. Otherwise
          // the selection is kept on the same entry: with row 4 selected and row 2 removed, row 3
          // is selected afterwards.
          int oldSelectedRow = _projectTable.getSelectedRow();
          if ( oldSelectedRow == _popupRow ) {
            oldSelectedRow = -1;
            
            if ( _runModel.isRunning() ) {
              _runModel.stop();
            }
            
            TaskSelector.instance().setProject(null);
            TaskSelector.instance().setSubproject(null);
            TaskSelector.instance().setTask(null);
            _projectTable.clearSelection();
          }
          else if ( oldSelectedRow > _popupRow ) {
            // A row above the selected one goes, so the selected one moves up a row.
            oldSelectedRow--;
          }
          
          // The row is removed only after the new selection index has been worked out from the old
          // one.
          _projectTableModel.removeRow(_popupRow);
          
          if ( oldSelectedRow >= 0 ) {
            _projectTable.setRowSelectionInterval(oldSelectedRow, oldSelectedRow);
          }
          
          redraw();
        }
      });
      
      _popupMenu.add(item);
    }
  }
  
  
  /**
   *  Allow the user to select a new task to which time can be
   *  logged.
   */
  private void _selectTask() {
    // The selector is placed at the centre of the frame, in the same coordinates that getLocation
    // returns.
    Point where = _frame.getLocation();
    Dimension size = _frame.getSize();
    
    int x = where.x + size.width / 2;
    int y = where.y + size.height / 2;
    where = new Point(x, y);
    
    SwingUtilities.invokeLater(new _SelectTask(where));
  }
  
  
  /**
   *  Listens for changes in size of the table's column widths and adjusts
   *  the size of the totals table columns to match.
   */
  private class _ColumnWidthListener implements PropertyChangeListener {
    // the column this object is listening to
    private int column = 0;

    /**
     * The index links this project column to the totals column with the same index.
     */
    public _ColumnWidthListener(int column) {
      super();
      this.column = column;
    }

    public void propertyChange (PropertyChangeEvent evt) {
    	
      String propertyName = evt.getPropertyName();
      // TableColumn fires "width" when its width changes. The new value is converted through its
      // string form into an int and copied to the paired totals column. No loop follows, because
      // only project columns have these listeners.
      if (propertyName.compareTo("columWidth") == 0 ||
          propertyName.compareTo("width") == 0 ) {
        TableColumn mainColumn =
                _totalsTable.getColumnModel().getColumn(column);
        int newWidth = 
                      Integer.valueOf(evt.getNewValue().toString()).intValue();
        mainColumn.setPreferredWidth(newWidth);
        mainColumn.setWidth(newWidth);
        _totalsTable.revalidate();
        _totalsTable.repaint();
      }
    }
  }

  
  /**
   * Runs on the event thread with the project and screen point captured at right-click time. The
   * selected row is read before the window is shown and restored afterwards.
   */
  private class _EditTime implements Runnable {
    private int x_ = 0;
    private int y_ = 0;
    private Project project_ = null;

    public _EditTime(Project project, Point where) {
      super();
      x_ = where.x;
      y_ = where.y;
      project_ = project;
    }
    
    public void run() {
      int selectedRow = _projectTable.getSelectedRow();
      
      EditTime.instance().setProject(project_);
      EditTime.instance().show(x_, y_);
      
      if ( selectedRow >= 0 ) {
        _projectTable.setRowSelectionInterval(selectedRow, selectedRow);
      }
      
      redraw();
    }
  }

  
  private class _SelectTask implements Runnable {
    private int x_ = 0;
    private int y_ = 0;

    public _SelectTask(Point where) {
      super();
      x_ = where.x;
      y_ = where.y;
    }
    
    /**
     * A null tuple for the selected row means nothing happens. If timing is running, it stops when
     * the selector ends with no task, and restarts otherwise. Whatever the selector then holds,
     * possibly null, is passed to selectProject, and the frame icon is refreshed.
     */
    public void run() {
      int selectedRow = _projectTable.getSelectedRow();
      ProjectTuple tuple = _projectTableModel.getProjectTuple(selectedRow);
      if ( tuple != null ) {
        TaskSelector.instance().setProject(tuple.getProject());
        TaskSelector.instance().show(x_, y_);
        if ( getRunModel().isRunning() ) {
          if ( TaskSelector.instance().getTask() == null ) {
            getRunModel().stop();
          }
          else {
            getRunModel().start();
          }
        }
        selectProject(TaskSelector.instance().getProject(),
                      TaskSelector.instance().getSubproject(),
                      TaskSelector.instance().getTask());
        _setIcon();
      }
    }
  }
  

  /**
   *  A cell renderer for the table cells
   */
  private class _MyTableCellRenderer extends JLabel
                                     implements TableCellRenderer { 
    public _MyTableCellRenderer() { super(); }
               
    /**
     * The highlight follows table.getSelectedRow() rather than the isSelected argument, so the
     * whole selected row is coloured and focus is ignored. A null value shows as empty text.
     */
    public Component getTableCellRendererComponent (JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column) {
      // A JLabel is transparent by default, and without this its background colour would not be
      // painted.
      setOpaque(true);

      if ( row == table.getSelectedRow() ) {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }

      setFont(table.getFont());

      if (value != null ) {
        setText(value.toString());
      }
      else {
        setText("");
      }

      return this;
    }
  }

  
  private class _ProjectTableComponentListener implements ComponentListener {
    /**
     * The totals table gets the project table's width but keeps its own height. The first five
     * column widths are copied, so both tables must have at least five columns.
     */
    public void componentResized(ComponentEvent evt) {
      // resize the totals table when components resize
      Dimension tableWidth = _projectTable.getSize();
      tableWidth.height = _totalsTable.getSize().height;
      _totalsTable.setPreferredSize(tableWidth);
      _totalsTable.setSize(tableWidth);
      _totalsTable.setMinimumSize(tableWidth);
      
      TableColumnModel totalsColumnModel =
                            _totalsTable.getColumnModel();
      TableColumnModel projectColumnModel =
                            _projectTable.getColumnModel();
      for (int i = 0; i < 5; i++) {
    	
        TableColumn totalsColumn = totalsColumnModel.getColumn(i);
        TableColumn projectColumn = projectColumnModel.getColumn(i);
        
        int theWidth = projectColumn.getWidth();
        
        totalsColumn.setPreferredWidth(theWidth);
        totalsColumn.setWidth(theWidth);
      }
    
      _totalsTable.repaint();
    }
    
    public void componentMoved(ComponentEvent evt) { }
    public void componentShown(ComponentEvent evt) { }
    public void componentHidden(ComponentEvent evt) { }
  }
  
  
  private IRunModel _runModel = null;
  private JFrame _frame = null;
  private JPanel _panel = null;
  private ProjectList _projectList = null;
  private JScrollPaneForJTable _pane = null;
  private MostRecentViewModel _projectTableModel = null;
  private JTable _projectTable = null;
  private TotalsTableModel _totalsTableModel = null;
  private JTable _totalsTable = null;
  private int _fontSize = 10;
  private JPopupMenu _popupMenu = null;
  /**
   * The point, project and row below are set by a right click and read later by the popup menu
   * actions.
   */
  private Point _popupPoint;
  private Project _popupProject;
  private int _popupRow;
}
