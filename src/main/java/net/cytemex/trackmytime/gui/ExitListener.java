/*
 * Declares a single no-argument callback, exiting(), for implementing classes.
 */
package net.cytemex.trackmytime.gui;

public interface ExitListener {
   public void exiting();
}
