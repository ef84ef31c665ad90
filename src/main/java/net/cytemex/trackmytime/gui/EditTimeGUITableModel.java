package net.cytemex.trackmytime.gui;

import com.objectspace.jgl.predicates.LessCollator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.ICalendarSelectionListener;
import net.cytemex.swing.ICalendarViewChangedListener;
import net.cytemex.trackmytime.Conversions;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;


/**
 * Shows a table of the project names and the actual time that was recorded in them
 * for a day
 */
public class EditTimeGUITableModel extends AbstractTableModel
   implements ICalendarSelectionListener, ICalendarViewChangedListener, ConfigurationConstants {
   /**
    * Default constructor
    */
   public EditTimeGUITableModel() {
      // The master list is ordered by a LessCollator; the display list built below is a copy of
      // it.
      projectList_ = new ProjectList(new LessCollator());



      // Initialize the project list from configuration
      try {
         String projListFileName =
            (String) Configuration.instance().get("Files", "PROJECT_LIST_FILE");

         // A missing config entry gives new File(null), which throws a NullPointerException; the
         // catch below reports it the same way as a failed read.
         projectList_.initialize(new File(projListFileName));
      } catch (Exception e) {
         // A failure is only reported, and construction goes on, so the table may start with no
         // rows.
         DisplayException.instance().displayException(null, e, "Failed to find project list");
        }

      // Copy the entire list of projects for displaying
      displayProjectList_ = new ProjectList();
      // The display list is what the table shows and what setDate edits; projectList_ stays as
      // loaded.
      displayProjectList_.copy(projectList_);

   }


   /**
    * @see TableModel
    */
   public Object getValueAt(int row, int col) {
      Object value = null;

      // Walks the list from the start on every call, so a cell lookup costs time in proportion to
      // its row. A row past the end returns null, and so does any column other than 0 or 1.
      int count = 0;
      Enumeration enumeration = displayProjectList_.elements();
      whileBlock: while (enumeration.hasMoreElements()) {
         Project project = (Project) enumeration.nextElement();

         // Name
         if (count == row) {
            if (col == 0) {
               value = project.getName();
            } else if (col == 1) {
               // Time
               value = Conversions.minutesToString(project.getTimeForProject());
            }
            break whileBlock;
         }

         count++;
      }

      return value;
   }


   /**
    * Get the project at the given (spreadsheet) row
    */
   public Project getProjectAt(int row) {
      Project project = null;

      // Same walk as getValueAt; a row out of range returns null.
      int count = 0;
      Enumeration enumeration = displayProjectList_.elements();
      whileBlock: while (enumeration.hasMoreElements()) {
         Project tmp = (Project) enumeration.nextElement();

         // Name
         if (count == row) {
            project = tmp;
            break whileBlock;
         }

         count++;
      }

      return project;
   }


   /**
    * @see TableModel
    */
   public int getColumnCount() {
      // Must agree with the two columns handled in getValueAt and getColumnName.
      return TABLE_NUMBER_OF_COLUMNS_;
   }

   /**
    * @see TableModel
    */
   public int getRowCount() {
      return displayProjectList_.size();
   }

   /**
    * @see TableModel
    */
   public String getColumnName(int column) {
      String name = null;

      if (column == 0) {
         name = "Project";
      } else if (column == 1) {
         name = "Time";
      }

      // Null for any column other than 0 or 1.
      return name;
   }


   /**
    * The date selected
    */
   public synchronized void setDate(Calendar cal) {
      // cal must not be null. A Calendar equal to the current one does nothing, so the same day is
      // not reloaded. The reference is kept as given, not copied.
      if (!cal.equals(currentCalendar_)) {
         currentCalendar_ = cal;
         // Load the table with the information from the correct output file
         String fileName = generateFileName_(currentCalendar_);
         ProjectList fileProjectList = new ProjectList();
         // A failed read is only printed. The steps below still run on whatever the file list
         // holds, so the day then shows only the master list with zeroed times.
         try {
            fileProjectList.initialize(new File(fileName));
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Now we coallate the current project/subproject/task time with the time info in the
         // file read
         displayProjectList_.clear();
         displayProjectList_.copy(projectList_);
         zeroTaskTime_();

         Enumeration enumeration = fileProjectList.elements();
         while (enumeration.hasMoreElements()) {
            Project tempProject = (Project) enumeration.nextElement();
            Enumeration subprojects = tempProject.getSubprojects();
            while (subprojects.hasMoreElements()) {
               Subproject subproject = (Subproject) subprojects.nextElement();
               Enumeration tasks = subproject.getTasks();
               while (tasks.hasMoreElements()) {
                  updateTaskTime_(tempProject, subproject, (Task) tasks.nextElement());
               }
            }
         }

         // Fires on every real date change, even when the day's file could not be read.
         fireTableDataChanged();
      }
   }


   /**
    * Sets all the task times in the overall display project list to 0
    */
   private void zeroTaskTime_() {
      Enumeration enumeration = displayProjectList_.elements();
      while (enumeration.hasMoreElements()) {
         Project project = (Project) enumeration.nextElement();
         Enumeration subprojects = project.getSubprojects();
         while (subprojects.hasMoreElements()) {
            Subproject subproject = (Subproject) subprojects.nextElement();
            Enumeration tasks = subproject.getTasks();
            while (tasks.hasMoreElements()) {
               ((Task) tasks.nextElement()).setTime(0);
            }
         }
      }

   }


   /**
    * Formats the table again
    */
   public void redraw() {
      fireTableDataChanged();
   }

   /**
    * Returns the project list
    */
   public ProjectList getProjectList() {
      // This is the live display list, not a copy. Changes made through it show after redraw().
      return displayProjectList_;
   }

   /**
    * Access to the calendar
    */
   public Calendar getDate() {
      return currentCalendar_;
   }

   /*
    * Updates the time for the given task.  If the task does not exist, one is created
    * in the given project - subproject
    */
   private void updateTaskTime_(Project project, Subproject subproject, Task task) {

      Enumeration enumeration = displayProjectList_.elements();
      while (enumeration.hasMoreElements()) {
         Project tempProject = (Project) enumeration.nextElement();
         if (tempProject.getName().compareTo(project.getName()) == 0) {
            Enumeration subs = tempProject.getSubprojects();
            while (subs.hasMoreElements()) {
               Subproject sub = (Subproject) subs.nextElement();
               if (sub.getName().compareTo(subproject.getName()) == 0) {
                  Enumeration tasks = sub.getTasks();
                  while (tasks.hasMoreElements()) {
                     Task tempTask = (Task) tasks.nextElement();
                     if (tempTask.getName().compareTo(task.getName()) == 0) {
                        tempTask.setTime(task.getTime());
                        return;
                     }
                  }

                  sub.addTask(task);
                  return;
               }
            }

            tempProject.addSubproject(subproject);
            return;
         }
      }

      // If we got here, we add a brand new project
      displayProjectList_.add(project);
   }


   /**
    * If the calendar changes, update our date.
    */
   public void selectionChanged(Calendar calendar, boolean actionPerformed) {
      // Only a selection that was acted on changes the date. viewChanged in contrast always does.
      if (actionPerformed) {
         setDate(calendar);
      }

   }


   //------------------------- Data members ------------------------------------------
   private ProjectList projectList_ = null;
   private ProjectList displayProjectList_ = null;

   private Calendar currentCalendar_ = null;


   private static final int TABLE_NUMBER_OF_COLUMNS_ = 2;


   public void viewChanged(Calendar calendar) {
      setDate(calendar);
   }

   /**
    * Generate a filename, prefixed with the time file directory if configured, for an
    * output file for the passed calendar
    */
   private String generateFileName_(Calendar calendar) {
      StringBuffer sb = new StringBuffer();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      // Always output in the current time zone
      sdf.setTimeZone(TimeZone.getDefault());
      String timeDir = (String) Configuration.instance().get("Files", "Path to Time Files");
      if (timeDir != null) {
         sb.append(timeDir);
         String fileSep = System.getProperty("file.separator");
         if (!sb.toString().endsWith(fileSep)) {
            sb.append(System.getProperty("file.separator"));
         }
      }
      sb.append(sdf.format(calendar.getTime()));
      // What format do we save this in?
      Boolean b = (Boolean) Configuration.instance().get("Files", "SAVE_AS_XML");
      if (b != null && b.booleanValue()) {
         sb.append(".xml");
      }
      return sb.toString();
   }



}
