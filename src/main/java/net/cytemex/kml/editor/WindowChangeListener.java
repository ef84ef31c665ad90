/*
 * Callbacks that receive the window that was shown or hidden.
 */
package net.cytemex.kml.editor;

public interface WindowChangeListener {
  public void windowShown(WindowGetMenu window);
  public void windowHidden(WindowGetMenu window);
}
