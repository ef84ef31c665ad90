package net.cytemex.trackmytime.gui;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Task;

/**
 * ProjectTableModel defines a model around a list of projects
 * useful for displaying times on the project tree
 *
 */
public class ProjectTableModel extends AbstractTableModel {
    private static final String PROJECT_ = "Project";
    private static final String SUBPROJECT_ = "Activity";
    private static final String TASK_ = "Task";
    private static final String TASK_TIME_ = "Task Time";
    private static final String PROJECT_TIME_ = "Project Time";
    /**
     * Must match the number of cases in getColumnName; any higher index gets a null name.
     */
    private static final int TOTAL_COLUMNS_ = 5;
    private ProjectList projectList_ = null;

    /**
     * ProjectTableModel constructor
     *
     * @param  projectList - list of current projects
     */
    public ProjectTableModel(ProjectList projectList) {
        projectList_ = projectList;
    }

    /**
     * setProjectList set the projectList which is to be used as the definitive source of
     * time for this model
     *
     * @param  projectList - list of projects to use as the time source
     */
    public void setProjectList(ProjectList projectList) {
        projectList_ = projectList;
    }

    /**
     * getProjectList return the current list of projects used as the definitive source
     * for the model
     *
     * @return the list of projects
     */
    public ProjectList getProjectList() {
        return projectList_;
    }

    /**
     * getRowCount return the number of rows
     *
     * @return the row count
     */
    public int getRowCount() {
        // At least one row is always reported, even with no projects; getProject then returns null
        // for row 0, so that row shows empty cells.
        int maxRows = 1;

        if (projectList_.size() > maxRows) {
            maxRows = projectList_.size();
        }

        return maxRows;
    }

    /**
     * getColumnCount return the number of columns
     *
     * @return the column count
     */
    public int getColumnCount() {
        return TOTAL_COLUMNS_;
    }

    /**
     * getColumnName return the column name at a given column index
     *
     * @param  column - the column index to get the name of
     *
     * @return the column name
     */
    @Override
    public String getColumnName(int column) {
        String name = null;

        switch (column) {
        case 0:
            name = PROJECT_;

            break;

        case 1:
            name = SUBPROJECT_;

            break;

        case 2:
            name = TASK_;

            break;

        case 3:
            name = TASK_TIME_;

            break;

        case 4:
            name = PROJECT_TIME_;

            break;
        }

        return name;
    }

    /**
     * getValueAt get the value at a given location (cell) in the table
     *
     * @param  row - row of the cell
     * @param  column - column of the cell
     *
     * @return the value of the cell
     */
    public Object getValueAt(int row, int column) {
        Object value = null;
        Project project = getProject(row);

        if (project != null) {
            String projectName = project.getName();

            if (column == 0) {
                value = project;
            } else if (column == 4) {
                // Column 4 is the project's total time, shown as a string converted from minutes.
                value = Conversions.minutesToString(project.getTimeForProject());
            } else {
                // Columns 1 to 3 show the current selection only on the row whose project name
                // matches the selected project's name; other rows stay empty.
                Project tProject = TaskSelector.instance().getProject();

                if (tProject != null) {
                    String tName = tProject.getName();

                    // Matching is by name, so two projects with the same name would both show the
                    // selection.
                    if ((tName != null) && (projectName.compareTo(tName) == 0)) {
                        if (column == 1) {
                            value = TaskSelector.instance().getSubproject();
                        } else if (column == 2) {
                            value = TaskSelector.instance().getTask();
                        } else {
                            Task task = TaskSelector.instance().getTask();

                            if (task != null) {
                                value = Conversions.minutesToString(task.getTime()); 
                            }
                        }
                    }
                }
            }
        }

        return value;
    }

    /**
     * getProject get the project at a given row
     *
     * @param  row - row to find the project for
     *
     * @return the project at the index, or null
     */
    public Project getProject(int row) {
        Project project = null;

        // Rows outside 0..size-1 give null rather than an exception; the walk is linear in the row
        // index, e.g. row 3 reads four elements.
        if ((row >= 0) && (row < projectList_.size())) {
            int count = 0;

            for (Enumeration e = projectList_.elements(); e.hasMoreElements();) {
                Project temp = (Project)e.nextElement();

                if (row == count) {
                    return temp;
                }

                count++;
            }
        }

        return project;
    }

    /**
     * redraw force the table model to redraw itself
     */
    public void redraw() {
        fireTableDataChanged();
    }

    /**
     * redraw force the table model to redraw itself
     *
     * @param  row - the row to redraw
     */
    public void redraw(int row) {
        // Only the two time columns (task time, project time) are refreshed, which is enough when
        // time ticks but the selection is unchanged.
        fireTableCellUpdated(row, 3);
        fireTableCellUpdated(row, 4);
    }
}
