/*
 * Keeps a bounded, ordered list of recently used project, activity and task combinations and shows
 * it as a Swing table of names and formatted times. Entries are ProjectTuple objects held in one
 * Vector. The add methods search that Vector for an equal tuple: one form moves the match to the
 * top, the others skip it. They then trim the tail down to the entry limit. Sorting copies the
 * list into an array, orders it with the inner comparator, refills the Vector and fires a full
 * table refresh. The add, remove and limit methods fire no table events, so callers must call
 * redraw themselves.
 */
package net.cytemex.trackmytime.gui.mostrecentview;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.gui.IProjectTableModel;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

class MostRecentViewModel extends AbstractTableModel implements IProjectTableModel {

   // Public Static Data Members
   public static final int PROJECT_COLUMN = 0;
   public static final int SUBPROJECT_COLUMN = 1;
   public static final int TASK_COLUMN = 2;
   public static final int TASK_VALUE_COLUMN = 3;
   public static final int SUBTOTAL_COLUMN = 4;
   /**
    * DATE_COLUMN is index 5, which equals TOTAL_COLUMNS_, so the table never asks for it;
    * getValueAt still answers it when called directly.
    */
   public static final int DATE_COLUMN = 5;
   /**
    * These strings are matched by _Compare. Any value other than DATE or ASCENDING sorts by tuple
    * string in natural order, and that is what DESCENDING gets.
    */
   public static final String ASCENDING = "ASCENDING";
   public static final String DESCENDING = "DESCENDING";

   public static final String DATE = "DATE";

   // Private Static Data Members
   private static final String PROJECT_ = "Project";
   private static final String SUBPROJECT_ = "Activity";
   private static final String TASK_ = "Task";
   private static final String TASK_TIME_ = "Task Time";
   private static final String PROJECT_TIME_ = "Project Time";
   private static final int TOTAL_COLUMNS_ = 5;

   // Data Members
   private int _maxEntries = 10;
   /**
    * Index 0 is the top row. Every add method trims the list after inserting, and setMaxEntries
    * cuts it when the limit drops, so its size stays at or below _maxEntries.
    */
   private Vector _mostRecentList = null;
   private ProjectList _projectList = null;

   // Constructors
   public MostRecentViewModel() {
      super();

      _mostRecentList = new Vector();
   }

   // Public Functions
   public void setMaxEntries(int n) {
      // Only truncate; never pad the list with empty entries
      if ((n < _maxEntries) && (_mostRecentList.size() > n)) {
         _mostRecentList.setSize(n);
      }

      _maxEntries = n;
   }

   public int getMaxEntries() {
      return _maxEntries;
   }

   public int getRowCount() {
      // An empty list still reports one row so the table keeps a blank line. getValueAt returns
      // null for that row because getProjectTuple rejects index 0 of an empty list.
      int rows = 1;

      if (_mostRecentList.size() > rows) {
         rows = _mostRecentList.size();
      }

      return rows;
   }

   public int getColumnCount() {
      return TOTAL_COLUMNS_;
   }

   public String getColumnName(int column) {
      String columnName = null;

      switch (column) {
         case PROJECT_COLUMN:
            columnName = PROJECT_;
            break;
         case SUBPROJECT_COLUMN:
            columnName = SUBPROJECT_;
            break;
         case TASK_COLUMN:
            columnName = TASK_;
            break;
         case TASK_VALUE_COLUMN:
            columnName = TASK_TIME_;
            break;
         case SUBTOTAL_COLUMN:
            columnName = PROJECT_TIME_;
            break;
         case DATE_COLUMN:
            break;
      }

      // DATE_COLUMN and any unknown index leave the name null.
      return columnName;
   }

   public Object getValueAt(int row, int column) {
      Object value = null;
      Object projectValue = null;

      // Rows past the end of the list, including the placeholder row of an empty list, yield no
      // tuple and so a null cell.
      ProjectTuple projectTuple = getProjectTuple(row);

      if (projectTuple != null) {
         switch (column) {
            case PROJECT_COLUMN:
               projectValue = projectTuple.getProject();
               value = projectValue;
               break;
            case SUBPROJECT_COLUMN:
               projectValue = projectTuple.getSubproject();
               value = projectValue;
               break;
            case TASK_COLUMN:
               projectValue = projectTuple.getTask();
               value = projectValue;
               break;
            // Task time and project subtotal come back as strings built by
            // Conversions.minutesToString from minute counts, not as numbers.
            case TASK_VALUE_COLUMN: {
               Task task = (Task) projectTuple.getTask();

               if (task != null) {
                  value = Conversions.minutesToString(task.getTime());
               }
               break;
            }
            // The subtotal is the whole project's time, so every row of the same project shows the
            // same value.
            case SUBTOTAL_COLUMN:
               value =
                  Conversions.minutesToString(
                     projectTuple.getProject().getTimeForProject());
               break;
            case DATE_COLUMN:
               projectValue = projectTuple.getDate();
               value = projectValue;
               break;
         }
      }

      return value;
   }

   public ProjectTuple getProjectTuple(int row) {
      ProjectTuple projectTuple = null;

      if ((row >= 0) && (row < _mostRecentList.size())) {
         projectTuple = (ProjectTuple) _mostRecentList.get(row);
      }

      return projectTuple;
   }

   /**
    * Equality ignores the date. An existing entry for the same project, activity and task is
    * removed, and a fresh tuple stamped with the current time goes in at row 0. Only the first
    * match is removed, which is enough because no add method in this class admits a duplicate.
    */
   public void addProjectTupleAtTop(Project project, Subproject subproject, Task task) {
      boolean found = false;
      int i = 0;

      ProjectTuple projectTuple = new ProjectTuple(project, subproject, task);
      ProjectTuple current = null;

      while ((i < _mostRecentList.size()) && !found) {
         current = (ProjectTuple) _mostRecentList.elementAt(i);

         if (current.equals(projectTuple)) {
            _mostRecentList.remove(current);
            found = true;
         } else {
            i++;
         }
      }

      // Inserting at the top can push the list past the limit; _addNewEntry then drops rows from
      // the end.
      _addNewEntry(0, projectTuple);
   }

   /**
    * Appends only when no equal tuple is present. An existing entry keeps its position and its
    * original date.
    */
   public void addProjectTuple(Project project, Subproject subproject, Task task) {
      boolean found = false;
      int i = 0;

      ProjectTuple projectTuple = new ProjectTuple(project, subproject, task);
      ProjectTuple current = null;

      while ((i < _mostRecentList.size()) && !found) {
         current = (ProjectTuple) _mostRecentList.elementAt(i);

         if (current.equals(projectTuple)) {
            found = true;
            i--;
         } else {
            i++;
         }
      }

      if (!found) {
         _addNewEntry(projectTuple);
      }
   }

   /**
    * Works like the three-argument form but records the supplied date instead of the current time.
    * A duplicate is still ignored and its stored date is left unchanged.
    */
   public void addProjectTuple(Project project, Subproject subproject, Task task, Date date) {
      boolean found = false;
      int i = 0;

      ProjectTuple projectTuple = new ProjectTuple(project, subproject, task, date);
      ProjectTuple current = null;

      while ((i < _mostRecentList.size()) && !found) {
         current = (ProjectTuple) _mostRecentList.elementAt(i);

         if (current.equals(projectTuple)) {
            found = true;
            i--;
         } else {
            i++;
         }
      }

      if (!found) {
         _addNewEntry(projectTuple);
      }
   }

   /**
    * Out-of-range rows are ignored. No table event is fired, so the caller must redraw.
    */
   public void removeRow(int row) {
      if ((row >= 0) && (row < _mostRecentList.size())) {
         _mostRecentList.remove(row);
      }
   }

   public void sort(String direction) {
      ProjectTuple[]  input;
      ProjectTuple[] sortedValues = null;

      // An empty list is left as it is and no refresh is fired.
      if ((_mostRecentList != null) && (_mostRecentList.size() > 0)) {
         input = new ProjectTuple[_mostRecentList.size()];

         // The array is presized, so toArray fills and returns it. input and sortedValues
         // therefore name the same array, which Arrays.sort reorders in place.
         input = (ProjectTuple[]) _mostRecentList.toArray(input);
         sortedValues = input;

         // Arrays.sort on objects is stable, so tuples that compare equal keep their previous
         // relative order.
         Arrays.sort(input,
                     this.new _Compare(direction));

         _mostRecentList.clear();

         for (int i = 0; i < sortedValues.length; i++) {
            _mostRecentList.add(sortedValues[i]);
         }

         redraw();
      }
   }

   public void redraw() {
      fireTableDataChanged();
   }

   /**
    * Refreshes only the two time columns, for when minutes change but the row's project, activity
    * and task do not.
    */
   public void redraw(int row) {
      fireTableCellUpdated(row,
                           TASK_VALUE_COLUMN);
      fireTableCellUpdated(row,
                           SUBTOTAL_COLUMN);
   }

   public void setProjectList(ProjectList projectList) {
      _projectList = projectList;
   }

   public ProjectList getProjectList() {
      return _projectList;
   }

   // Private Functions
   private void _addNewEntry(int position, ProjectTuple projectTuple) {
      _mostRecentList.add(position, projectTuple);

      if (_mostRecentList.size() > _maxEntries) {
         for (int i = _mostRecentList.size() - 1; i >= _maxEntries; i--) {
            _mostRecentList.remove(i);
         }
      }
   }

   private void _addNewEntry(ProjectTuple projectTuple) {
      _mostRecentList.add(projectTuple);

      if (_mostRecentList.size() > _maxEntries) {
         for (int i = _mostRecentList.size() - 1; i >= _maxEntries; i--) {
            _mostRecentList.remove(i);
         }
      }
   }

   // Inner Classes
   private class _Compare implements Comparator {
      private String _direction = null;

      // Constructors
      public _Compare(String direction) {
         _direction = direction;
      }

      // Public Functions
      public int compare(Object o1, Object o2) {
         int result = 0;

         if (_direction.compareTo(DATE) == 0) {
            ProjectTuple tuple1 = (ProjectTuple) o1;

            // The arguments are swapped so that a later date sorts before an earlier one.
            result = ((ProjectTuple)o2).getDate().compareTo(tuple1.getDate());
         } else {
            final String type = o1.toString();
            result = type.compareTo(o2.toString());

            if (_direction.compareTo(ASCENDING) == 0) {
               result = -result;
            }
         }

         return result;
      }
   } // End Class _Compare
}
