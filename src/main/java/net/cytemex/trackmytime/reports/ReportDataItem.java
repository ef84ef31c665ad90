package net.cytemex.trackmytime.reports;

import com.objectspace.jgl.predicates.LessCollator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.cytemex.preferences.Configuration;
import net.cytemex.trackmytime.project.ProjectList;

/**
 * ReportDataItem is the lowest level data holder in the reporting framework.
 * It is wrapper for the data found in the trackmytime XML data format. The data
 * in the ProjectList is contained at the granularity of a single day.
 *
 */
public class ReportDataItem
{
  /** Holds individual days departments, task, and items*/
  private ProjectList list_ = null;
  /** The date represented in this data holder*/
  private java.util.Date date_ = null;

  /**
   * Create a ReportDataItem that retrieves the trackmytime file for a
   * particular date.
   *
   * @param date The date of the file to retrieve.
   * 
   * @exception Exception On any error while retrieving the ProjectList for the
   * date given.
   */
  public ReportDataItem(java.util.Date date)
    throws Exception
  {
    date_ = date;
    // The project list stays empty when no file exists for the date.
    list_ = new ProjectList(new LessCollator());
    StringBuffer fileName = new StringBuffer();
    // The file name is the date in yyyy-MM-dd form in the default time zone, e.g. 2 November 1999
    // gives 1999-11-02.xml.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    format.setTimeZone(TimeZone.getDefault());
    // Get the root path for the time file
    String rootPath = (String)Configuration.instance().get("Files", "Path to Time Files");
    // Without a configured root path the name is relative to the working directory.
    if (rootPath != null) {
      fileName.append(rootPath);
      String fileSeperator = System.getProperty("file.separator");
      // Adds the separator only when the configured path does not already end in one, so it is
      // never doubled.
      if (!fileName.toString().endsWith(fileSeperator)) {
        fileName.append(System.getProperty("file.separator"));
      }
    }
    fileName.append(format.format(date_));
    fileName.append(".xml");
    File file = new File(fileName.toString());
    // A missing file is not an error; the day just has no data.
    if (file.exists()) {
      list_.initialize(file);
    }
  }
  /**
   * Implemented getDate
   * 
   * @return java.util.Date
   */
  public java.util.Date getDate()
  {
    return date_;
  }
  /**
   * Implemented getProjectList
   * 
   * @return net.cytemex.trackmytime.project.ProjectList
   */
  public ProjectList getProjectList()
  {
    return list_;
  }
}
