/*
 * Declares one callback, viewChanged, which receives a single Calendar value.
 */
package net.cytemex.swing;

import java.util.Calendar;

public interface ICalendarViewChangedListener
{
   void viewChanged (Calendar date);
}
