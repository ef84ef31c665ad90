/*
 * Shows projects as a flat table with three columns: project, activity and task. Each task gives
 * one row. A subproject with no tasks gives one row whose task cell is null. A project with no
 * subprojects gives one row with only its project cell filled. The setters count rows into
 * rowCount_ and notify the table. getValueAt then walks the same hierarchy again, counting until
 * it reaches the requested row, so both walks must list items in the same order. A project list,
 * when set, takes precedence over the single project.
 */
package net.cytemex.trackmytime.gui;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

public class SelectTaskModel
    extends AbstractTableModel
{
    private static final int COLUMN_COUNT_ = 3;

    private static final String PROJECT_ = "Project";
    private static final String SUBPROJECT_ = "Activity";
    private static final String TASK_ = "Task";

    /**
     * The count from the last setter call. It is not recounted when projects change later;
     * redraw() only refires the change event.
     */
    private int rowCount_ = 0;
    private Project project_ = null;
    private ProjectList projectList_ = null;

    /**
     * Example: project A with S1 (tasks t1 and t2) and S2 (no tasks), plus project B with no
     * subprojects, gives 2 + 1 + 1 = 4 rows. A null list gives 0 rows.
     */
    public void setProjectList(ProjectList p)
    {
	projectList_ = p;

	int count = 0;
	if (projectList_ != null)
	{
	    Enumeration pruieratations = null;
	    Enumeration sruieratations = null;
	    Enumeration truieratations = null;
	    for (pruieratations = projectList_.elements();
		pruieratations.hasMoreElements();)
	    {
		Project pr = (Project)pruieratations.nextElement();
		boolean sc = false;
		for (sruieratations = pr.getSubprojects();
		    sruieratations.hasMoreElements();)
		{
		    sc = true;
		    Subproject st = (Subproject)sruieratations.nextElement();
		    boolean tc = false;
		    for (truieratations = st.getTasks();
			truieratations.hasMoreElements();)
		    {
			tc = true;
			Task t = (Task)truieratations.nextElement();
			count++;
		    }
		    if (tc == false)
		    {
			count++;
		    }
		}
		if (sc == false)
		{
		    count++;
		}
	    }
	}

	rowCount_ = count;
	fireTableDataChanged();
    }

    /**
     * Counts rows for one project but leaves projectList_ as it is, and getValueAt reads from the
     * list whenever one is set.
     */
    public void setProject(Project p)
    {
	project_ = p;

	int count = 0;
	if (project_ != null)
	{
	    Enumeration sruieratations = null;
	    Enumeration truieratations = null;

	    boolean sc = false;
	    for (sruieratations = project_.getSubprojects();
		sruieratations.hasMoreElements();)
	    {
		sc = true;
		Subproject st = (Subproject)sruieratations.nextElement();
		boolean tc = false;
		for (truieratations = st.getTasks();
		    truieratations.hasMoreElements();)
		{
		    tc = true;
		    Task t = (Task)truieratations.nextElement();
		    count++;
		}
		if (tc == false)
		{
		    count++;
		}
	    }
	    if (sc == false)
	    {
		count++;
	    }
	}

	rowCount_ = count;
	fireTableDataChanged();
    }

    public Project getProject()
    {
	return project_;
    }

    public ProjectList getProjectList()
    {
	return projectList_;
    }

    public int getRowCount()
    {
	return rowCount_;
    }

    public int getColumnCount()
    {
	return COLUMN_COUNT_;
    }

    /**
     * Any column outside 0 to 2 has a null name.
     */
    public String getColumnName(int column)
    {
	String name = null;

	switch (column)
	{
	    case 0:
	    {
		name = PROJECT_;
		break;
	    }
	    case 1:
	    {
		name = SUBPROJECT_;
		break;
	    }
	    case 2:
	    {
		name = TASK_;
		break;
	    }
	}

	return name;
    }

    /**
     * Each call walks from the start of the hierarchy, so the cost grows with the row number. With
     * the four-row example above, row 2 is reached as t1 = 0, t2 = 1, S2 = 2, giving (A, S2,
     * null). A row past the end returns null.
     */
    public Object getValueAt(int row, int column)
    {
	Object retval = null;

	int counter = 0;
	if (projectList_ != null)
	{
	    boolean done = false;
	    Enumeration pruieratations = null;
	    Enumeration sruieratations = null;
	    Enumeration truieratations = null;
	    for (pruieratations = projectList_.elements();
		pruieratations.hasMoreElements() && done == false;)
	    {
		Project p = (Project)pruieratations.nextElement();
		boolean sc = false;
		for (sruieratations = p.getSubprojects();
		    sruieratations.hasMoreElements() && done == false; )
		{
		    sc = true;
		    Subproject s = (Subproject) sruieratations.nextElement();
		    boolean tc = false;
		    for (truieratations = s.getTasks();
			truieratations.hasMoreElements() && done == false;)
		    {
			tc = true;
			Task t = (Task) truieratations.nextElement();	
			// The post-increment compares the row before counting it, so the first row found is
			// row 0.
			if (row == counter++)
			{
			    retval = selectValue_(column, p, s, t);
			    done = true;
			}
		    }
		    if (tc == false)
		    {
			if (row == counter++)
			{
			    retval = selectValue_(column, p, s, null);
			    done = true;
			}
		    }
		}
		if (sc == false)
		{
		    if (row == counter++)
		    {
			retval = selectValue_(column, p, null, null);
			done = true;
		    }
		}
	    }
	}
	else if (project_ != null)
	{
	    boolean done = false;
	    Enumeration sruieratations = null;
	    Enumeration truieratations = null;
	    boolean sc = false;
	    for (sruieratations = project_.getSubprojects();
		sruieratations.hasMoreElements() && done == false;)
	    {
		sc = true;
		Subproject s = (Subproject) sruieratations.nextElement();
		boolean tc = false;
		for (truieratations = s.getTasks();
		    truieratations.hasMoreElements() && done == false;)
		{
		    tc = true;
		    Task t = (Task) truieratations.nextElement();	
		    if (row == counter++)
		    {
			retval = selectValue_(column, project_, s, t);
			done = true;
			// The break leaves the task loop; the done flag then ends the subproject loop.
			break;
		    }
		}
		if (tc == false)
		{
		    if (row == counter++)
		    {
			retval = selectValue_(column, project_, s, null);
			done = true;
			break;
		    }
		}
	    }
	    if (sc == false)
	    {
		if (row == counter++)
		{
		    retval = selectValue_(column, project_, null, null);
		}
	    }
	}

	return retval;
    }

    public void redraw()
    {
	fireTableDataChanged();
    }

    /**
     * Picks the object for one column from the row's project, subproject and task. Any column
     * outside 0 to 2 gives null.
     */
    private Object selectValue_(int column, Project p, Subproject s, Task t)
    {
	Object retval = null;

	switch (column)
	{
	    case 0:
	    {
		retval = p;
		break;
	    }
	    case 1:
	    {
		retval = s;
		break;
	    }
	    case 2:
	    {
		retval = t;
		break;
	    }
	}

	return retval;
    }

}
