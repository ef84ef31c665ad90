/*
 * Declares one callback, selectionChanged, taking a Calendar and a boolean flag.
 */
package net.cytemex.swing;

import java.util.Calendar;

public interface ICalendarSelectionListener
{
    void selectionChanged (Calendar olddate, boolean selected);
}
