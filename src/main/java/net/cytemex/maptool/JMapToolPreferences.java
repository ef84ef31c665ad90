/*
 * Holds the main window's location and size, the default font and the startup-tip state as a
 * Properties subclass. Each setter stores a new Point, Dimension or Font built from its argument,
 * so later changes to the caller's object don't reach the stored value. The getters return the
 * stored objects themselves. cloneMe clones this object and then runs copy on the clone, so the
 * clone gets its own instances of these values.
 */
package net.cytemex.maptool;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.Serializable;

import net.cytemex.swing.preferences.Properties;

public class JMapToolPreferences extends Properties implements Cloneable,
		Serializable {

	static final long serialVersionUID = 1L;

	private Point windowLocation;

	private Dimension windowSize;

	private Font defaultFont;

	private boolean showInitialTip = true;

	private int nextInitialTip = 0;

	@Override
	public Object cloneMe() throws CloneNotSupportedException {
		// Whatever the clone shares with this object, the copy call below gives it its own Point,
		// Dimension and Font.
		JMapToolPreferences prefs = (JMapToolPreferences) this.clone();
		prefs.copy(this);
		return prefs;
	}

	/**
	 * Fill in this object with data from another.
	 * 
	 * @param from
	 *            The other object to copy from.
	 */
	@Override
	public void copy(Properties from) {
		// The cast throws ClassCastException for any other Properties type. A null location, size
		// or font in the source throws NullPointerException.
		JMapToolPreferences jmtp = (JMapToolPreferences) from;
		this.windowLocation = new Point(jmtp.windowLocation);
		this.windowSize = new Dimension(jmtp.windowSize);
		// Only the name, style and size carry over to the new Font.
		this.defaultFont = new Font(jmtp.defaultFont.getName(),
				jmtp.defaultFont.getStyle(), jmtp.defaultFont.getSize());
		this.showInitialTip = jmtp.showInitialTip;
		this.nextInitialTip = jmtp.nextInitialTip;
	}

	public Point getWindowLocation() {
		return windowLocation;
	}

	public void setWindowLocation(Point windowLocation) {
		this.windowLocation = new Point(windowLocation);
	}

	public Dimension getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(Dimension windowSize) {
		this.windowSize = new Dimension(windowSize);
	}

	public Font getDefaultFont() {
		return defaultFont;
	}

	public void setDefaultFont(Font font) {
		this.defaultFont = new Font(font.getName(), font.getStyle(),
				font.getSize());
	}

	public boolean isShowInitialTip() {
		return showInitialTip;
	}

	public void setShowInitialTip(boolean showInitialTip) {
		this.showInitialTip = showInitialTip;
	}

	public int getNextInitialTip() {
		return nextInitialTip;
	}

	public void setNextInitialTip(int nextInitialTip) {
		this.nextInitialTip = nextInitialTip;
	}

}
