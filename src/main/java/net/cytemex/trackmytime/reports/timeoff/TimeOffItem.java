/*
 * Holds one project name, an optional activity name, and a table from time-off name to minutes as
 * a Long. TimeOff fills it through add while reading and reads getTable when writing.
 */
package net.cytemex.trackmytime.reports.timeoff;

import java.util.Hashtable;

public class TimeOffItem
{
  private String _projectName = null;
  private String _activityName = null;
  private Hashtable _table = null;
  
  public TimeOffItem(String project, String activity) {
    this(project);
    _activityName = activity;
  }
  
  public TimeOffItem(String project) {
    _projectName = project;
    _table = new Hashtable();
  }
  
  public void add(String vacationTime,
                  Long timeInMinutes) {
    // Adding a name already present replaces its earlier minutes.
    _table.put(vacationTime,
               timeInMinutes);
  }
  
  public String getProjectName() {
    return _projectName;
  }
  
  public void setProjectName(String name) {
    _projectName = name;
  }
  
  public String getActivityName() {
    return _activityName;
  }
  
  public void setActivityName(String name) {
    _activityName = name;
  }
  
  /**
   * Returns the field itself, so callers see and change the live table.
   */
  public Hashtable getTable() {
    return _table;
  }
}
