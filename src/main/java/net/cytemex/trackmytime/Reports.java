package net.cytemex.trackmytime;

import net.cytemex.trackmytime.gui.ReportsGUI;

/** Reports starts the monthly and yearly reports, ReportsGUI, on its own.
 */
public class Reports
{
  /**
   * Arguments are ignored; building the GUI object is the whole start-up.
   */
  public static void main(String[] paramArgs)
  {
    new ReportsGUI();
  }
}
