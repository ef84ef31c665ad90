package net.cytemex.trackmytime.gui;

import javax.swing.table.TableModel;

import net.cytemex.trackmytime.project.ProjectList;

/**
 * An interface for table models which are displaying project information for a day
 */
public interface IProjectTableModel extends TableModel {

   /** Redraw the graphics with the current display data */
   public void redraw();

   /** Set the project list to display */
   public void setProjectList(ProjectList list);

   /** Get the current list displayed by the table */
   public ProjectList getProjectList();

}
