/*
 * Supplies the application's dock menu. Each call to applicationDockMenu builds a new NSMenu
 * holding a New View item, two further action items, and the Buffers, Recent and Recent
 * Directories submenus, then asks each submenu object to fill itself. Every action item uses the
 * doAction selector, but only New View gets a target, a NewViewAction that prints from the Swing
 * event thread. Of the submenu classes, only BufferMenu adds anything, a disabled None entry when
 * it is empty.
 */
package net.cytemex.test;

import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.eawt.ApplicationAdapter;

import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TestStatusTextDelegate
	extends ApplicationAdapter
{
	/**
	 * Selector for a no-argument doAction method, which each action class below defines.
	 */
	private final NSSelector actionSel = new NSSelector("doAction", new Class[0]);
	
	private List filenames = new LinkedList();

	
	public TestStatusTextDelegate() {
		super();
	}
	
	
    /** Builds the dock menu. */
    public NSMenu applicationDockMenu(NSApplication sender) {
        BufferMenu bufMenu;
        NSMenuItem bufItem = new NSMenuItem("Buffers", null, "");
        // The assignment inside setSubmenu keeps a typed reference, so updateMenu can be called
        // once the whole menu is assembled.
        bufItem.setSubmenu((bufMenu = new BufferMenu()));
        
        RecentMenu recentMenu;
        NSMenuItem recentItem = new NSMenuItem("Recent", null, "");
        recentItem.setSubmenu((recentMenu = new RecentMenu()));

        RecentDirMenu recentDirMenu;
        NSMenuItem recentDirItem = new NSMenuItem("Recent Directories",
                                                  null, "");
        recentDirItem.setSubmenu((recentDirMenu = new RecentDirMenu()));

        MacrosMenu macrosMenu;
        NSMenuItem macrosItem = new NSMenuItem("Macros", null, "");
        macrosItem.setSubmenu((macrosMenu = new MacrosMenu()));

        NSMenu menu = new NSMenu();
        NSMenuItem newViewItem = new NSMenuItem("New View", actionSel, "");
        newViewItem.setTarget(new NewViewAction());
        menu.addItem(newViewItem);
        menu.addItem(new NSMenuItem().separatorItem());
        menu.addItem(new NSMenuItem("Show Current", actionSel, ""));
        menu.addItem(new NSMenuItem("Show Current Directory", actionSel, ""));
        menu.addItem(new NSMenuItem().separatorItem());
        menu.addItem(bufItem);
        menu.addItem(recentItem);
        menu.addItem(recentDirItem);
        // Fill the submenus
        bufMenu.updateMenu();
        recentMenu.updateMenu();
        recentDirMenu.updateMenu();
        macrosMenu.updateMenu();
        return menu;
    }


    class ShowFileAction {
        public void doAction() {
            System.out.println("ShowFileAction.doAction()");
        }
    }

    class NewViewAction {
        public void doAction() {
            // The print is deferred to the Swing event thread instead of running on the thread
            // that delivers the menu action.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        System.out.println("NewViewAction.doAction()");
                    }
                });
        }
    }

    class MacroAction {
        public void doAction() {
            System.out.println("MacroAction.doAction()");
        }
    }

    
    class RecentDirMenu extends NSMenu {
        public RecentDirMenu() {
            super();
        }

        public void updateMenu() {
        }
    }


    class RecentMenu extends NSMenu {
        public RecentMenu() {
            super();
        }

        public void updateMenu() {
        }
    }
    
    class MacrosMenu extends NSMenu {
        public MacrosMenu() {
            super();
        }

        public void updateMenu() {
        }
    }
    

    class BufferMenu extends NSMenu {
        public BufferMenu() {
            super();
        }

        public void updateMenu() {
            // An empty menu gets a single disabled placeholder item
            if (numberOfItems() == 0) {
            	NSMenuItem _item = new NSMenuItem("None", null, "");
            	_item.setEnabled(false);
            	addItem(_item);
            }
        }
    }

}
