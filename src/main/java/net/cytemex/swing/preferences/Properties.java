package net.cytemex.swing.preferences;

import java.io.Serializable;

/**
 * Base of a program's saved settings: a copy can be edited and then copied back.
 */
public abstract class Properties implements Serializable
{
	/**
	 * Returns an Object, so callers cast it back to their own subclass.
	 */
	public abstract Object cloneMe() throws CloneNotSupportedException;

	/**
	 * Fills this object with the settings of another of the same kind.
	 */
	public abstract void copy(Properties from);
}
