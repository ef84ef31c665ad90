/*
 * Builds and drives the project panel: a scrolling table with one row per project, and a one-row
 * totals table pinned beneath it. setProjectList must be called before init. The first init builds
 * every component, and later calls only swap in fresh table models. start then restores the saved
 * project, subproject and task from Configuration and starts the run model. Row clicks open the
 * time editor or the task selector later on the event queue. The chosen selection lives in the
 * TaskSelector singleton, which both this view and ProjectViewModel read. Listeners keep the
 * totals table's width and column widths matched to the project table, and geometry is read from
 * and written back to Configuration.
 */
package net.cytemex.trackmytime.gui.projectview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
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
import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.trackmytime.gui.EditTime;
import net.cytemex.trackmytime.gui.IRunModel;
import net.cytemex.trackmytime.gui.IView;
import net.cytemex.trackmytime.gui.OrderColumns;
import net.cytemex.trackmytime.gui.TaskSelector;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 * Every method that touches _projectTable, _totalsTable, _pane or the two models needs init to
 * have run first, because those fields stay null until then.
 */
public class  ProjectView
extends       Object
implements    IView, ConfigurationConstants
{
    protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * Started and stopped when the selection changes; it must be set before start, which calls
     * _runModel.start() when a saved selection is restored.
     */
    private IRunModel       _runModel = null;
    private JFrame          _frame = null;
    private JPanel          _panel = null;

    /**
     * Both table models are built from this list; init throws NullPointerException while it is
     * still null.
     */
    private ProjectList     _projectList = null;

    private JScrollPaneForJTable  _pane = null;
    /**
     * A later init call replaces this model rather than changing it, so a reference held across
     * init goes stale.
     */
    private ProjectViewModel      _projectTableModel = null;
    private JTable                _projectTable = null;

    private TotalsTableModel      _totalsTableModel = null;
    private JTable                _totalsTable = null;


    public String getViewName()
    {
        return "PROJECTVIEW";
    }

    /**
     * Scans column 0 for the first row whose Project equals the given project, then selects that
     * row and redraws. Only the project decides the row; the subproject and task cells come from
     * TaskSelector through the model.
     */
    public void selectProject(Project project, Subproject subproject, Task task)
    {
        Project proj;
        int     rowNum = -1;

        for (int i = 0; i < _projectTableModel.getRowCount(); ++i)
        {
            proj = (Project) _projectTableModel.getValueAt(i, 0);

            if (project.equals(proj) == true)
            {
                rowNum = i;

                break;
            }
        }

        // rowNum stays -1 when nothing matched, for example with an empty list, whose single
        // placeholder row yields null in column 0; selection and display are then left as they
        // were.
        if (rowNum >= 0)
        {
            _projectTable.setRowSelectionInterval(rowNum, rowNum);
            _projectTable.getSelectedRow();
            redraw();
            _projectTable.getSelectedRow();
        }

        return;
    }

    public Font getFont()
    {
        return _totalsTable.getFont();
    }

    public void setProgramName(String name)
    {
        return;
    }

    /**
     * The selection is read from the shared TaskSelector singleton, not from the table highlight.
     */
    public Project getSelectedProject()
    {
        return TaskSelector.instance().getProject();
    }

    public Subproject getSelectedSubproject()
    {
        return TaskSelector.instance().getSubproject();
    }

    public Task getSelectedTask()
    {
        return TaskSelector.instance().getTask();
    }

    /**
     * Row heights and the header font keep the values init derived from the configured size; only
     * the cell font of both tables changes here.
     */
    public void setFont(Font font)
    {
        //
        // Set the font for the tables and redraw the graphics.
        //

        _projectTable.setFont(font);
        _totalsTable.setFont(font);
        redraw();

        return;
    }

    /**
     * Reports the project table's cell font size, which init takes from the configured font or
     * sets to 10.
     */
    public int getFontSize()
    {
        Font font = _projectTable.getFont();

        return font.getSize();
    }

    /**
     * Only the project table takes this colour; the totals table never allows selection.
     */
    public void setSelectedColor(Color selectedColor)
    {
        _projectTable.setSelectionBackground(selectedColor);

        return;
    }

    public Color getSelectedColor()
    {
        return _projectTable.getSelectionBackground();
    }

    public void setRunModel(IRunModel runModel)
    {
        _runModel = runModel;

        return;
    }

    public IRunModel getRunModel()
    {
        return _runModel;
    }

    public void setJFrame(JFrame frame)
    {
        _frame = frame;

        return;
    }

    public JFrame getJFrame()
    {
        return _frame;
    }


    public void setProjectList(ProjectList projectList)
    {
        _projectList = projectList;

        return;
    }

    public ProjectList getProjectList()
    {
        return _projectList;
    }

    //
    // Called upon startup, or upon changing the set of projects.
    // The behaviour of this method is different depending upon whether
    // the panel has already been built (_panel == null).
    // Initialising for the first time one wants to insure that all
    // componenents are created and installed/added to the panel.  Upon
    // subsequent visits, all that needs addressing is changing the tables'
    // models.
    //
    public void init()
    {
        // Fails fast when setProjectList has not been called, because both models need the list.
        if (_projectList == null)
        {
            throw new NullPointerException
            ("No project list set at init() time");
        }

        // A null _panel means this is the first call, so the whole component tree is built;
        // otherwise only the models are replaced.
        if (_panel == null)
        {
            GridBagLayout      gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();

            //
            // This method serves to initialize the whole shebang.
            //
            //    .-----------------------------------.     ---
            //    |                                   |      A
            //    |       JScrollPane                 |      |
            //    |       JTable                      |      |
            //    |            (pane, _projectTable)) |      |
            //    |                                   |      |
            //    |                                   |      |
            //    |                                   |     likely
            //    `-----------------------------------'      |
            //    .-----------------------------------.      |
            //    |                                   |      V
            //    |       JTable (totalsTable)        |     ---
            //    |                                   |
            //    `-----------------------------------'
            //
            //

            _panel = new JPanel();
            _panel.setLayout(gbl);
            _panel.setBackground(Color.white);
            _panel.setOpaque(true);


            //
            // Create the project table, and add the projects to it.
            // Configure it for our needs.
            //

            _projectTableModel = new ProjectViewModel(_projectList);
            _projectTable      = new JTable(_projectTableModel);
            // Whenever the project table is resized, this listener copies its width and column
            // widths to the totals table below.
            _projectTable.addComponentListener(new _ProjectTableComponentListener());

            _projectTable.getAccessibleContext().setAccessibleDescription
            ("List of available projects");

            TableColumnModel tablecolumnModel =
                _projectTable.getColumnModel();

            _projectTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The configured values are cast to Color. When they are absent, the table uses a dark
            // grey selection background with white text.
            Color color = (Color) Configuration.instance().get("Colors", "SelectionColor");
            if (color != null)
            {
                _projectTable.setSelectionBackground(color);
            }
            else
            {
                _projectTable.setSelectionBackground(Color.darkGray);
            }

            color = (Color) Configuration.instance().get("Colors", "ForeSelectionColor");
            if (color != null)
            {
                _projectTable.setSelectionForeground(color);
            }
            else
            {
                _projectTable.setSelectionForeground(Color.white);
            }

            // Only whole rows can be selected, one at a time, so a click highlights a complete
            // project line.
            _projectTable.setColumnSelectionAllowed(false);
            _projectTable.setCellSelectionEnabled(false);
            _projectTable.setRowSelectionAllowed(true);


            //
            // A single renderer is used for all cells of the table.
            //

            _projectTable.setDefaultRenderer((new Object()).getClass(),
                                             new _MyTableCellRenderer());
            _projectTable.setShowGrid(true);


            //
            // The fonts must be dealt with first.  Other aspects of the GUI
            // are calculated on the basis of the font set here.
            //

            int         tableFontSize = 10;
            Font        tableFont     = _projectTable.getFont();
            // Defaults to 10 points when no font is configured; otherwise the configured font's
            // size.
            Object      object        = Configuration.instance().get("Font", "FONT");

            // Only the size comes from the configured font; the name and style stay those of the
            // table's current font.
            if (object != null)
            {
                tableFontSize = ((Font)object).getSize();
            }

            _projectTable.setFont(new Font(tableFont.getName(),
                                           tableFont.getStyle(),
                                           tableFontSize));
            // Rows are four pixels taller than the font size; for example, a 12-point font gives
            // 16-pixel rows. The totals table below uses the same rule so that the two tables line
            // up.
            _projectTable.setRowHeight(tableFontSize + 4);


            //
            // Handle the table header
            //

            JTableHeader header = _projectTable.getTableHeader();
            Font         hFont  = header.getFont();

            // The header keeps its own font face but takes the same point size as the cells.
            header.setFont(new Font(hFont.getName(),
                                    hFont.getStyle(),
                                    tableFontSize));

            // The OrderColumns singleton receives header clicks and is handed this view; what it
            // does with them is defined outside this class.
            header.addMouseListener(OrderColumns.instance());
            OrderColumns.instance().initialize(header, this);


            MouseAdapter adapter = new MouseAdapter()
            {
                // Acts only on a single click that lands on a cell. Double clicks and clicks below
                // the last row (rowAtPoint returns -1) fall through to consume.
                public void mouseClicked(MouseEvent mouseEvent)
                {
                    try
                    {
                        int colNum = _projectTable.columnAtPoint(mouseEvent.getPoint());
                        int rowNum = _projectTable.rowAtPoint(mouseEvent.getPoint());

                        if (mouseEvent.getClickCount() == 1 && colNum != -1 && rowNum != -1)
                        {
                            int     modifiers = mouseEvent.getModifiers();
                            // The right button is recognised by BUTTON3_MASK in the event's
                            // modifier bits.
                            boolean rightButtonPressed = (modifiers & InputEvent.BUTTON3_MASK) != 0;

                            if (rightButtonPressed == true)
                            {
                                // A right click leaves the selection unchanged and opens the time
                                // editor for the clicked row's project. That project is null on
                                // the placeholder row of an empty list.
                                Project project = (Project) _projectTableModel.getValueAt(rowNum, 0);
                                Point   p = new Point(mouseEvent.getX(), mouseEvent.getY());

                                // The point is converted from the clicked component's coordinates
                                // to screen coordinates before it is handed on.
                                SwingUtilities.convertPointToScreen(p, (Component) mouseEvent.getSource());
                                // invokeLater runs the editor after the current mouse event has
                                // been fully dispatched.
                                SwingUtilities.invokeLater(new _EditTime(project, p));
                            }
                            else
                            {
                                // The row is selected first, because _SelectTask reads the table's
                                // selected row when it runs rather than receiving rowNum.
                                _projectTable.setRowSelectionInterval(rowNum, rowNum);
                                Point p = new Point(mouseEvent.getX(), mouseEvent.getY());
                                SwingUtilities.convertPointToScreen(p, (Component) mouseEvent.getSource());
                                SwingUtilities.invokeLater(new _SelectTask(p));
                            }
                        }
                    }
                    catch (Exception exception)
                    {
                        // Any exception from either branch is shown in a dialog anchored on the
                        // panel instead of escaping into the event thread.
                        DisplayException.instance().displayException
                        (_panel,
                         exception,
                         "Problem handling selection");
                    }

                    // The event is consumed in every case, including after a displayed exception.
                    mouseEvent.consume();
                    return;
                }

            };

            _projectTable.addMouseListener(adapter);


            //
            // Create and init the scroll pane.
            //

            _pane = new JScrollPaneForJTable(_projectTable);
            _pane.setBackground(Color.white);
            _pane.getViewport().setBackground(Color.white);
            _pane.getAccessibleContext().setAccessibleDescription
            ("List of available projects");
            // With the vertical scrollbar always shown, the viewport width does not change when
            // rows start to overflow.
            _pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);


            //
            // Walk the columns until the column model runs out of them.
            //
            try
            {
                // The loop has no end condition of its own. It stops when getColumn throws
                // ArrayIndexOutOfBoundsException past the last column, which the empty catch
                // absorbs; the null check covers a model that returns null instead.
                for (int i = 0; true == true; ++i)
                {
                    TableColumn column = tablecolumnModel.getColumn(i);

                    if (column == null)
                    {
                        break;
                    }

                    // Each listener keeps its index i, so a width change on project column i is
                    // copied to totals column i.
                    column.addPropertyChangeListener(new _ColumnWidthListener(i));
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
            }



            //
            // Create the totals table.  It's hokey.  But there isn't much
            // way around it.  So we provide a table here at the bottom of
            // the list that shows the total time spent over all projects.
            //


            _totalsTableModel = new TotalsTableModel(_projectList);
            // The totals table reads the same project list but always has exactly one row.
            _totalsTable = new JTable(_totalsTableModel);
            _totalsTable.getAccessibleContext().setAccessibleDescription
            ("Total time tracked today");
            _totalsTable.setShowGrid(true);

            TableColumnModel columnModel = _totalsTable.getColumnModel();


            try
            {
                for (int i = 0; true == true; ++i)
                {
                    TableColumn column = columnModel.getColumn(i);

                    if (column == null)
                    {
                        break;
                    }
                    column.setResizable(true);
                    // A minimum of 1 keeps widths copied from the project table from being raised
                    // to TableColumn's default minimum of 15 pixels.
                    column.setMinWidth(1);
                }
            }
            catch (ArrayIndexOutOfBoundsException aioobe)
            {
            }

            Font tFont = _totalsTable.getFont();

            _totalsTable.setFont(new Font(tFont.getName(),
                                          tFont.getStyle(),
                                          tableFontSize));

            _totalsTable.setRowHeight(tableFontSize + 4);
            // The totals row can never be selected, so only the project table shows a highlight.
            _totalsTable.setRowSelectionAllowed(false);
            _totalsTable.setColumnSelectionAllowed(false);
            _totalsTable.setCellSelectionEnabled(false);

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1.0;
            // The pane sits at grid cell (0,0). With both weights at 1 and fill BOTH, it takes all
            // extra space in the panel.
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbl.setConstraints(_pane, gbc);
            _panel.add(_pane);


            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0;
            // The totals table sits at (0,1) with weighty 0 and fill NONE, so it keeps its
            // preferred height. Its width is driven by _ProjectTableComponentListener.
            gbc.weighty = 0;
            gbc.insets = new Insets(0, 1, 0, 1);
            gbc.anchor = GridBagConstraints.SOUTHWEST;

            gbl.setConstraints(_totalsTable, gbc);
            _panel.add(_totalsTable);
        }
        else
        {
            //
            // Create the table model for the projects, and attach it to the
            // guy... so some time from now we can modify the model, and the
            // table will be updated.
            //

            _projectTableModel = new ProjectViewModel(_projectList);
            // Components, listeners and layout from the first call are reused; only the models
            // change, so edits to the project list appear in both tables.
            _projectTable.setModel(_projectTableModel);


            //
            // Do a similar thing for totals.
            //

            _totalsTableModel = new TotalsTableModel(_projectList);
            _totalsTable.setModel(_totalsTableModel);
        }

        return;
    }

    public void start()
    {
        // Requires init and setRunModel to have run, because restoring a selection touches the
        // table and may start the run model.
        _setSelectedProjectFromConfiguration();
        return;
    }

    public JPanel getPanel()
    {
        return _panel;
    }

    //
    // An event has (possibly) happened within the project list that
    // necessitates kicking the project view in the head to get it the
    // message properly.  So we do so here, and then notify the totals
    // table as well.
    //
    public void redraw()
    {
        // fireTableDataChanged clears a JTable's selection, so the selected index is saved here
        // and reapplied afterwards. For example, if row 2 was selected before, row 2 is selected
        // again after the refresh.
        int selectedRow = _projectTable.getSelectedRow();


        _projectTableModel.redraw();

        if (selectedRow >= 0)
        {
            _projectTable.setRowSelectionInterval(selectedRow, selectedRow);
        }

        // The totals model refreshes only its total cell.
        _totalsTableModel.redraw();
        return;
    }


    /**
     * Applies stored sizes only when all nine configuration values exist. Table Width and Table
     * Height are only checked here and are not applied; if any value is missing, the pane sizes
     * itself from the table instead.
     */
    public void setWindowLocationAndSize()
    {
        Integer tWidth = (Integer) Configuration.instance().get("Window", "Table Width");
        Integer tHeight = (Integer) Configuration.instance().get("Window", "Table Height");
        Integer pWidth = (Integer) Configuration.instance().get("Window", "Pane Width");
        Integer pHeight = (Integer) Configuration.instance().get("Window", "Pane Height");
        Integer project = (Integer) Configuration.instance().get("Window", "Table Column 1 Width");
        Integer activity = (Integer) Configuration.instance().get("Window", "Table Column 2 Width");
        Integer task = (Integer) Configuration.instance().get("Window", "Table Column 3 Width");
        Integer taskTime = (Integer) Configuration.instance().get("Window", "Table Column 4 Width");
        Integer projectTime = (Integer) Configuration.instance().get("Window",
                              "Table Column 5 Width");

        if (tWidth != null &&
                tHeight != null &&
                pWidth != null &&
                pHeight != null &&
                project != null &&
                activity != null &&
                task != null &&
                taskTime != null &&
                projectTime != null)
        {
            int    setHeight = 0;
            int    setWidth = 0;
            int    width = pWidth.intValue( );
            int    height = pHeight.intValue( );

            // Setting both the preferred and the current size makes the layout and the immediate
            // display agree.
            _pane.setPreferredSize(new Dimension(width, height));
            _pane.setSize(new Dimension(width, height));

            TableColumnModel columnModel = null;
            TableColumn      column;

            columnModel = _projectTable.getColumnModel();


            // The stored Integer widths are unboxed for setPreferredWidth, and setWidth applies
            // them at once.
            column = columnModel.getColumn(0);
            column.setPreferredWidth(project);
            column.setWidth(project);


            column = columnModel.getColumn(1);
            column.setPreferredWidth(activity);
            column.setWidth(activity);


            column = columnModel.getColumn(2);
            column.setPreferredWidth(task);
            column.setWidth(task);


            column = columnModel.getColumn(3);
            column.setPreferredWidth(taskTime);
            column.setWidth(taskTime);


            column = columnModel.getColumn(4);
            column.setPreferredWidth(projectTime);
            column.setWidth(projectTime);



            // The same five widths go to the totals table, so its Total and time cells sit under
            // the matching project columns.
            columnModel = _totalsTable.getColumnModel();

            column = columnModel.getColumn(0);
            column.setPreferredWidth(project);
            column.setWidth(project);


            column = columnModel.getColumn(1);
            column.setPreferredWidth(activity);
            column.setWidth(activity);


            column = columnModel.getColumn(2);
            column.setPreferredWidth(task);
            column.setWidth(task);


            column = columnModel.getColumn(3);
            column.setPreferredWidth(taskTime);
            column.setWidth(taskTime);


            column = columnModel.getColumn(4);
            column.setPreferredWidth(projectTime);
            column.setWidth(projectTime);
        }
        else
        {
            _pane.setPreferredSizeFromJTable(4);
        }

        return;
    }

    //
    // Add data to the configuration repository re the geometry of this
    // view.
    //
    public void addDataToConfiguration()
    {
        _addWindowLocationAndSizeToConfiguration();
    }


    /**
     * Writes the same keys that setWindowLocationAndSize reads, so geometry saved at exit is
     * restored on the next start. Column widths are read by current display position 0 to 4.
     */
    private void _addWindowLocationAndSizeToConfiguration()
    {
        Configuration configuration = Configuration.instance();
        Dimension     dimension = null;
        TableColumn   column = null;

        dimension = _pane.getSize();


        configuration.set("Window", "Pane Width",
                          new Integer(dimension.width), "Pane width");
        configuration.set("Window", "Pane Height",
                          new Integer(dimension.height), "Pane height");

        dimension = _projectTable.getSize();


        configuration.set("Window", "Table Width",
                          new Integer(dimension.width), "Table width");
        configuration.set("Window", "Table Height",
                          new Integer(dimension.height), "Table height");

        TableColumnModel columnModel = null;
        columnModel = _projectTable.getColumnModel();
        column = columnModel.getColumn(0);
        configuration.set("Window", "Table Column 1 Width",
                          new Integer(column.getWidth()), "Column 1 width");
        column = columnModel.getColumn(1);
        configuration.set("Window", "Table Column 2 Width",
                          new Integer(column.getWidth()), "Column 2 width");
        column = columnModel.getColumn(2);
        configuration.set("Window", "Table Column 3 Width",
                          new Integer(column.getWidth()), "Column 3 width");
        column = columnModel.getColumn(3);
        configuration.set("Window", "Table Column 4 Width",
                          new Integer(column.getWidth()), "Column 4 width");
        column = columnModel.getColumn(4);
        configuration.set("Window", "Table Column 5 Width",
                          new Integer(column.getWidth()), "Column 5 width");

        return;
    }

    //
    // Walk the projects and subprojects looking for the selected project at
    // startup.  If it is there, then we select it and start tracking it.
    // If we don't find it, then don't start.
    //

    private void _setSelectedProjectFromConfiguration()
    {
        // All three strings under "Selected Project" must be present, or nothing is restored and
        // the run model stays stopped.
        String savedProjectName = (String)
                                  Configuration.instance().get("Selected Project", "SELECTED_PROJECT");

        String savedSubprojectName = (String)
                                     Configuration.instance().get("Selected Project", "SELECTED_SUBPROJECT");

        String savedTaskName = (String)
                               Configuration.instance().get("Selected Project", "SELECTED_TASK");

        if (savedProjectName != null &&
                savedSubprojectName != null &&
                savedTaskName != null)
        {
            for (int i = 0; i < _projectTable.getRowCount(); ++i)
            {
                Project project;
                project = (Project) _projectTableModel.getValueAt(i, 0);

                if (project != null)
                {
                    // Project.equals is given the saved name string here, so whether a row matches
                    // depends on how Project compares itself with a String.
                    if (project.equals(savedProjectName) == true)
                    {
                        Subproject subproject =
                            project.findSubproject(savedSubprojectName);

                        if (subproject != null)
                        {
                            Task task = subproject.findTask(savedTaskName);

                            if (task != null)
                            {
                                // It must all be here...we're okay!

                                TaskSelector.instance().setProject(project);
                                TaskSelector.instance().setSubproject(subproject);
                                TaskSelector.instance().setTask(task);

                                selectProject
                                (project,
                                 subproject,
                                 task);

                                // The run model starts only when the project, subproject and task
                                // were all found.
                                _runModel.start();
                            }
                        }
                    }
                }
            }
        }

        return;
    }

    //
    // Set the frame icon from the run model.
    //
    private void _setIcon()
    {
        // Needs both the frame and the run model to be set; the icon is taken from whatever the
        // run model currently returns.
        getJFrame().setIconImage(getRunModel().getIcon().getImage());
    }

    /**
     * Mirrors width changes of one project-table column onto the totals column at the same fixed
     * index.
     */
    private class _ColumnWidthListener
    implements    PropertyChangeListener
    {
        private int column_ = 0;

        public _ColumnWidthListener(int column)
        {
            column_ = column;
        }

        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
        {
            String property;

            property = propertyChangeEvent.getPropertyName();

            // Only the two property names listed are acted on; every other property change of the
            // column is ignored.
            if (property.compareTo("columWidth") == 0              ||
                    property.compareTo("width")      == 0)
            {
                TableColumn column = _totalsTable.getColumnModel().getColumn(column_);
                // The new value is turned into text and parsed back as an Integer, so any value
                // whose string form is an integer is accepted.
                int         width = Integer.valueOf(propertyChangeEvent.getNewValue().toString()).intValue();
                column.setPreferredWidth(width);
                column.setWidth(width);
                // revalidate and repaint make the totals layout show the new width at once, not at
                // the next unrelated repaint.
                _totalsTable.revalidate();
                _totalsTable.repaint();
            }

            return;
        }

    };   // PropertyChangeListener


    /**
     * Captures the project and screen point when the click happens, and runs later on the event
     * queue.
     */
    private class  _EditTime
    implements     Runnable
    {
        private int     x_ = 0;
        private int     y_ = 0;
        private Project project_ = null;

        public _EditTime(Project project, Point point)
        {
            x_ = point.x;
            y_ = point.y;
            project_ = project;

            return;
        }

        public void run()
        {
            EditTime.instance().setProject(project_);
            EditTime.instance().show(x_, y_);

            // Redraws after the editor's show call so that any changed times appear in both
            // tables.
            redraw();

            return;
        }

    };   // class _EditTime


    /**
     * Runs on the event queue after a non-right click has selected a row, and opens the task
     * selector at the captured screen point.
     */
    private class  _SelectTask
    implements     Runnable
    {
        private int x_ = 0;
        private int y_ = 0;

        public _SelectTask(Point p)
        {
            x_ = p.x;
            y_ = p.y;

            return;
        }

        public void run()
        {
            // Reads the selection made by the click handler; getProject returns null for -1 or for
            // the placeholder row, and nothing happens then.
            int rowNum = _projectTable.getSelectedRow();

            Project project = _projectTableModel.getProject(rowNum);

            if (project != null)
            {
                //
                // Display the task selector for that project
                //
                TaskSelector.instance().setProject(project);
                TaskSelector.instance().show(x_, y_);

                // Timing is only affected if it was already running. A stopped run model stays
                // stopped even when a task is chosen.
                if (getRunModel().isRunning())
                {
                    //
                    // If the run model is already running, then stop it
                    // when no task was chosen, otherwise restart it with
                    // the newly selected task.
                    //

                    if (TaskSelector.instance().getTask() == null)
                    {
                        getRunModel().stop();
                    }
                    else
                    {
                        getRunModel().start();
                    }
                }

                // Reselects the project's row, redraws so columns 1 to 3 show the selector's
                // choice, and then refreshes the frame icon from the run model.
                selectProject(project,
                              TaskSelector.instance().getSubproject(),
                              TaskSelector.instance().getTask());
                redraw();
                _setIcon();
            }

            return;
        }

    };   // class _SelectTask






    //
    // Here we come up with a simple table renderer for the GUI tables.
    //
    private class _MyTableCellRenderer
    extends       JLabel
    implements    TableCellRenderer
    {
        //
        // We do nothing special.  We just need to get the text from
        // the value Object provided, and then convert that to a string for
        // purposes of storing in JLabel derivation that we'll have to
        // return.
        //

        public _MyTableCellRenderer()
        {
            super();
            return;
        }


        /**
         * Highlights by comparing row with table.getSelectedRow() rather than using isSelected.
         * The renderer is registered for Object.class, AbstractTableModel's default column class,
         * so it draws every project cell. A null value renders as empty text.
         */
        public Component getTableCellRendererComponent(
            JTable  table,
            Object  value,
            boolean isSelected,
            boolean hasFocus,
            int     row,
            int     column)
        {
            int      actionState;


            // JLabel is not opaque by default, and without this the background colours set below
            // would not be painted.
            setOpaque(true);


            if (row == table.getSelectedRow())
            {
                actionState = 1;
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else
            {
                actionState = 0;
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            setFont(table.getFont());

            if (value != null)
            {
                setText(value.toString());
            }
            else
            {
                setText("");
            }

            return this;
        }
    }


    private class _ProjectTableComponentListener
    implements    ComponentListener
    {
        /**
         * Copies the project table's size to the totals table while keeping the totals height. For
         * example, a 600x400 project table and a 600x20 totals table give a totals size of 600x20,
         * and the five column widths are then copied across.
         */
        public void componentResized(ComponentEvent e)
        {
            TableColumn      totalsTableColumn;
            TableColumnModel totalsTableColumnModel;
            TableColumnModel projectTableColumnModel;
            Dimension        projectTableSize;
            Dimension        totalsTableSize;

            //
            // The totals table takes the width of the project table but
            // keeps its own height.
            //
            projectTableSize         = _projectTable.getSize();
            totalsTableSize          = _totalsTable.getSize();
            projectTableSize.height  = totalsTableSize.height;
            _totalsTable.setPreferredSize(projectTableSize);
            _totalsTable.setSize(projectTableSize);
            _totalsTable.setMinimumSize(projectTableSize);

            totalsTableColumnModel   = _totalsTable.getColumnModel();
            projectTableColumnModel  = _projectTable.getColumnModel();
            // The fixed count of five matches the column count of both models.
            for (int i = 0; i < 5; ++i)
            {
                totalsTableColumn  = totalsTableColumnModel.getColumn(i);

                int width = projectTableColumnModel.getColumn(i).getWidth();
                totalsTableColumn.setPreferredWidth(width);
                totalsTableColumn.setWidth(width);
            }

            _totalsTable.repaint();

            return;
        }

        public void componentMoved(ComponentEvent e)
        {
            return;
        }

        public void componentShown(ComponentEvent e)
        {
            return;
        }

        public void componentHidden(ComponentEvent e)
        {
            return;
        }

    };   // ComponentListener



}    // ProjectView
