package net.cytemex.trackmytime.reports;

import com.objectspace.jgl.OrderedSet;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ReportData represents all of the information from a complete year or month
 * of time. An object of ReportData is meant to create and hold an object of
 * ReportDataItem per day. For a month there should be either 28, 29, 30 or 31
 * objects.
 * 
 * @see           java.util.Date
 * @see           java.util.Calendar
 * @see           com.objectspace.jgl.OrderedSet
 * @see           net.cytemex.trackmytime.reports.ReportDataItem
 */
public class ReportData
{
  /** Month number*/
  private int month_ = 0;

  /** Year*/
  private int year_ = 0;

  /** Actual data holder*/
  private OrderedSet list_ = null;

  /**
   * Implemented constructor
   * 
   */
  public ReportData()
  {
    // The set is ordered by date with LessDate; two items whose dates are equal count as the same
    // element, so at most one item per date is kept.
    list_ = new OrderedSet(new LessDate());
  }

  /**
   * Method read which reads the data for a month. June, 1999 would be
   * represented as: month = 5, year = 1999.
   * 
   * @param month The month to read.
   * @param year The year of the month to read.
   */
  public void read(int month, int year)
  {
    month_ = month;
    year_ = year;
    Calendar current = Calendar.getInstance();
    int idx = 1; // 1 based days
    // Tries days 1 to 31 for every month; days past the month's end are filtered below.
    while(idx < 32) {
      // clear resets all fields, so the time of day is midnight and leftovers from the last pass
      // do not carry over.
      current.clear();
      current.set(year,month,idx++);
      // A lenient Calendar rolls an out-of-range day into the next month, e.g. day 31 of month 10
      // (November) becomes 1 December, so such days are dropped.
      if (current.get(Calendar.MONTH) == month) {
        try {
          ReportDataItem item = new ReportDataItem(current.getTime());
          list_.put(item);
        } catch (Exception exc) {
          // A day whose file fails to load is printed and left out, so the set may have fewer
          // items than the month has days.
          exc.printStackTrace();
        }
      }
    }
  }

  /**
   * Method read which reads the data for an entire year.
   * 
   * @param year The year to read.
   */
  public void read(int year)
  {
    // Months 0 to 11; month_ is left at 11 afterwards.
    for (int idx = 0; idx < 12; idx++) {
      read(idx,year);
    }
  }

  /**
   * Method getMonth which returns the month held by this data.
   *
   * @return int
   */
  public int getMonth()
  {
    return month_;
  }

  /**
   * Method getYear which returns the year held by this data.
   * 
   * @return int
   */
  public int getYear()
  {
    return year_;
  }

  /**
   * Method getListItems which gets the set of ReportDataItem objects which
   * contain the report data.
   * 
   * @return java.util.Enumeration
   */
  public Enumeration getListItems()
  {
    // Items come back in date order, as given by LessDate.
    return list_.elements();
  }

  /**
   * Method getItemsForDate which gets the set of ReportDataItem objects which
   * was made for a particular date.
   * 
   * @param date The date for which to get items for.
   * @return java.util.Enumeration
   */
  public Enumeration getItemsForDate(java.util.Date date)
  {
    Vector result = new Vector();

    Enumeration items = getListItems();
    while (items.hasMoreElements()) {
      ReportDataItem item = (ReportDataItem)items.nextElement();
      Calendar itemDate = Calendar.getInstance();
      itemDate.setTime(item.getDate());
      Calendar date1 = Calendar.getInstance();
      date1.setTime(date);
      // Matches on calendar day only, so any time of day on the same date selects the item. This
      // scans every item for each call.
      if (itemDate.get(Calendar.YEAR) == date1.get(Calendar.YEAR) &&
        itemDate.get(Calendar.DAY_OF_YEAR) == date1.get(Calendar.DAY_OF_YEAR)) {
        result.addElement(item);
      }
    }
    
    return result.elements();
  }

  public static void main(String[] args)
  {
    try {
      ReportData ren = new ReportData();
      ren.read(10,1999);
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
  }
}
