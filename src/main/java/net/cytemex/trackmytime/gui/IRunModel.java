package net.cytemex.trackmytime.gui;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import net.cytemex.swing.MTBItem;

/**
 * Something a view runs, starts, stops and resets. It carries its own MTBItem button and menu
 * item, an optional icon, and separate update and output timer listeners.
 */
public interface IRunModel {

   /*---------------------------- Access methods ------------------------------*/
   /** Set the button for this object */
   public void setButton(MTBItem button);

   /** Get the button */
   public MTBItem getButton();

   /** Set (and get) menu items associated with this model */
   public void setMenuItem(MTBItem item);
   public MTBItem getMenuItem();

   /** Add/remove timer listeners.  The timers can be ignored, of course. */
   public void addUpdateTimerListener(ActionListener listener);
   public void removeUpdateTimerListener(ActionListener listener);
   public void addOutputTimerListener(ActionListener listener);
   public void removeOutputTimerListener(ActionListener listener);

   /** Is the model running? */
   public boolean isRunning();

   /**
    * @return The icon image to use, if any
    */
   public ImageIcon getIcon();

   /**
    * @return The file name for the icon
    */
   public String getIconName();

   /*---------------------------- Functional methods --------------------------*/
   /** Starts the model */
   public void start();

   /** Resets the model */
   public void reset();

   /** Stops the model */
   public void stop();

}
