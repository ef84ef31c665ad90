/*
 * Builds a demo frame with a read-only text area, a menu bar holding two menus, and a popup menu,
 * and logs every menu interaction as text in that area. Plain and radio items send action events
 * to actionPerformed, while check box items send state changes to itemStateChanged. Both handlers
 * append the item's text and the simple class name from getClassName. A single PopupListener,
 * attached to the text area, the scroll pane and the menu bar, shows the popup whenever a mouse
 * press or release is the platform's popup trigger. main creates, sizes and shows the frame.
 */
package net.cytemex.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class PopupMenuDemo extends JFrame
                           implements ActionListener,
                                      ItemListener {
    JTextArea output;
    JScrollPane scrollPane;
    String newline = "\n";
    JPopupMenu popup;

    public PopupMenuDemo() {
        super();
        
        // Closing the window ends the whole JVM through System.exit(0), not just this frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        //Create a regular text area.
        Container contentPane = getContentPane();
        // The area is 5 rows by 30 columns and is not editable, so only the listeners' appends
        // change its text.
        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);
        contentPane.add(scrollPane, BorderLayout.CENTER);

        //Create the menu bar.
        JMenuBar greenMenuBar = new JMenuBar();
        setJMenuBar(greenMenuBar);
 
        //Create a menu.
        JMenu menu = new JMenu("A Menu");
        // The mnemonic lets the keyboard open this menu with A plus the look and feel's mnemonic
        // modifier.
        menu.setMnemonic(KeyEvent.VK_A);
        menu.getAccessibleContext().setAccessibleDescription(
                                "The only menu in this program that has menu items");
        greenMenuBar.add(menu);
  
        //a group of JMenuItems
        JMenuItem menuItem = new JMenuItem("A text-only menu item",
                                           KeyEvent.VK_T);
        // The Alt+1 accelerator fires the item directly, without opening the menu.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(
                                        KeyEvent.VK_1, ActionEvent.ALT_MASK));
        menuItem.getAccessibleContext().setAccessibleDescription(
                                "This doesn't really do anything");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        // The icon path is relative to the working directory, and ImageIcon does not throw when
        // the file is absent.
        menuItem = new JMenuItem("Both text and icon",
                                 new ImageIcon("images/middle.gif"));
        menuItem.setMnemonic(KeyEvent.VK_B);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menuItem = new JMenuItem(new ImageIcon("images/middle.gif"));
        menuItem.setMnemonic(KeyEvent.VK_D);
        menuItem.addActionListener(this);
        menu.add(menuItem);

        //a group of radio button menu items
        menu.addSeparator();
        // The group keeps at most one radio item selected, so choosing one deselects the other.
        ButtonGroup group = new ButtonGroup();
        JRadioButtonMenuItem rbMenuItem = new JRadioButtonMenuItem("A radio button menu item");
        rbMenuItem.setSelected(true);
        rbMenuItem.setMnemonic(KeyEvent.VK_R);
        group.add(rbMenuItem);
        // Radio items report through the ActionListener, so selecting one is logged as an action
        // event, not an item event.
        rbMenuItem.addActionListener(this);
        menu.add(rbMenuItem);

        rbMenuItem = new JRadioButtonMenuItem("Another one");
        rbMenuItem.setMnemonic(KeyEvent.VK_O);
        group.add(rbMenuItem);
        rbMenuItem.addActionListener(this);
        menu.add(rbMenuItem);

        //a group of check box menu items
        menu.addSeparator();
        JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem("A check box menu item");
        cbMenuItem.setMnemonic(KeyEvent.VK_C);
        // Check box items use the ItemListener, so each toggle reaches itemStateChanged with the
        // new state.
        cbMenuItem.addItemListener(this);
        menu.add(cbMenuItem);

        cbMenuItem = new JCheckBoxMenuItem("Another one");
        cbMenuItem.setMnemonic(KeyEvent.VK_H);
        cbMenuItem.addItemListener(this);
        menu.add(cbMenuItem);

        //a submenu
        menu.addSeparator();
        JMenu submenu = new JMenu("A submenu");
        submenu.setMnemonic(KeyEvent.VK_S);

        menuItem = new JMenuItem("An item in the submenu");
        // Alt+2 fires this item even though it sits inside a submenu.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(
                                         KeyEvent.VK_2, ActionEvent.ALT_MASK));
        menuItem.addActionListener(this);
        submenu.add(menuItem);

        menuItem = new JMenuItem("Another item");
        menuItem.addActionListener(this);
        submenu.add(menuItem);
        menu.add(submenu);

        //Create another menu.
        menu = new JMenu("Another Menu");
        menu.setMnemonic(KeyEvent.VK_N);
        menu.getAccessibleContext().setAccessibleDescription(
                "This menu does nothing");
        // This second menu gets no items and only shows in the bar.
        greenMenuBar.add(menu);

        //Create the popup menu.
        popup = new JPopupMenu();
        // Popup items share the same actionPerformed handler as the bar items.
        menuItem = new JMenuItem("A popup menu item");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        menuItem = new JMenuItem("Another popup menu item");
        menuItem.addActionListener(this);
        popup.add(menuItem);
        
        //Add listener to components that can bring up popup menus.
        MouseListener popupListener = new PopupListener();
        // The same listener goes on three components so that a right-click over any of them can
        // open the popup.
        output.addMouseListener(popupListener);
        scrollPane.addMouseListener(popupListener);
        greenMenuBar.addMouseListener(popupListener);
    }

    public void actionPerformed(ActionEvent e) {
        // The cast holds because only JMenuItem instances register this object as an
        // ActionListener.
        JMenuItem source = (JMenuItem)(e.getSource());
        String s = "Action event detected."
                   + newline
                   + "    Event source: " + source.getText()
                   + " (an instance of " + getClassName(source) + ")";
        output.append(s + newline);
    }

    public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem)(e.getSource());
        // getStateChange tells whether the check box became SELECTED or DESELECTED.
        String s = "Item event detected."
                   + newline
                   + "    Event source: " + source.getText()
                   + " (an instance of " + getClassName(source) + ")"
                   + newline
                   + "    New state: "
                   + ((e.getStateChange() == ItemEvent.SELECTED) ?
                     "selected":"unselected");
        output.append(s + newline);
    }

    protected String getClassName(Object o) {
        String classString = o.getClass().getName();
        // Without a dot, lastIndexOf gives -1 and substring(0) keeps the whole name; for example
        // "javax.swing.JCheckBoxMenuItem" becomes "JCheckBoxMenuItem".
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
     }

    public static void main(String[] args) {
        PopupMenuDemo demo = new PopupMenuDemo();
        demo.setTitle("PopupMenuDemo");
        demo.setSize(450, 260);
        demo.setVisible(true);
    }

    class PopupListener extends MouseAdapter {
        /**
         * Both press and release are checked because platforms differ in which one is the popup
         * trigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // The popup opens at the mouse position, relative to the component that received
                // the event.
                popup.show(e.getComponent(),
                           e.getX(), e.getY());
            }
        }
    }
}
