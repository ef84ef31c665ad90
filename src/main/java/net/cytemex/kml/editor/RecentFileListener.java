/*
 * Opens a recent file when its menu item is chosen. The item's action listeners are searched for
 * RecentFileMenuInfo entries, and each one's file is passed to the editor's openFile.
 */
package net.cytemex.kml.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import net.cytemex.swing.RecentFileMenuInfo;

public class RecentFileListener implements ActionListener {
  /*-=# members #=-*/
  KmlEditor _editor = null;
  /*-=# constructors #=-*/
  public RecentFileListener(KmlEditor me) {
    this._editor = me;
  }
  /*-=# ActionListener #=-*/
  public void actionPerformed(ActionEvent source) {
    // The file to open comes from the item's RecentFileMenuInfo listener
    try {
      if (source.getSource() instanceof JMenuItem) {
        ActionListener[] list = ((JMenuItem)source.getSource()).getActionListeners();
        for (int lupe = 0; lupe < list.length; lupe++) {
          if (list[lupe] instanceof RecentFileMenuInfo) {
            this._editor.openFile(((RecentFileMenuInfo)list[lupe]).getFile());
          }
        }
      } else {
        // Events from anything other than a JMenuItem open nothing and are only reported on
        // standard output.
        System.out.println("not JMenuItem");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
