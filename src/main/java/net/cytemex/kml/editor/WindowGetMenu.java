/*
 * Lets a window expose its menu bar, its recent-file menu and its title, and be brought to the
 * front.
 */
package net.cytemex.kml.editor;

import net.cytemex.swing.MRJDefaultBarMenu;
import net.cytemex.swing.RecentFileMenu;

public interface WindowGetMenu {
  public MRJDefaultBarMenu getMenu();
  public String getTitle();
  public void toFront();
  public RecentFileMenu getRecentFileMenu();
}
