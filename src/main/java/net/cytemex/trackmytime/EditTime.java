package net.cytemex.trackmytime;

import net.cytemex.trackmytime.gui.EditTimeGUI;

/** EditTime starts the editor of a day's recorded time, EditTimeGUI, on its own.
 */
public class EditTime
{
  /**
   * Arguments are ignored; building the GUI object is the whole start-up.
   */
  public static void main(String[] paramArgs)
  {
    new EditTimeGUI();
  }
}
