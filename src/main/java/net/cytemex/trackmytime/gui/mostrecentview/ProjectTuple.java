/*
 * Pairs a project, activity and task with a timestamp as one entry of the most-recent list.
 * Equality and the hash ignore the date, so two entries for the same three items match even when
 * made at different times. The string form joins the three items with '|' and is used both for
 * sorting and by this class's own compare.
 */
package net.cytemex.trackmytime.gui.mostrecentview;

import java.util.Comparator;
import java.util.Date;

import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

public class ProjectTuple implements Comparator {

   // Data
   private Project _project = null;
   private Subproject _subproject = null;
   private Task _task = null;
   private Date _date = null;
   /**
    * Computed once from the three names in _init and not recomputed afterwards.
    */
   private int _hash = 0;

   // Constructors
   public ProjectTuple(Project project, Subproject subproject, Task task, Date date) {
      super();
      _init(project, subproject, task, date);
   }

   /**
    * Stamps the entry with the current time.
    */
   public ProjectTuple(Project project, Subproject subproject, Task task) {
      super();
      _init(project, subproject, task, new Date());
   }

   // Public Functions
   public int hashCode() {
      return _hash;
   }

   public boolean equals(Object another) {
      boolean equal = false;

      if ((another instanceof ProjectTuple) &&
          ((ProjectTuple)another).getProject().equals(_project) &&
          ((ProjectTuple)another).getSubproject().equals(_subproject) &&
          ((ProjectTuple)another).getTask().equals(_task)) {
         equal = true;
      }

      return equal;
   }

   public Project getProject() {
      return _project;
   }

   public Subproject getSubproject() {
      return _subproject;
   }

   public Task getTask() {
      return _task;
   }

   public Date getDate() {
      return _date;
   }

   /**
    * Orders any two objects by their toString values; it does not use this tuple's own fields.
    */
   public int compare(Object o1, Object o2) {
      return o1.toString().compareTo(o2.toString());
   }

   public String toString() {
      return _project.toString() + "|" + _subproject.toString() + "|" +
             _task.toString();
   }

   // Private Functions
   private void _init(Project project, Subproject subproject, Task task, Date date) {
      _project = project;
      _subproject = subproject;
      _task = task;
      final String hashString = _project.getName() +
                                _subproject.getName() +
                                _task.getName();
      _date = date;
      _hash = hashString.hashCode();
   }
} // End Class ProjectTuple
