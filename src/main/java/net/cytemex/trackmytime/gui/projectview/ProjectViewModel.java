/*
 * Table model for the project table, with one row per project in the list's enumeration order and
 * five fixed columns. Column 0 holds the Project object itself, and column 4 holds its total time
 * formatted by Conversions. Columns 1 to 3 show the subproject, task and task time only on the row
 * whose project name matches TaskSelector's current project. Values are computed on every read, so
 * redraw only has to fire change events.
 */
package net.cytemex.trackmytime.gui.projectview;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.gui.IProjectTableModel;
import net.cytemex.trackmytime.gui.TaskSelector;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Task;

class ProjectViewModel
extends AbstractTableModel
implements IProjectTableModel
{

    private static final String   PROJECT_      = "Project";
    private static final String   SUBPROJECT_   = "Activity";
    private static final String   TASK_         = "Task";
    private static final String   TASK_TIME_    = "Task Time";
    private static final String   PROJECT_TIME_ = "Project Time";
    private static final int      TOTAL_COLUMNS_ = 5;
    private ProjectList projectList_ = null;

    public ProjectViewModel(ProjectList projectList)
    {
        projectList_ = projectList;
    }

    public void setProjectList(ProjectList projectList)
    {
        projectList_ = projectList;
    }

    public ProjectList getProjectList()
    {
        return projectList_;
    }

    /**
     * Reports at least one row. An empty list gives a single placeholder row for which getProject
     * returns null, so every cell is null and renders blank.
     */
    public int getRowCount()
    {
        int rowCount = 1;

        if (projectList_.size() > rowCount)
        {
            rowCount = projectList_.size();
        }

        return rowCount;
    }

    public int getColumnCount()
    {
        return TOTAL_COLUMNS_;
    }

    /**
     * Any index outside 0 to 4 yields a null name.
     */
    public String getColumnName(int columnIndex)
    {
        String columnName = null;

        switch (columnIndex)
        {
            case 0: columnName = PROJECT_;      break;
            case 1: columnName = SUBPROJECT_;   break;
            case 2: columnName = TASK_;         break;
            case 3: columnName = TASK_TIME_;    break;
            case 4: columnName = PROJECT_TIME_; break;
        }

        return columnName;
    }

    /**
     * Cells outside the selected project's row, and columns 1 to 3 when nothing is selected,
     * return null.
     */
    public Object getValueAt(int row, int column)
    {
        Object    obj     = null;
        Project   project = getProject(row);

        if (project != null)
        {
            //
            // What we give depends upon which column we're filling.
            //

            String projectName = project.getName();

            if (column == 0)
            {
                // Project name

                obj = project;
            }
            else if (column == 4)
            {
                obj = Conversions.minutesToString(project.getTimeForProject());
            }
            else
            {
                String taskSelectorProject = null;
                Project selectedProject = TaskSelector.instance().getProject();

                if (selectedProject != null)
                {
                    //
                    // Then there may be an item to list.  We have to be on the
                    // line.  See if the project line up.
                    //

                    taskSelectorProject = selectedProject.getName();

                    // Projects are matched by name with compareTo. With the selector on a project
                    // named "Alpha", only the Alpha row fills columns 1 to 3.
                    if (taskSelectorProject != null &&
                            projectName.compareTo(taskSelectorProject) == 0)
                    {
                        //
                        // It is a match.
                        //

                        if (column == 1)
                        {
                            // Subproject name

                            obj = TaskSelector.instance().getSubproject();
                        }
                        else
                        {
                            if (column == 2)
                            {
                                // Task name

                                obj = TaskSelector.instance().getTask();
                            }
                            else
                            {
                                // Task time

                                Task innerTask;
                                innerTask = TaskSelector.instance().getTask();

                                // With no task chosen, the task time cell stays null rather than
                                // showing zero.
                                if (innerTask != null)
                                {
                                    obj = Conversions.minutesToString(innerTask.getTime());
                                }
                            }
                        }
                    }
                }
            }
        }

        return obj;
    }

    //
    // Given a table row (which corresponds to a project name), step through
    // the list until we get to that row, and return the associated object.
    //
    public Project getProject(int row)
    {
        Project project = null;

        // Negative or out-of-range rows, such as -1 when nothing is selected or the placeholder
        // row of an empty list, give null.
        if (row >= 0 && row < projectList_.size())
        {
            int count = 0;

            for (Enumeration enumer = projectList_.elements();
                    enumer.hasMoreElements();)
            {
                Project currentProject = (Project) enumer.nextElement();

                if (row == count)
                {
                    project = currentProject;
                    break;
                }

                ++count;
            }
        }

        return project;
    }

    public void redraw()
    {
        fireTableDataChanged();
        return;
    }

    /**
     * Refreshes only the two time columns of one row.
     */
    public void redraw(int row)
    {
        fireTableCellUpdated(row, 3);
        fireTableCellUpdated(row, 4);
        return;
    }

}
