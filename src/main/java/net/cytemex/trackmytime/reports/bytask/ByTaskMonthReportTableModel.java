/*
 * Sums logged time per project, activity and task over every item in a report and shows one table
 * row per distinct combination. setReportData walks each report item's project list down through
 * subprojects to tasks and hands each task to addTask_. addTask_ either adds the time to the
 * matching row or creates a new row, filling T number and manager from an ABNAMROProjectAddition
 * when the project has one. Times are kept as strings from Conversions.minutesToString and parsed
 * back with stringToMinutes each time more minutes are added. Rows appear in the order their
 * combination is first met.
 */
package net.cytemex.trackmytime.reports.bytask;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.trackmytime.project.additions.ABNAMROProjectAddition;
import net.cytemex.trackmytime.reports.ReportData;
import net.cytemex.trackmytime.reports.ReportDataItem;

/**
 * The ByTaskMonthReportTableModel class
 */
public class ByTaskMonthReportTableModel extends AbstractTableModel
{
    /**
     * <code>COLUMN_COUNT_</code>
     */
    private static final int COLUMN_COUNT_ = 6;
    
    /**
     * <code>PROJECT_NAME_</code>
     */
    private static final String PROJECT_NAME_ = "Project";
    
    /**
     * <code>T_NUMBER_NAME_</code>
     */
    private static final String T_NUMBER_NAME_ = "T Number";
    
    /**
     * <code>MANAGER_NAME_</code>
     */
    private static final String MANAGER_NAME_ = "Manager";
    
    /**
     * <code>ACTIVITY_NAME_</code>
     */
    private static final String ACTIVITY_NAME_ = "Activity";
   
    /**
     * <code>TASK_NAME_</code>
     */
    private static final String TASK_NAME_ = "Task";
    
    /**
     * <code>TIME_NAME_</code>
     */
    private static final String TIME_NAME_ = "Time";
    
    /**
     * <code>reportData_</code>
     */
    private ReportData reportData_ = null;
    
    /**
     * <code>data_</code>
     */
    private Vector data_ = null;
    
    /**
     * <code>setReportData</code>
     *
     * @param reportData a <code>ReportData</code> value
     */
    public void setReportData(ReportData reportData)
    {
	
        // Replaces the previous rows entirely, so each call shows only the new report's totals.
        reportData_ = reportData;
        data_ = new Vector();
        ReportDataItem rdi = null;
        ProjectList projectList = null;
        Project project = null;
        Subproject subproject = null;
        Task task = null;
	Enumeration listEnum = null;        
        Enumeration projectEnum = null;
        Enumeration subprojectEnum = null;
	Enumeration taskEnum = null;
        
        // Uses the report's whole item list rather than per-date lookups, so every item in the
        // report counts toward the totals, whatever its date.
        listEnum = reportData_.getListItems();
	
        while(listEnum.hasMoreElements() == true)
        {
            rdi = (ReportDataItem)(listEnum.nextElement());
            // Items without a project list contribute nothing.
            if((projectList = rdi.getProjectList()) != null)
            {
                projectEnum = projectList.elements();
                
                while(projectEnum.hasMoreElements() == true)
                {
                    project = (Project)(projectEnum.nextElement());
                    subprojectEnum = project.getSubprojects();
                    
                    while(subprojectEnum.hasMoreElements() == true)
                    {
                        subproject = (Subproject)(subprojectEnum.nextElement());
                        taskEnum = subproject.getTasks();
			
                        while(taskEnum.hasMoreElements() == true)
                        {
                            task = (Task)(taskEnum.nextElement());
                            addTask_(project, subproject, task);
                        }
                    }
                }
            }
        }
        // Tells the attached JTable that all rows may have changed.
        fireTableDataChanged();
    }
    
    /**
     * <code>addTask_</code>
     *
     * @param project a <code>Project</code> value
     * @param subproject a <code>Subproject</code> value
     * @param task a <code>Task</code> value
     */
    private void addTask_(Project project, Subproject subproject, Task task)
    {
        // Finds the existing row for this project, activity and task by linear search, so building
        // n rows costs on the order of n² name comparisons.
        int i=0;
        boolean addedToList = false;
        Vector vec = null;
        
        for(i=0; i<data_.size(); i++)
        {
            vec = (Vector)(data_.elementAt(i));
            // All three names must match exactly (compareTo equals 0); the same task name under
            // another activity or project gets its own row.
            if((project.getName().compareTo((String)(vec.elementAt(0))) == 0) &&
               (subproject.getName().compareTo((String)(vec.elementAt(3))) == 0) &&
               (task.getName().compareTo((String)(vec.elementAt(4))) == 0))
            {
                addedToList = true;
                setTimeValue_(task, vec);
                break;
            }
        }
        
        if(addedToList == false)
        {
            vec = new Vector();
            
            // Six blank cells make every column addressable and leave T number and manager empty
            // when no addition supplies them.
            for(i=0; i<COLUMN_COUNT_; i++)
            {
                vec.addElement("");
            }
            vec.setElementAt(project.getName(), 0);
            vec.setElementAt(subproject.getName(), 3);
            
            // Find any ProjectAdditions that might be helpful
	    Enumeration additionEnum = project.getAdditions();
	    Object obj;
	    // With several ABNAMROProjectAddition objects attached, the last one's T number and
	    // manager are kept.
	    while (additionEnum.hasMoreElements()) {
		obj = additionEnum.nextElement();
		if (obj instanceof ABNAMROProjectAddition) {
		    vec.setElementAt(((ABNAMROProjectAddition)obj).getTNumber(), 1);
		    vec.setElementAt(((ABNAMROProjectAddition)obj).getManager(), 2);
		}
	    }
            
            vec.setElementAt(task.getName(), 4);
            setTimeValue_(task, vec);
            data_.addElement(vec);
        }
    }
    
    /**
     * <code>setTimeValue_</code>
     *
     * @param task a <code>Task</code> value
     * @param vec a <code>Vector</code> value
     */
    private void setTimeValue_(Task task, Vector vec)
    {
        String valueString = null;
        long value = 0;
        
        // A non-empty cell already holds a formatted total. It is parsed to minutes, the task's
        // time is added as minutes, and the sum is reformatted. For example, a cell equal to
        // minutesToString(90) plus a task of 30 becomes minutesToString(120).
        if((valueString = ((String)(vec.elementAt(5)))).compareTo("") != 0)
        {
            value = task.getTime();
            value += Conversions.stringToMinutes(valueString);
            valueString = Conversions.minutesToString(value);
            vec.setElementAt(valueString, 5);
        }
        else
        {
            valueString = Conversions.minutesToString(task.getTime());
            vec.setElementAt(valueString, 5);
        }
    }
    
    /**
     * <code>getReportData</code>
     *
     * @return a <code>ReportData</code> value
     */
    public ReportData getReportData()
    {
        return(reportData_);
    }
    
    /**
     * <code>getRowCount</code>
     *
     * @return an <code>int</code> value
     */
    public int getRowCount()
    {
        // Before setReportData the model reports ten rows; getValueAt returns null for them, so an
        // empty grid is shown.
        return((data_ != null) ? data_.size() : 10);
    }
    
    /**
     * <code>getColumnCount</code>
     *
     * @return an <code>int</code> value
     */
    public int getColumnCount()
    {
        return(COLUMN_COUNT_);
    }
    
    /**
     * <code>getColumnName</code>
     *
     * @param col an <code>int</code> value
     * @return a <code>String</code> value
     */
    public String getColumnName(int col) 
    {
        String ret = null;
        // Column indexes outside 0–5 fall through and return a null name.
        switch(col) 
        {
        case 0:
            ret = PROJECT_NAME_;
            break;
        case 1:
            ret = T_NUMBER_NAME_;
            break;
        case 2:
            ret = MANAGER_NAME_;
            break;
        case 3:
            ret = ACTIVITY_NAME_;
            break;
        case 4:
            ret = TASK_NAME_;
            break;
        case 5:
            ret = TIME_NAME_;
            break;
        }
        
        return(ret);
    }
    
    /**
     * <code>isCellEditable</code>
     *
     * @param row an <code>int</code> value
     * @param col an <code>int</code> value
     * @return a <code>boolean</code> value
     */    
    public boolean isCellEditable(int row, int col)
    {
        return(false);
    }
    
    /**
     * <code>getValueAt</code>
     *
     * @param row an <code>int</code> value
     * @param col an <code>int</code> value
     * @return an <code>Object</code> value
     */
    public Object getValueAt(int row, int col)
    {
        Object obj = null;
        Vector vec = null;
        
        // Out-of-range rows or columns, and any call before setReportData, return null instead of
        // throwing.
        if((data_ != null) && (row < data_.size()))
        {
            vec = (Vector)(data_.elementAt(row));
            if(col < vec.size())
            {
                obj = vec.elementAt(col);
            }
        }
        return(obj);
    }

}
