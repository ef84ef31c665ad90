package net.cytemex.trackmytime.gui;

/**
 * Interface for the local wizard pages
 */
public interface LocalWizardPage {

   /**
    * Setter and getter for whether the page allows moving to the next page.
    */
   public void setNextEnabled(boolean enable);

   public boolean getNextEnabled();

   public void doEnableNow();
}
