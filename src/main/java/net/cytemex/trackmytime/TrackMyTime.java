package net.cytemex.trackmytime;

import net.cytemex.trackmytime.gui.TrackMyTimeGUI;

/** TrackMyTime starts the time tracker, TrackMyTimeGUI, on its own.
 */
public class TrackMyTime
{
  /**
   * Arguments are ignored; building the GUI object is the whole start-up.
   */
  public static void main(String[] paramArgs)
  {
    new TrackMyTimeGUI();
  }
}
