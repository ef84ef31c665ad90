package net.cytemex.trackmytime.reports;

import com.objectspace.jgl.BinaryPredicate;

/**
 * LessDate is a predicate used in the reporting framework.
 *
 * @see               java.util.Date
 */
public class LessDate 
  implements BinaryPredicate
{
  /**
   * Method execute which returns true when the date of the first item is
   * before the date of the second item.
   * @see        net.cytemex.trackmytime.reports.ReportDataItem
   */
  public boolean execute(Object obj1, Object obj2)
  {
    // Non-item or null arguments compare as not less, so they count as equal to everything in an
    // ordered set.
    boolean result = false;

    if (obj1 != null && obj2 != null) {
      if (obj1 instanceof ReportDataItem && obj2 instanceof ReportDataItem) {
        // Strictly before: items with the same date are not less than each other either way.
        if (((ReportDataItem)obj1).getDate().before(
          ((ReportDataItem)obj2).getDate())
        ) {
          result = true;
        }
      }
    }

    return result;
  }
}
