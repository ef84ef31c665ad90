package net.cytemex.trackmytime;

/** Conversions is a catch all of methods that convert one data
 * type to another that can be used throughout TrackMyTime.
 *
 */

public class Conversions
{
  
  /**
   * Converts minutes to a string in the format <p> "H:MM". </p>
   * @param minutes Minutes to convert to a HH:MM string.
   * @return String representatin of minutes.
   */
  public static String minutesToString(long minutes)
  {
    StringBuffer hours   = null;
    StringBuffer mins    = null;

    // Calculate the number of hours and minutes.
    long hrs                 = minutes / 60;
    // Remainder is 0..59 for non-negative input; 125 minutes gives hrs 2 and mins "5", later
    // padded to "05" for " 2:05".
    mins                     = new StringBuffer(Long.toString(minutes - (hrs * 60)));

    // If we have a single character string for minutes insert a leading 0.
    if(mins.length() < 2)
    {
      // Inserts the int 0, which StringBuffer renders as the character '0'.
      mins.insert(0, 0);
    }

    // Insert a leading ' ' for hours so they are aligned.
    hours = new StringBuffer(Long.toString(hrs));
    // Pads to width 2 only; hours of 100 or more widen the string instead of being cut.
    if(hours.length() < 2)
    {
      hours.insert(0, " ");
    }

    // Build hours and minutes string.
    hours.append(":");
    hours.append(mins);

    return hours.toString();
  }

  /**
   * Converts string in format "HH:MM" to a long minutes value.
   * @param time Time in format "HH:MM".
   * @return Value of HH:MM in minutes.
   */
  public static long stringToMinutes(String time)
  {
    String str = time.trim();
    int index  = str.indexOf(":");
    // With no ':' in the string, index is -1 and substring throws StringIndexOutOfBoundsException.
    String hours = str.substring(0, index);
    String minutes = str.substring(index + 1, str.length());

    // Minutes are not range checked, so "1:75" gives 135; a non-numeric part throws
    // NumberFormatException.
    return (60 * Long.valueOf(hours).longValue()) + Long.valueOf(minutes).longValue();
  }
}
