package net.cytemex.swing;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 *
 * This is the package interface for the MTBItem class.
 *
 */
public interface MTBItemInterface
{
    /**
     * Read-only view of an item; the setters exist only on MTBItem.
     */
    public boolean isDisplayedInToolBar();
    public boolean isDisplayedInMenu();
    public ImageIcon getIcon();
    public String getIconName();
    public String toString();
    public JComponent getComponent();
    public boolean isSeparator();
	
}
