package net.cytemex.trackmytime.reports.timeoff;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.gui.ConfigurationConstants;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;
import net.cytemex.trackmytime.reports.ReportData;
import net.cytemex.trackmytime.reports.ReportDataItem;

/**
 * Table of time off per task for one year. Column 0 holds the task name, 1 to 12 the months
 * January to December, 13 the row total, 14 the hours available and 15 the hours remaining. Every
 * cell is a String, and an empty string means no value.
 */
public class TimeOffMonthReportTableModel extends AbstractTableModel implements ConfigurationConstants {
    // private

    private static final int COLUMN_COUNT_ = 16;
    private static final String ACTIVITY_NAME_ = "Activity";
    private static final String JANUARY_ = "JAN";
    private static final String FEBRUARY_ = "FEB";
    private static final String MARCH_ = "MAR";
    private static final String APRIL_ = "APR";
    private static final String MAY_ = "MAY";
    private static final String JUNE_ = "JUN";
    private static final String JULY_ = "JUL";
    private static final String AUGUST_ = "AUG";
    private static final String SEPTEMBER_ = "SEP";
    private static final String OCTOBER_ = "OCT";
    private static final String NOVEMBER_ = "NOV";
    private static final String DECEMBER_ = "DEC";
    private static final String TOTAL_ = "TOTAL";
    private static final String AVAIL_ = "AVAIL";
    private static final String REMAIN_ = "REMAIN";

    private ReportData reportData_ = null;
    private Vector data_ = null;

    public TimeOffMonthReportTableModel() {
        super();
    } // TimeOffMonthReportTableModel

    public void setReportData(ReportData data) {
        int month = 0;
        int numTasks = 0;

        reportData_ = data;
        data_ = new Vector();

        // Get all the tasks for this time off entry.
        TimeOff timeoff = new TimeOff();
        // The time off entry for the report's year, if there is one. Its keys are the task names
        // that become rows.
        TimeOffItem timeOffItem = (TimeOffItem) timeoff.getTable().get(String.valueOf(reportData_.getYear()));
        // A year the time-off file has no entry for has no time-off tasks to show.
        if (timeOffItem == null) {
            fireTableDataChanged();
            return;
        }
        String projectAreaName = timeOffItem.getProjectName();
        String projectName = timeOffItem.getActivityName();
        Enumeration items = timeOffItem.getTable().keys();
        Vector timeOffTasks = new Vector();
        while (items.hasMoreElements()) {
            String key = items.nextElement().toString();
            timeOffTasks.add(key);
        }
        // For each report item drill down to the time off project and activity,
        // and add the time of each time off task to the month it occurred in.
        items = reportData_.getListItems();
        while (items.hasMoreElements()) {
            ReportDataItem item = (ReportDataItem) items.nextElement();
            ProjectList list = item.getProjectList();
            if (list != null)
                // Get the project area.
                for (Enumeration e = list.elements(); e.hasMoreElements();) {
                    Project pa = (Project) e.nextElement();

                    // Items are matched by exact name: the project against the entry's project
                    // name, and the subproject against its activity name.
                    if (pa.getName().compareTo(projectAreaName) == 0) {
                        // Get the project
                        for (Enumeration sp = pa.getSubprojects(); sp.hasMoreElements();) {
                            Subproject p = (Subproject) sp.nextElement();

                            if (p.getName().compareTo(projectName) == 0) {
                                // Get the Tasks and figure out which month it occured
                                // in.
                                for (int i = 0; i < timeOffTasks.size(); i++) {
                                    String timeOffTask = (String) timeOffTasks.elementAt(i);
                                    for (Enumeration tasks = p.getTasks(); tasks.hasMoreElements();) {
                                        Task task = (Task) tasks.nextElement();
                                        // Only the first task with a matching name in the
                                        // subproject is counted for this report item.
                                        if (task.getName().compareTo(timeOffTask) == 0) {
                                            addTask_(item.getDate(), task);
                                            break;
                                        }

                                    } // for tasks
                                } // for time off tasks

                                // Only the first subproject with a matching name is used.
                                break;
                            }
                        } // for sub-project
                    } // if cur project
                } // for pa
        } // for date

        // Now display task names which don't have any data.
        for (int i = 0; i < timeOffTasks.size(); i++) {
            String taskName = (String) timeOffTasks.elementAt(i);

            boolean found = false;
            for (int j = 0; j < data_.size(); j++) {
                Vector v = (Vector) data_.elementAt(j);
                if (((String) v.elementAt(0)).toString().compareTo(taskName) == 0) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                Vector cols = createEmptyRow_();
                cols.setElementAt(taskName, 0);
                data_.addElement(cols);
            }

        }

        // Add a total row.

        totalRows_();

        fireTableDataChanged();
    } // setReportData

    // Construct the total column. Calculate the available hours, and
    // remaining hours.
    private void totalRows_() {
        // total for each row.
        int sumRank = 0;
        String monthName = null;
        for (int j = 0; j < data_.size(); j++) {
            Vector l = (Vector) data_.elementAt(j);
            long minutes = 0;
            // Empty month cells are skipped. Column 13 is rewritten on every pass, so it holds the
            // full sum after December. A row with no time still gets a formatted zero total.
            for (int k = 1; k < 13; k++) {
                String time = (String) l.elementAt(k);
                if (time.compareTo("") != 0)
                    minutes += Conversions.stringToMinutes(time);

                String value = Conversions.minutesToString(minutes);
                l.setElementAt(value, 13);
            }
        }

        // Hours available for each task.
        TotalHours totalHours = new TotalHours(reportData_);

        for (int j = 0; j < data_.size(); j++) {
            Vector l = (Vector) data_.elementAt(j);
            long minutes = 0;
            // The available time is 0 when none is set for the task name.
            long totalMinutes = totalHours.get((String) l.elementAt(0));
            String value = Conversions.minutesToString(totalMinutes);
            l.setElementAt(value, 14);
        }

        // Subtract
        for (int j = 0; j < data_.size(); j++) {
            Vector row = (Vector) data_.elementAt(j);
            long rvalue = 0;

            rvalue = totalHours.get((String) row.elementAt(0));

            // Remaining is available minus used. For example, 480 available and 600 used gives
            // -120, which is shown as "(" plus the text for 120 plus ")".
            long remaining = rvalue - Conversions.stringToMinutes((String) row.elementAt(13));
            String displayValue = null;
            String value = null;
            // Negative values are shown in parentheses.
            if (remaining < 0) {
                value = "(" + Conversions.minutesToString(-remaining) + ")";
            } else {
                value = Conversions.minutesToString(remaining);
            }
            row.setElementAt(value, 15);
        }

        // Append a total row and total each column.
        Vector col = createEmptyRow_();
        // The totals row is appended before the summing loop, so that loop visits it too. Because
        // all its cells are still empty, it adds nothing.
        col.setElementAt("Totals", 0);
        data_.addElement(col);
        long[] rankTotal = new long[15];
        for (int i = 0; i < 15; i++) {
            rankTotal[i] = 0;
        }

        for (int i = 0; i < data_.size(); i++) {
            Vector v = (Vector) data_.elementAt(i);

            // Index j covers columns 1 to 15, so rankTotal[j] belongs to column j + 1.
            for (int j = 0; j < 15; j++) {
                String value = (String) v.elementAt(j + 1);
                if (value.compareTo("") != 0) {
                    // If the value is negative parse the string differently.
                    int multiplier = 1;
                    if (value.startsWith("("))
                        multiplier = -1;

                    // Strips the parentheses so the inner text can be converted, then negates it.
                    if (multiplier < 0)
                        value = value.substring(1, value.length() - 1);

                    rankTotal[j] += multiplier * Conversions.stringToMinutes(value);
                }
            }
        }

        for (int i = 0; i < 15; i++) {
            String value = null;
            // Columns that total zero stay empty in the totals row.
            if (rankTotal[i] != 0) {
                if (rankTotal[i] < 0) {
                    value = "(" + Conversions.minutesToString(-rankTotal[i]) + ")";
                } else {
                    value = Conversions.minutesToString(rankTotal[i]);
                }
                col.setElementAt(value, i + 1);
            }
        }

    } // totalRows_

    private void addTask_(Date d, Task task) {

        // Given a date and a task determine if the task is already present. If
        // so update the time for the task in the month specified.
        boolean found = false;
        for (int i = 0; i < data_.size(); i++) {
            Vector v = (Vector) data_.elementAt(i);
            String s = (String) v.elementAt(0);

            // Rows are keyed by task name, so time for the same task name accumulates in one row.
            if (task.getName().compareTo(s) == 0) {
                found = true;
                setTimeValue_(d, task, v);
                break;
            }
        }

        // If the task was not found add it with the specified time.
        if (!found) {
            Vector newColumn = createEmptyRow_();
            newColumn.setElementAt(task.getName(), 0);
            setTimeValue_(d, task, newColumn);
            data_.addElement(newColumn);
        }

    } // addTask_

    private Vector createEmptyRow_() {
        Vector v = new Vector();
        for (int i = 0; i < COLUMN_COUNT_; i++) {
            v.addElement("");
        }

        return v;
    } // createEmptyRow_

    // Add the task's time to the column of the month the date falls in,
    // adding to the current value if it has one.
    private void setTimeValue_(Date d, Task task, Vector v) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Calendar.MONTH is zero based, so the + 1 below maps January to column 1. The month is
        // taken in the default time zone, and the date's year is not checked.
        int month = cal.get(Calendar.MONTH);

        String value = (String) v.elementAt(month + 1);
        if (value.compareTo("") != 0) {
            // Adds to the minutes already recorded for that month.
            v.setElementAt(Conversions.minutesToString(Conversions.stringToMinutes(value) + task.getTime()), month + 1);
        } else {
            v.setElementAt(Conversions.minutesToString(task.getTime()), month + 1);

        }
    } // setTimeValue

    // Get the report data.
    public ReportData getReportData() {
        return reportData_;
    } // getReportData

    // Overrided methods

    public int getRowCount() {
        // Before report data is set, the table shows 10 rows whose cells are all null.
        int c = 10;
        if (data_ != null)
            c = data_.size();

        return c;

    } // getRowCount

    public int getColumnCount() {
        return COLUMN_COUNT_;
    } // getColumnCount

    @Override
    public String getColumnName(int column) {
        String name = null;

        switch (column) {
            case 0:
                name = ACTIVITY_NAME_;
                break;
            case 1:
                name = JANUARY_;
                break;
            case 2:
                name = FEBRUARY_;
                break;
            case 3:
                name = MARCH_;
                break;
            case 4:
                name = APRIL_;
                break;
            case 5:
                name = MAY_;
                break;
            case 6:
                name = JUNE_;
                break;
            case 7:
                name = JULY_;
                break;
            case 8:
                name = AUGUST_;
                break;
            case 9:
                name = SEPTEMBER_;
                break;
            case 10:
                name = OCTOBER_;
                break;
            case 11:
                name = NOVEMBER_;
                break;
            case 12:
                name = DECEMBER_;
                break;
            case 13:
                name = TOTAL_;
                break;
            case 14:
                name = AVAIL_;
                break;
            case 15:
                name = REMAIN_;
                break;
            // Columns outside 0 to 15 have a null name.
            default:
                break;
        }

        return name;
    } // getColumnName

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    } // isCellEditable

    public Object getValueAt(int row, int column) {
        Object o = null;

        // Returns null for a row or column outside the data.
        if (data_ != null && row < data_.size()) {
            Vector v = (Vector) data_.elementAt(row);
            if (column < v.size())
                o = v.elementAt(column);

        }

        return o;
    } // getValueAt

} // TimeOffMonthReportTableModel
