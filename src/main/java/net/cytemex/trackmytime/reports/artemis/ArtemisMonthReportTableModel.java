/*
 * Builds a monthly timesheet table with one block of rows per calendar week. setReportData lays
 * the month out as Sunday-to-Saturday weeks via buildDayVector_. For each week it appends a label
 * row of day numbers, then one row per project/subproject pair that has time that week. Each row
 * has the project name, T number, manager, activity, then seven day columns. Day totals are summed
 * in minutes but stored as decimal-hour strings, so convertToTime_ and convertFromTime_ translate
 * between the two formats on every addition. weekLabelRows_ records which rows of data_ are label
 * rows so a renderer can ask isWeekLabelRow.
 */
package net.cytemex.trackmytime.reports.artemis;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.additions.ABNAMROProjectAddition;
import net.cytemex.trackmytime.reports.ReportData;
import net.cytemex.trackmytime.reports.ReportDataItem;

/**
 * The ArtemisMonthReportTableModel class
 */
public class ArtemisMonthReportTableModel extends AbstractTableModel
{
    /**
     * <code>COLUMN_COUNT_</code>
     */
    private static final int COLUMN_COUNT_ = 11;
    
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
     * <code>SUNDAY_NAME_</code>
     */
    private static final String SUNDAY_NAME_ = "Su";
    
    /**
     * <code>MONDAY_NAME_</code>
     */
    private static final String MONDAY_NAME_ = "Mo";
    
    /**
     * <code>TUESDAY_NAME_</code>
     */
    private static final String TUESDAY_NAME_ = "Tu";
    
    /**
     * <code>WEDNESDAY_NAME_</code>
     */
    private static final String WEDNESDAY_NAME_ = "We";
    
    /**
     * <code>THURSDAY_NAME_</code>
     */
    private static final String THURSDAY_NAME_ = "Th";
    
    /**
     * <code>FRIDAY_NAME_</code>
     */
    private static final String FRIDAY_NAME_ = "Fr";
    
    /**
     * <code>SATURDAY_NAME_</code>
     */
    private static final String SATURDAY_NAME_ = "Sa";
    
    /**
     * <code>reportData_</code>
     */
    private ReportData reportData_ = null;
    
    /**
     * <code>data_</code>
     */
    private Vector data_ = null;
    
    /**
     * <code>weekLabelRows_</code>
     */
    private Vector weekLabelRows_ = null;
    
    /**
     * <code>setReportData</code>
     *
     * @param reportData a <code>ReportData</code> value
     */
    public void setReportData(ReportData reportData)
    {
	
        // Rebuilds the model from scratch on every call, so a second call replaces all rows
        // instead of appending to them.
        reportData_ = reportData;
        weekLabelRows_ = new Vector();
        data_ = new Vector();
        // Each element is one week: a Vector of Integer day numbers indexed from Sunday (0) to
        // Saturday (6), with -1 where the slot falls outside the month.
        Vector dayVector = buildDayVector_();
        int i=0, j=0;
        ReportDataItem rdi = null;
        ProjectList projectList = null;
        Project project = null;
        Subproject subproject = null;
        Vector activityVector = null;
        Vector itemVector = null;
        // One Calendar is reused for every day; only year, month and day are set, so its
        // time-of-day fields stay at the moment of creation.
        Calendar c = Calendar.getInstance();
        int day = -1;
        Enumeration projectEnum = null;
        Enumeration subprojectEnum = null;
        Enumeration reportDataEnum = null;
        
        for(i=0; i<dayVector.size(); i++)
        {
            // A fresh list per week means rows are merged only within one week; an activity worked
            // in two weeks gets two rows, each placed after its own week's label row.
            activityVector = new Vector();
            itemVector = (Vector)(dayVector.elementAt(i));
            
            // Add label row for the week
            addDateRow_(itemVector);
            
            // for each day set the calendar value and retrieve activity
            // information
            for(j=0; j<itemVector.size(); j++)
            {
                day = ((Integer)(itemVector.elementAt(j))).intValue();
                // Skips the -1 padding slots before the first and after the last day of the month.
                if(day > 0)
                {
                    // The report month goes straight into Calendar.set, which counts months from
                    // 0.
                    c.set(reportData_.getYear(), reportData_.getMonth(), day);
                    reportDataEnum = reportData_.getItemsForDate(c.getTime());
                
                    while(reportDataEnum.hasMoreElements() == true)
                    {
                        rdi = (ReportDataItem)(reportDataEnum.nextElement());
                        // Items with no project list add nothing for that day.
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
                                    addActivity_(project, subproject, activityVector, c);
                                }
                            }
                        }
                    }
                }
            }
            
        }
    
        // Tells any attached JTable that every row may have changed, since data_ was replaced
        // wholesale.
        fireTableDataChanged();
    }
    
    /**
     * <code>addActivity_</code>
     *
     * @param project a <code>Project</code> value
     * @param subproject a <code>Subproject</code> value
     * @param activityVector a <code>Vector</code> value
     * @param c a <code>Calendar</code> value
     */
    private void addActivity_(Project project,
			      Subproject subproject,
			      Vector activityVector,
			      Calendar c)
    {
        // Merges the subproject's time into the current week's row for this project and activity,
        // or creates that row if the week has none yet.
        int i=0;
        boolean addedToList = false;
        Vector vec = null;
        
        for(i=0; i<activityVector.size(); i++)
        {
            vec = (Vector)(activityVector.elementAt(i));
            // A row matches on project name in column 0 and subproject name in column 3;
            // activityVector holds only this week's activity rows, never label rows.
            if((project.getName().compareTo(vec.elementAt(0).toString()) == 0) &&
               (subproject.getName().compareTo(vec.elementAt(3).toString()) == 0))
            {
                setTimeValue_(subproject, vec, c);
                addedToList = true;
                break;
            }
        }
        
        if(addedToList == false)
        {
            vec = new Vector();

            // Pre-filling all eleven cells with "" lets setElementAt address any column and makes
            // unset cells, including day columns, show blank.
            for(i=0; i<COLUMN_COUNT_; i++)
            {
                vec.addElement("");
            }
            vec.setElementAt(project.getName(), 0);
            
            // Find any ProjectAdditions that might be helpful
	    Enumeration additionEnum = project.getAdditions();
	    Object obj;
	    // If several ABNAMROProjectAddition objects are attached, the last one's values remain;
	    // with none, columns 1 and 2 stay blank.
	    while (additionEnum.hasMoreElements()) {
		obj = additionEnum.nextElement();
		if (obj instanceof ABNAMROProjectAddition) {
		    vec.setElementAt(((ABNAMROProjectAddition)obj).getTNumber(), 1);
		    vec.setElementAt(((ABNAMROProjectAddition)obj).getManager(), 2);
		}
	    }
	    
            vec.setElementAt(subproject.getName(), 3);
            
            setTimeValue_(subproject, vec, c);
            // The row goes into the week list for later merging and into data_ for display, so
            // both hold the same Vector and later updates show in the table.
            activityVector.addElement(vec);
            data_.addElement(vec);
        }
        
    }
    
    /**
     * <code>setTimeValue_</code>
     *
     * @param subproject a <code>Subproject</code> value
     * @param vec a <code>Vector</code> value
     * @param c a <code>Calendar</code> value
     */
    private void setTimeValue_(Subproject subproject, Vector vec, Calendar c)
    {
        int i=0;
        String valueStr = null;
        long value = 0;
        
        // add three to value to account for other columns
        i = c.get(Calendar.DAY_OF_WEEK);
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding three gives columns 4 to 10.
        // For example, a Wednesday (4) writes to column 7, headed "We".
        if((valueStr = ((String)(vec.elementAt(i+3)))).compareTo("") != 0)
        {
            value = subproject.getTimeForSubproject();
            // An existing cell holds decimal hours, so it is turned back into "h:m" and then
            // minutes before the subproject time, treated as minutes, is added. The sum goes back
            // through minutesToString and convertFromTime_.
            value += Conversions.stringToMinutes(convertToTime_(valueStr));
            valueStr = Conversions.minutesToString(value);
            valueStr = convertFromTime_(valueStr);
            vec.setElementAt(valueStr, i+3);
        }
        else
        {
            // First time for this day in this row: the subproject minutes are formatted directly.
            valueStr = Conversions.minutesToString(subproject.getTimeForSubproject());
            vec.setElementAt(convertFromTime_(valueStr), i+3);
        }
    }
    
    /**
     * <code>convertToTime_</code>
     *
     * @param value a <code>String</code> value
     * @return a <code>String</code> value
     */
    private String convertToTime_(String value)
    {
        String ret = null;
        String hourStr = null;
        String minuteStr = null;        
        int split = -1;
        long minute = 0;
        
        // FIXME should do some error checking here
        value = value.trim();
        // Expects an "hours.hundredths" string as made by convertFromTime_. For example, "1.50"
        // splits into "1" and "50", and 50*60 = 3000 becomes 30 minutes, giving "1:30".
        split = value.indexOf(".");
        hourStr = value.substring(0, split);
        minuteStr = value.substring(split+1, value.length());
        minute = ((Long.valueOf(minuteStr)).longValue())*60;
        // Adding 50 before dividing rounds to the nearest minute, undoing the truncation in
        // convertFromTime_. For example, "2.08" gives 480, then 530/100 = 5, so "2:5".
        minute = (minute + 50) / 100;
        ret = hourStr + ":" + Long.toString(minute);
        
        return ret;
    }
    
    /**
     * <code>convertFromTime_</code>
     *
     * @param value a <code>String</code> value
     * @return a <code>String</code> value
     */
    private String convertFromTime_(String value)
    {
        String ret = null;
        String hourStr = null;
        String minuteStr = null;
        int split = -1;
        long minute = -1;
        
        value = value.trim();
        split = value.indexOf(":");
        hourStr = value.substring(0, split);
        minuteStr = value.substring(split+1, value.length());
        // Minutes become hundredths of an hour, truncated. For example, "1:30" gives 3000/60 = 50
        // and "2:05" gives 500/60 = 8.
        minute = ((Long.valueOf(minuteStr)).longValue()*100)/60;
        // Pads single digits so the fraction always has two digits ("2.08", not "2.8"), which
        // convertToTime_ relies on when it reads the digits as hundredths.
        if(minute < 10)
        {
            ret = hourStr + ".0" + Long.toString(minute);
        }
        else
        {
            ret = hourStr + "." + Long.toString(minute);
        }
        
        return ret;
    }
    
    /**
     * <code>addDateRow_</code>
     *
     * @param vec a <code>Vector</code> value
     */
    private void addDateRow_(Vector vec)
    {
        Vector labelVec = new Vector();
        int i = 0;
        Integer val = null;
        
        // Four blanks sit under the Project, T Number, Manager and Activity columns, so the day
        // numbers line up with the Su–Sa columns.
        labelVec.addElement("");
        labelVec.addElement("");
        labelVec.addElement("");
        labelVec.addElement("");
        
        for(i=0; i<vec.size(); i++)
        {
            val = (Integer)(vec.elementAt(i));
            if(val.intValue() > 0)
            {
                labelVec.addElement(val);
            }
            else
            {
                labelVec.addElement("");
            }
        }
        
        // The index is taken before the append, so it equals the label row's position in data_.
        weekLabelRows_.addElement(new Integer(data_.size()));
        data_.addElement(labelVec);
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
        // Before any report is set, ten rows are reported; getValueAt returns null for them, so
        // the table shows an empty grid.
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
     * <code>isWeekLabelRow</code>
     *
     * @param row an <code>int</code> value
     * @return a <code>boolean</code> value
     */
    public boolean isWeekLabelRow(int row) 
    {
        int i=0;
        boolean ret = false;
        
        // Valid only after setReportData, since weekLabelRows_ is null until then. The lookup is a
        // linear scan over the recorded label-row indices.
        for(i=0; i<weekLabelRows_.size(); i++) 
        {
            if(row == ((Integer)(weekLabelRows_.elementAt(i))).intValue()) 
            {
                ret = true;
                break;
            }
        }
        return(ret);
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
        // Columns outside 0–10 fall through the switch and get a null name.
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
            ret = SUNDAY_NAME_;
            break;
        case 5:
            ret = MONDAY_NAME_;
            break;
        case 6:
            ret = TUESDAY_NAME_;
            break;
        case 7:
            ret = WEDNESDAY_NAME_;
            break;
        case 8:
            ret = THURSDAY_NAME_;
            break;
        case 9:
            ret = FRIDAY_NAME_;
            break;
        case 10:
            ret = SATURDAY_NAME_;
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
        
        // Rows past the end of data_, including the ten placeholder rows, yield null.
        if((data_ != null) && (row < data_.size()))
        {
            vec = (Vector)(data_.elementAt(row));
            // Label rows can be shorter than eleven cells. For example, in a 31-day month the last
            // week is never padded to seven days, so columns past a row's end give null.
            if(col < vec.size())
            {
                obj = vec.elementAt(col);
            }
        }
        return(obj);
    }

    /**
     * <code>buildDayVector_</code>
     *
     * @return a <code>Vector</code> value
     */
    private Vector buildDayVector_()
    {
        Vector weekVector = new Vector();
        Vector dayVector = null;
        Calendar c = Calendar.getInstance();
        int i=1;
        int j=0;
	int dayOfWeek = -1;
        
        // for the entire month       
        for(i=1; i<32; i++)
        {
            c.set(reportData_.getYear(), reportData_.getMonth(), i);
            
            if(c.get(Calendar.MONTH) == reportData_.getMonth())
            {
                // new days for the first of the month
                if(i == 1)
                {
                    dayVector = new Vector();           
                    weekVector.addElement(dayVector);
		    
                    // check day of week for the first day
                    dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    // Pads the first week up to the weekday of the 1st. For example, if the 1st is
                    // a Wednesday (DAY_OF_WEEK 4), three -1 slots are added for Sunday to Tuesday.
                    for(j=1; j<dayOfWeek; j++)
                    {
                        // add non valid day values 
                        dayVector.addElement(new Integer(-1));
                    }
                    dayVector.addElement(new Integer(i));
                }
                // else add the calendar day and check for weeks
                else
                {
                    // Every Sunday after the 1st starts a new week vector.
                    if(c.get(Calendar.DAY_OF_WEEK) == 1)
                    {
                        dayVector = new Vector();
                        weekVector.addElement(dayVector);
                    }
                    
                    dayVector.addElement(new Integer(i));
                }
            }
            else
            {
                // Pads the last week to seven slots on the first overflow day; later overflow days
                // find it full and add nothing. A 31-day month has no overflow day, so its last
                // week stays short.
                for(j=dayVector.size(); j<7; j++)
                {
                    // add non valid day values for the end of the month
                    dayVector.addElement(new Integer(-1));
                }
            }
        }
        
        return(weekVector);
    }
}
