/*
 * Callback for an embedding caller, run when the window closes.
 */
package net.cytemex.imageAreas.gui;

public interface ExitListener {
  public void exiting();
}
