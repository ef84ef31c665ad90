/*
 * Menu item type that adds nothing to JMenuItem.
 */
package mac.MacGUI;

import javax.swing.JMenuItem;

public class OpenRecentMenuItem extends JMenuItem {

}
