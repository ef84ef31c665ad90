/*
 * Holds a partial date-time whose fields come from a string laid out as YYYY-MM-DDThh:mm:ss+hh:mm
 * or from the setters, and each setter also marks its field in a bit set. parse reads fields at
 * fixed character positions and stops at the first part the string is too short to hold. toString
 * writes the fields back in the same layout, and getDate turns year, month and day into a
 * java.util.Date.
 */
package net.cytemex.kml.editor;

import java.util.Date;

public class Timestamp {
  /*-=# statics #=-*/
  public static int YEAR = 1;
  public static int MONTH = 2;
  public static int DAY = 4;
  public static int HOUR = 8;
  public static int MINUTE = 16;
  public static int SECOND = 32;
  public static int ZONE_HOUR = 64;
  public static int ZONE_MINUTE = 128;
  private int year = 0;
  private int month = 0;
  private int day = 0;
  private int hours = 0;
  private int minutes = 0;
  private int seconds = 0;
  private int zoneHours = 0;
  private int zoneMinutes = 0;
  /**
   * Bit set of the fields whose setter has been called; no field is ever cleared from it.
   */
  private int activeFields = 0;
  public int getYear() {
    return this.year;
  }
  public String getYearString() {
    return String.valueOf(this.year);
  }
  public void setYear(int year) {
    this.activeFields |= YEAR;
    this.year = year;
  }
  public int getMonth() {
    return this.month;
  }
  public String getMonthString() {
    return _pad(this.month);
  }
  public void setMonth(int month) {
    this.activeFields |= MONTH;
    this.month = month;
  }
  public int getDay() {
    return this.day;
  }
  public String getDayString() {
    return _pad(this.day);
  }
  public void setDay(int day) {
    this.activeFields |= DAY;
    this.day = day;
  }
  public int getHours() {
    return this.hours;
  }
  public String getHoursString() {
    return _pad(this.hours);
  }
  public void setHours(int hours) {
    this.activeFields |= HOUR;
    this.hours = hours;
  }
  public int getMinutes() {
    return this.minutes;
  }
  public String getMinutesString() {
    return _pad(this.minutes);
  }
  public void setMinutes(int minutes) {
    this.activeFields |= MINUTE;
    this.minutes = minutes;
  }
  public int getSeconds() {
    return this.seconds;
  }
  public String getSecondsString() {
    return _pad(this.seconds);
  }
  public void setSeconds(int seconds) {
    this.activeFields |= SECOND;
    this.seconds = seconds;
  }
  public int getZoneHours() {
    return this.zoneHours;
  }
  public String getZoneHoursString() {
    String result = _pad(this.zoneHours);
    if (this.zoneHours < 0) {
      result = "-" + this.zoneHours;
    } else {
      result = "+" + this.zoneHours;
    }
    return result;
  }
  public void setZoneHours(int zoneHours) {
    this.activeFields |= ZONE_HOUR;
    this.zoneHours = zoneHours;
  }
  public int getZoneMinutes() {
    return this.zoneMinutes;
  }
  public String getZoneMinutesString() {
    return _pad(this.zoneMinutes);
  }
  public void setZoneMinutes(int zoneMinutes) {
    this.activeFields |= ZONE_MINUTE;
    this.zoneMinutes = zoneMinutes;
  }
  public Date getDate() {
    // Starts from the current moment, so the hour, minute and second of the result are those of
    // now, not the stored ones.
    Date result = new Date();
    // The day is set to 1 before the month changes, so a current day such as the 31st cannot roll
    // a 30-day target month into the next one; the real day is applied last.
    result.setDate(1);
    // Date counts years from 1900 and months from 0, so a stored month of 3 becomes 2.
    result.setYear(this.getYear() - 1900);
    result.setMonth(this.getMonth() - 1);
    result.setDate(this.getDay());
    return result;
  }
  public void parse(String dateString) {
    Date date = null;
    // Each nested test needs the string to be long enough to hold the next field. Separator
    // characters at positions 4, 7, 10, 13 and 16 are skipped, not checked. A non-digit field
    // throws NumberFormatException, and any earlier fields stay set.
    if (dateString.length() >= 4) {
      // year
      String y = dateString.substring(0, 4);
      this.setYear(Integer.parseInt(y));
      if (dateString.length() >= 7) {
        // month
        y = dateString.substring(5, 7);
        this.setMonth(Integer.parseInt(y));
        if (dateString.length() >= 10) {
          // day
          y = dateString.substring(8, 10);
          this.setDay(Integer.parseInt(y));
          if (dateString.length() >= 13) {
            // hours
            y = dateString.substring(11, 13);
            this.setHours(Integer.parseInt(y));
            if (dateString.length() >= 16) {
              // minutes
              y = dateString.substring(14, 16);
              this.setMinutes(Integer.parseInt(y));
              if (dateString.length() >= 19) {
                // seconds
                y = dateString.substring(17, 19);
                this.setSeconds(Integer.parseInt(y));
                // Zone fields follow the seconds when the whole string is long enough to hold them
                // and a sign starts them, not a fraction of a second or "Z".
                if (dateString.length() >= 22 && (dateString.charAt(19) == '+' || dateString.charAt(19) == '-')) {
                  // zone hours
                  y = dateString.substring(19, 22);
                  // The three characters keep their sign, so "+02" parses to 2 and "-05" to -5.
                  this.setZoneHours(Integer.parseInt(y));
                  // Zone minutes start after the character at position 22.
                  if (dateString.length() >= 25) {
                    // zone minutes
                    y = dateString.substring(23, 25);
                    this.setZoneMinutes(Integer.parseInt(y));
                  }
                }
              }
            }
          }
        }
      }
    }
  }
  public String toString() {
    StringBuffer result = new StringBuffer();
    // Each test compares the whole flag set with a flag's value, so a field is written whenever
    // the set is at least that value. After setYear, setMonth and setDay the set is 7, which
    // passes for YEAR, MONTH and DAY and stops at HOUR (8), giving year-month-day.
    if (this.activeFields >= YEAR) {
      result.append(this.getYearString());
    }
    if (this.activeFields >= MONTH) {
      result.append("-");
      result.append(this.getMonthString());
    }
    if (this.activeFields >= DAY) {
      result.append("-");
      result.append(this.getDayString());
    }
    if (this.activeFields >= HOUR) {
      result.append("T");
      result.append(this.getHoursString());
    }
    if (this.activeFields >= MINUTE) {
      result.append(":");
      result.append(this.getMinutesString());
    }
    if (this.activeFields >= SECOND) {
      result.append(":");
      result.append(this.getSecondsString());
    }
    if (this.activeFields >= ZONE_HOUR) {
      result.append(this.getZoneHoursString());
    }
    if (this.activeFields >= ZONE_MINUTE) {
      result.append(":");
      result.append(this.getZoneMinutesString());
    }
    return result.toString();
  }
  /**
   * Gives values 0 to 9 a leading zero, so 7 becomes "07". Larger values are unchanged, and a
   * negative value gives an empty string.
   */
  private String _pad(int value) {
    String result = "";
    if (value >= 0) {
      result = Integer.toString(value);
      if (result.length() < 2) {
        result = "0" + result;
      }
    }
    return result;
  }
}
