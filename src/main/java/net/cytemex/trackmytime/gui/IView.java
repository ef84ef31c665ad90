package net.cytemex.trackmytime.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;
import net.cytemex.trackmytime.project.Subproject;
import net.cytemex.trackmytime.project.Task;

/**
 * Things common to all the GUI views of the project list
 */
public interface IView {

   // Used in selecting the proper view
   public final static String PROJECT_VIEW = "PROJECTVIEW";
   /**
    * Values for the "Selected View" configuration entry; InitConfig sets PROJECT_VIEW when the
    * entry is missing.
    */
   public final static String MOST_RECENT_VIEW = "MOSTRECENTVIEW";
   public final static int SELECTED_ROW = 0;

   /*---------------------------- Access methods ----------------------------*/
   /** Set the model which is running */
   public void setRunModel(IRunModel model);

   /** Get the model which is running */
   public IRunModel getRunModel();

   /** Set the jframe which this view manages */
   public void setJFrame(JFrame frame);

   /** JFrame, if any, managed by this view */
   public JFrame getJFrame();

   /** Set the project list */
   public void setProjectList(ProjectList list);

   /** Returns the project list */
   public ProjectList getProjectList();

   /*---------------------------- Functional methods ----------------------------*/
   /**
    * Call this after setting the items you need
    */
   public void init();

   /**
    * Make this frame "live" or "operational"
    */
   public void start();

   /**
    * @return A panel that can be displayed
    */
   public JPanel getPanel();

   /** Sets the font for the UI */
   public void setFont(Font font);

   /** Returns the font */
   public int getFontSize();
   /**
    * getFontSize and getFont both read the font given to setFont.
    */
   public Font getFont();

   /** Selection color */
   public void setSelectedColor(Color color);
   public Color getSelectedColor();

   /** Redraw the panel */
   public void redraw();

   // Utility methods for returning a selected item (as project, subproject, task)
   // Returns the selected (correctly ordered) item for each view, or null if
   // none is selected.
   public Project getSelectedProject();

   /**
    * Selects the given project, subproject, and/or task
    * @param project It not null, this must be selected
    * @param subproject If not null, subproject must belong to the given project and this is selected
    * @param task If not null, this must belong to the subproject and is selected
    */
   public void selectProject(Project project, Subproject subproject, Task task);

   /**
    * Like getSelectedProject, these return null when nothing is selected.
    */
   public Subproject getSelectedSubproject();
   public Task getSelectedTask();

   public void setWindowLocationAndSize();

   /**
    * If <CODE>start</CODE> has been called, the Configuration instance will have new values.  This method
    * allows interested classes to add their data to the Configuration instance.  Generally, this
    * is called as part of a save operation
    */
   public void addDataToConfiguration();

   /** Program name */
   public void setProgramName(String name);

    /**
     * Name of this view.
     */
    public String getViewName();
}
