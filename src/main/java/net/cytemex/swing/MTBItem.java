/*
 * Holds the display state of one item that can appear in a menu, a toolbar or both: two display
 * flags, an icon and its name, an optional Swing component and a separator flag. Every member is a
 * plain setter or getter with no checks, so a maintainer must keep the fields consistent
 * themselves.
 */
package net.cytemex.swing;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 *
 * This class maintains the state of a menu tool bar item.
 *
 */
public class MTBItem implements MTBItemInterface
{
    private boolean displayedInToolBar_ = false;
    private boolean displayedInMenu_ = false;
    private String iconName_ = null;
    private ImageIcon icon_ = null;
    private JComponent component_ = null;
    /**
     * When true, the item stands for a divider rather than an icon or component.
     */
    private boolean separator_ = false;

	public void setDisplayedInToolBar(boolean displayedInToolBar_) {
		this.displayedInToolBar_ = displayedInToolBar_;
	}

	public boolean isDisplayedInToolBar() {
		return displayedInToolBar_;
	}

	public void setDisplayedInMenu(boolean displayedInMenu_) {
		this.displayedInMenu_ = displayedInMenu_;
	}

	public boolean isDisplayedInMenu() {
		return displayedInMenu_;
	}

	public void setIcon(ImageIcon icon_) {
		this.icon_ = icon_;
	}

	public ImageIcon getIcon() {
		return icon_;
	}

	public void setIconName(String iconName_) {
		this.iconName_ = iconName_;
	}

	public String getIconName() {
		return iconName_;
	}

    /**
     *
     * This method ensures that when we print this object we do something
     * useful.
     *
     */
	public String toString() {
		// Returns null when no icon name has been set, so callers printing the item may see
		// "null".
		return iconName_;
	}

	public void setComponent(JComponent component_) {
		this.component_ = component_;
	}

	public JComponent getComponent() {
		return component_;
	}

	public void setSeparator(boolean separator_) {
		this.separator_ = separator_;
	}

	public boolean isSeparator() {
		return separator_;
	}
}
